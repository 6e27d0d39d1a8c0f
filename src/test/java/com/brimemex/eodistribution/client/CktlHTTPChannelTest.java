/*
 * Runs both channels against CookieServer on a loopback port. The plain channel must hold its URL,
 * and it must have the wosid, woinst and cktlinst cookies only after establishConnection. The TLS
 * channel must connect to an HttpsServer, and a 503 reply must become an IOException that names
 * the status. The static block points the JVM's key store and trust store at one PKCS#12 file, so
 * the server's certificate is also trusted by the client.
 */
package com.brimemex.eodistribution.client;

import static org.junit.jupiter.api.Assertions.*;

import com.brimemex.eodistribution.EOHTTPChannel;
import com.brimemex.foundation.NSDictionary;
import com.brimemex.foundation.NSProperties;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;

import org.junit.jupiter.api.Test;

class CktlHTTPChannelTest {
	static {
		for (String store : new String[] { "keyStore", "trustStore" }) {
			System.setProperty("javax.net.ssl." + store, "src/test/resources/localhost.p12");
			System.setProperty("javax.net.ssl." + store + "Password", "changeit");
		}
	}

	/**
	 * Holds the request paths the server records; JUnit creates a new instance for each test
	 * method, so each test gets an empty list.
	 */
	private final List<String> paths = new ArrayList<>();

	private static NSDictionary<String, String> url(String url) {
		return NSProperties.valuesFromArgv(new String[] { "-applicationURL", url });
	}

	@Test
	void holdsTheUrlAndTheCookiesOfTheReply() throws IOException {
		String host = CookieServer.start(HttpServer.create(new InetSocketAddress("localhost", 0), 0), 200, paths);
		CktlHTTPChannel channel = new CktlHTTPChannel();
		channel.setConnectionDictionary(url("http://" + host + "/app"));
		// Before connecting, no cookies have been read, so the session ID is null.
		assertNull(channel.getSessionID());
		channel.establishConnection();
		assertEquals(List.of("/app"), paths);
		assertEquals("http://" + host + "/app", channel.getURL());
		assertEquals(List.of("S1", "W1", "C1"), List.of(channel.getSessionID(), channel.getWoInst(), channel.getCktlInst()));
	}

	@Test
	void httpsChannelConnectsOverTls() throws Exception {
		HttpsServer server = HttpsServer.create(new InetSocketAddress("localhost", 0), 0);
		// SSLContext.getDefault is set up from the javax.net.ssl properties, which the static
		// block has already set.
		server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
		CktlHTTPChannel channel = new CktlHTTPSChannel();
		channel.setConnectionDictionary(url("https://" + CookieServer.start(server, 200, paths) + "/app"));
		channel.establishConnection();
		assertEquals("W1", channel.getWoInst());
	}

	@Test
	void aReplyOtherThan200IsAnIOException() throws IOException {
		EOHTTPChannel channel = new CktlHTTPChannel();
		channel.setConnectionDictionary(url("http://" + CookieServer.start(HttpServer.create(new InetSocketAddress("localhost", 0), 0), 503, paths) + "/"));
		assertTrue(assertThrows(IOException.class, channel::establishConnection).getMessage().contains("503"));
	}
}
