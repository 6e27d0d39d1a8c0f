package com.brimemex.eodistribution.client;

import com.sun.net.httpserver.HttpServer;

import java.util.List;

/** Serves every request on loopback with the status given and the cookies wosid=S1, woinst=W1, cktlinst=C1. */
public class CookieServer {
	public static String start(HttpServer server, int status, List<String> paths) {
		server.createContext("/", exchange -> {
			paths.add(exchange.getRequestURI().getPath());
			exchange.getResponseHeaders().add("Set-Cookie", "wosid=S1; Path=/");
			exchange.getResponseHeaders().add("Set-Cookie", "woinst=W1");
			exchange.getResponseHeaders().add("Set-Cookie", "cktlinst=C1");
			exchange.sendResponseHeaders(status, -1);
			exchange.close();
		});
		server.start();
		return "localhost:" + server.getAddress().getPort();
	}
}
