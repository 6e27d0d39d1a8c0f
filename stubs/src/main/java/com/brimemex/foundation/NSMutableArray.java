// Stand-in for the brimemex framework's NSMutableArray: only what this project calls.
package com.brimemex.foundation;

public class NSMutableArray<E> extends NSArray<E> {
	public NSMutableArray(int capacity) {
		ensureCapacity(capacity);
	}

	public void addObject(E object) {
		add(object);
	}

	public void removeAllObjects() {
		clear();
	}
}
