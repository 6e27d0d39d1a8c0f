/*
 * Starts the client through CktlClientApplicationSupport.main and checks three cases: a reachable
 * http URL is requested once over the plain channel, no arguments give an IllegalArgumentException
 * carrying the usage text, and a refused connection reaches the error dialog.
 */
package com.brimemex.eoapplication.client;

import static org.junit.jupiter.api.Assertions.*;

import com.brimemex.eodistribution.client.CktlHTTPChannel;
import com.brimemex.eodistribution.client.CookieServer;
import com.sun.net.httpserver.HttpServer;

import java.awt.HeadlessException;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class CktlClientApplicationSupportTest {
	static {
		// Headless mode is set when the class is initialised, before any test runs, so the error
		// dialog throws HeadlessException instead of opening a window.
		System.setProperty("java.awt.headless", "true");
	}

	@Test
	void startsConnectedThroughTheChannelThatTheUrlChooses() throws IOException {
		List<String> paths = new ArrayList<>();
		String host = CookieServer.start(HttpServer.create(new InetSocketAddress("localhost", 0), 0), 200, paths);
		CktlClientApplicationSupport.main(new String[] { "-applicationURL", "http://" + host + "/app" });
		// CookieServer records each request path, so the list shows that exactly one request
		// reached /app.
		assertEquals(List.of("/app"), paths);
		assertEquals(CktlHTTPChannel.class, CktlClientApplicationUtils.channelClass());
		assertEquals(CktlHTTPChannel.class.getName(), CktlClientApplicationUtils.channelClassName());
		assertFalse(CktlClientApplicationUtils.isUsingHttps());
	}

	@Test
	void noArgumentIsAnIllegalArgumentExceptionWithTheUsage() {
		String message = assertThrows(IllegalArgumentException.class, () -> CktlClientApplicationSupport.main(new String[0])).getMessage();
		assertTrue(message.contains("usage: -applicationURL <application url>"));
	}

	@Test
	void aFailedStartGoesToTheErrorDialog() throws IOException {
		// Binding port 0 and closing the socket at once gives a port with nothing listening, so
		// the connection is refused.
		int closedPort;
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		// Headless, the dialog itself throws: that shows the failure reached it.
		assertThrows(HeadlessException.class, () -> CktlClientApplicationSupport.main(new String[] { "-applicationURL", "http://localhost:" + closedPort + "/app" }));
	}
}
