package com.brimemex.eodistribution.client;

/** Instance ressource interface */
public interface CktlInstanceHolder {
	/**
	 * The key strings are the literal lowercase values shown.
	 */
	public static final String WOINST = "woinst";
	public static final String CKTLINST = "cktlinst";
	
	/**
	 * @return UID to identify a WO session
	 */
	public String getWoInst();
	/**
	 * @return UID to identify a connection session
	 */
	public String getCktlInst();
}
