// Stand-in for the brimemex framework's EOClientApplicationSupport: only what this project calls.
package com.brimemex.eoapplication.client;

public class EOClientApplicationSupport {
	public EOClientApplicationSupport(boolean remoteRequested) {
	}
}
