// Stand-in for the brimemex framework's NSPathUtilities: only what this project calls.
package com.brimemex.foundation;

public class NSPathUtilities {
	/** Drops the last ".ext" of the path's last component. */
	public static String stringByDeletingPathExtension(String path) {
		int dot = path.lastIndexOf('.');
		return dot > path.lastIndexOf('/') ? path.substring(0, dot) : path;
	}
}
