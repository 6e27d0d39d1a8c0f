// Stand-in for the brimemex framework's NSArray: only what this project calls.
package com.brimemex.foundation;

import java.util.ArrayList;
import java.util.Arrays;

public class NSArray<E> extends ArrayList<E> {
	public NSArray() {
	}

	@SafeVarargs
	public NSArray(E... objects) {
		super(Arrays.asList(objects));
	}

	public int count() {
		return size();
	}

	public E objectAtIndex(int index) {
		return get(index);
	}
}
