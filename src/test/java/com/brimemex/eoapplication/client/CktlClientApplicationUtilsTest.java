/*
 * Checks that the channel choice follows the applicationURL scheme: https gives CktlHTTPSChannel,
 * both as a class and as a name, while an http URL or no URL gives CktlHTTPChannel.
 */
package com.brimemex.eoapplication.client;

import static org.junit.jupiter.api.Assertions.*;

import com.brimemex.eodistribution.client.CktlHTTPChannel;
import com.brimemex.eodistribution.client.CktlHTTPSChannel;
import com.brimemex.foundation.NSDictionary;
import com.brimemex.foundation.NSProperties;

import org.junit.jupiter.api.Test;

class CktlClientApplicationUtilsTest {
	@Test
	void onlyAnHttpsUrlChoosesTheHttpsChannel() {
		NSDictionary<String, String> https = NSProperties.valuesFromArgv(new String[] { "-applicationURL", "https://localhost/app" });
		assertTrue(CktlClientApplicationUtils.isUsingHttps(https));
		assertEquals(CktlHTTPSChannel.class.getName(), CktlClientApplicationUtils.channelClassName(https));
		assertEquals(CktlHTTPSChannel.class, CktlClientApplicationUtils.channelClass(https));
		// The empty argv gives an empty dictionary, so a missing URL must also fall back to the
		// plain channel rather than fail.
		for (String[] argv : new String[][] { { "-applicationURL", "http://localhost/app" }, {} }) {
			NSDictionary<String, String> arguments = NSProperties.valuesFromArgv(argv);
			assertFalse(CktlClientApplicationUtils.isUsingHttps(arguments));
			assertEquals(CktlHTTPChannel.class.getName(), CktlClientApplicationUtils.channelClassName(arguments));
			assertEquals(CktlHTTPChannel.class, CktlClientApplicationUtils.channelClass(arguments));
		}
	}
}
