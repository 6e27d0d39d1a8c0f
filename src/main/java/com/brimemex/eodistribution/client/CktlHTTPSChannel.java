/*
 * Opens the channel's socket from the JVM's default SSLSocketFactory, so the connection runs over
 * TLS; the protocol argument is not used.
 */
package com.brimemex.eodistribution.client;

import java.io.IOException;
import java.net.Socket;

import javax.net.ssl.SSLSocketFactory;

/** The HTTP channel over TLS. */
public class CktlHTTPSChannel extends CktlHTTPChannel {
	@Override
	protected Socket createSocket(String protocol, String hostName, int portNumber) throws IOException {
		return SSLSocketFactory.getDefault().createSocket(hostName, portNumber);
	}
}
