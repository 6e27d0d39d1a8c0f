// Stand-in for the brimemex framework's WOApplication: holds the resource manager, and its main is
// a small HTTP server that answers every request with the session cookies.
package com.brimemex.appserver;

import com.brimemex.foundation.NSProperties;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.UUID;

public class WOApplication {
	private static WOApplication application;
	private final WOResourceManager resourceManager;

	public WOApplication(WOResourceManager resourceManager) {
		this.resourceManager = resourceManager;
		application = this;
	}

	public static WOApplication application() {
		return application;
	}

	public WOResourceManager resourceManager() {
		return resourceManager;
	}

	public static void main(String[] argv) throws IOException {
		String port = NSProperties.valuesFromArgv(argv).get("WOPort");
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port == null ? 8080 : Integer.parseInt(port)), 0);
		server.createContext("/", exchange -> {
			for (String name : new String[] { "wosid", "woinst", "cktlinst" })
				exchange.getResponseHeaders().add("Set-Cookie", name + "=" + UUID.randomUUID());
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
			System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + ": " + exchange.getResponseHeaders().get("Set-Cookie"));
		});
		server.start();
	}
}
