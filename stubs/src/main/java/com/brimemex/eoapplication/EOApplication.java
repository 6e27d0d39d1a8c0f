// Stand-in for the brimemex framework's EOApplication: starts no window, only connects the channel.
package com.brimemex.eoapplication;

import com.brimemex.eoapplication.client.EOClientApplicationSupport;
import com.brimemex.eodistribution.EOHTTPChannel;
import com.brimemex.foundation.NSDictionary;

public class EOApplication {
	private static EOApplication sharedApplication;
	private final NSDictionary<String, String> arguments;

	private EOApplication(NSDictionary<String, String> arguments) {
		this.arguments = arguments;
	}

	public static EOApplication sharedApplication() {
		return sharedApplication;
	}

	public NSDictionary<String, String> arguments() {
		return arguments;
	}

	/** Creates the channel named by channelClassName and connects it to applicationURL. */
	public static void startApplication(NSDictionary<String, String> arguments, EOComponentController rootComponentController,
			EOClientApplicationSupport applicationSupport) throws Exception {
		sharedApplication = new EOApplication(arguments);
		EOHTTPChannel channel = (EOHTTPChannel) Class.forName(arguments.get("channelClassName")).getDeclaredConstructor().newInstance();
		channel.setConnectionDictionary(arguments);
		channel.establishConnection();
		System.out.println("Connected to " + arguments.get("applicationURL") + " through " + channel.getClass().getName() + ", cookies " + channel.cookies());
	}
}
