package com.brimemex.eodistribution.client;

/** Client-side Session ressource interface */
public interface CktlSessionHolder {
	/**
	 * @return A String that identifies the current client session
	 */
	public String getSessionID();
}
