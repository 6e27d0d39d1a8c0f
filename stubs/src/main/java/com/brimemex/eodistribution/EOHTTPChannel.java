// Stand-in for the brimemex framework's EOHTTPChannel: one GET to the application URL, keeping the
// reply's cookies.
package com.brimemex.eodistribution;

import com.brimemex.foundation.NSDictionary;
import com.brimemex.foundation.NSMutableDictionary;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class EOHTTPChannel {
	private NSDictionary<String, String> connectionDictionary;
	private final NSMutableDictionary<String, String> cookies = new NSMutableDictionary<>(3);

	public NSDictionary<String, String> connectionDictionary() {
		return connectionDictionary;
	}

	public void setConnectionDictionary(NSDictionary<String, String> connectionDictionary) {
		this.connectionDictionary = connectionDictionary;
	}

	/** The name and value of each Set-Cookie of the reply. */
	public NSDictionary<String, String> cookies() {
		return cookies;
	}

	public void establishConnection() throws IOException {
		URL url = new URL(connectionDictionary.get("applicationURL"));
		int port = url.getPort() != -1 ? url.getPort() : url.getDefaultPort();
		try (Socket socket = createSocket(url.getProtocol(), url.getHost(), port)) {
			OutputStream out = socket.getOutputStream();
			out.write(("GET " + (url.getFile().isEmpty() ? "/" : url.getFile()) + " HTTP/1.0\r\nHost: " + url.getHost() + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
			out.flush();
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
			String status = in.readLine();
			if (status == null || !status.matches("HTTP/\\S+ 200( .*)?"))
				throw new IOException("Unexpected reply: " + status);
			for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
				String[] header = line.split(":", 2);
				if (header.length == 2 && header[0].trim().equalsIgnoreCase("Set-Cookie")) {
					String[] cookie = header[1].split(";", 2)[0].split("=", 2);
					if (cookie.length == 2)
						cookies.setObjectForKey(cookie[1].trim(), cookie[0].trim());
				}
			}
		}
	}

	protected Socket createSocket(String protocol, String hostName, int portNumber) throws IOException {
		return new Socket(hostName, portNumber);
	}
}
