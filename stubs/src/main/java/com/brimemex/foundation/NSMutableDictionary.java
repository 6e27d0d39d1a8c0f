// Stand-in for the brimemex framework's NSMutableDictionary: only what this project calls.
package com.brimemex.foundation;

public class NSMutableDictionary<K, V> extends NSDictionary<K, V> {
	public NSMutableDictionary(int capacity) {
	}

	public void setObjectForKey(V value, K key) {
		put(key, value);
	}
}
