package com.brimemex.eodistribution.client;

/** An interface for clients that can hold the url to which they connect */
public interface CktlUrlHolder {

	/** @return The URL of the current application 
	 *  @todo should have a better name as we ask for a distribution Url
	 */
	public String getURL();
}
