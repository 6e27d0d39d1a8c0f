package com.brimemex.eodistribution.client;

import com.brimemex.eodistribution.EOHTTPChannel;

/** An HTTP channel that holds the URL it connects to and the session cookies of the server's reply. */
public class CktlHTTPChannel extends EOHTTPChannel implements CktlUrlHolder, CktlSessionHolder, CktlInstanceHolder {
	public String getURL() {
		return connectionDictionary().get("applicationURL");
	}

	public String getSessionID() {
		return cookies().get("wosid");
	}

	public String getWoInst() {
		return cookies().get(WOINST);
	}

	public String getCktlInst() {
		return cookies().get(CKTLINST);
	}
}
