// Stand-in for the brimemex framework's NSProperties: only what this project calls.
package com.brimemex.foundation;

public class NSProperties {
	/** Each "-name value" pair of argv becomes name to value. */
	public static NSDictionary<String, String> valuesFromArgv(String[] argv) {
		NSMutableDictionary<String, String> values = new NSMutableDictionary<>(argv.length / 2);
		for (int i = 0; i + 1 < argv.length; i++) {
			if (argv[i].startsWith("-"))
				values.put(argv[i].substring(1), argv[++i]);
		}
		return values;
	}
}
