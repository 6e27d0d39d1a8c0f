// Stand-in for the brimemex framework's EODistributionContext: only what this project calls.
package com.brimemex.eodistribution;

public class EODistributionContext {
	/** Null for null or for WOResourceManager's not-found URL, else the URL. */
	public static String _checkedURL(String url) {
		return url == null || url.startsWith("/ERROR/NOT_FOUND/") ? null : url;
	}
}
