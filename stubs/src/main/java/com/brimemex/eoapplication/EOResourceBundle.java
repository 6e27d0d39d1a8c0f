// Stand-in for the brimemex framework's EOResourceBundle: only what this project reads.
package com.brimemex.eoapplication;

public class EOResourceBundle {
	public static final String[] _EOIconFileExtensions = { "gif", "jpg", "png" };
}
