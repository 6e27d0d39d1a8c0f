// Stand-in for the brimemex framework's _EOApplicationInvocationTarget: the icon lookup that
// _EOApplicationInvocationTargetInstrumentation patches.
package com.brimemex.eoapplication;

import com.brimemex.appserver.WORequest;
import com.brimemex.foundation.NSArray;
import com.brimemex.foundation.NSDictionary;

public class _EOApplicationInvocationTarget {
	private final NSArray iconNames;
	private final NSArray bundles;

	public _EOApplicationInvocationTarget(NSArray iconNames, NSArray deployedBundles) {
		this.iconNames = iconNames;
		this.bundles = deployedBundles;
	}

	private NSArray _availableIconNames() {
		return iconNames;
	}

	private NSArray _deployedBundles() {
		return bundles;
	}

	/** Empty until a patch replaces it. */
	public NSDictionary _iconURLs(NSArray localeIndicators, NSArray platformIndicators, WORequest request) {
		return new NSDictionary();
	}
}
