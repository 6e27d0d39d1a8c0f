// Stand-in for the brimemex framework's WORequest: only what this project calls.
package com.brimemex.appserver;

public class WORequest {
	private final String host;
	private final boolean secure;

	public WORequest(String host, boolean secure) {
		this.host = host;
		this.secure = secure;
	}

	public String host() {
		return host;
	}

	public boolean isSecure() {
		return secure;
	}
}
