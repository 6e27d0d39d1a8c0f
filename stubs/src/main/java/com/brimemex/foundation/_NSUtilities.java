// Stand-in for the brimemex framework's _NSUtilities: only what this project calls.
package com.brimemex.foundation;

public class _NSUtilities {
	/** The class of that name, or null. */
	public static Class _classWithFullySpecifiedName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			return null;
		}
	}
}
