// Stand-in for the brimemex framework's NSDictionary: a java.util.Map.
package com.brimemex.foundation;

import java.util.HashMap;

public class NSDictionary<K, V> extends HashMap<K, V> {
}
