package com.brimemex.eoapplication.client;

import com.brimemex.eoapplication.EOApplication;
import com.brimemex.eodistribution.client.CktlHTTPChannel;
import com.brimemex.eodistribution.client.CktlHTTPSChannel;
import com.brimemex.foundation.NSDictionary;

public class CktlClientApplicationUtils {
	/*
	 * Channel class names used for plain HTTP and HTTPS connections.
	 */
	public static String _channelClassNameHTTP = "com.brimemex.eodistribution.client.CktlHTTPChannel";
	/**
	 * These names are mutable and are read only by channelClassName; channelClass uses class
	 * literals, so changing a name here does not change it.
	 */
	public static String _channelClassNameHTTPS = "com.brimemex.eodistribution.client.CktlHTTPSChannel";
	
	private CktlClientApplicationUtils() { 
		
	}
	
	/**
	 * @param arguments Arguments de la ligne de commande.
	 * @return <code>true</code> si le paramètre <code>applicationURL</code> commence par <code>https://</code>.
	 */
	public static Boolean isUsingHttps(NSDictionary<String, String> arguments) {
		String applicationURL = arguments.get("applicationURL");
		boolean useHttps = (applicationURL != null && applicationURL.startsWith("https://"));
		return Boolean.valueOf(useHttps);
	}
	
	/**
	 * @return <code>true</code> si le paramètre <code>applicationURL</code> commence par <code>https://</code>.
	 */
	public static Boolean isUsingHttps() {
		// This reads the running shared application's arguments, which is why main uses the
		// dictionary overload instead.
		return isUsingHttps(EOApplication.sharedApplication().arguments());
	}
	
	/**
	 * @return Le nom de la classe du channel à utiliser par l'application ({@link CktlHTTPChannel} ou {@link CktlHTTPSChannel}).
	 */
	public static String channelClassName() {
		return channelClassName(EOApplication.sharedApplication().arguments());
	}
	
	/**
	 * @param arguments Arguments de la ligne de commande.
	 * @return Le nom de la classe du channel à utiliser par l'application ({@link CktlHTTPChannel} ou {@link CktlHTTPSChannel}).
	 */
	public static String channelClassName(NSDictionary<String, String> arguments) {
		String channelClassName;
		// This must make the same HTTPS choice as channelClass, so the name and the class always
		// match.
		if (isUsingHttps(arguments).booleanValue())
			channelClassName = _channelClassNameHTTPS;
		else
			channelClassName = _channelClassNameHTTP;
		return channelClassName;
	}
	
	/**
	 * @return La classe du channel à utiliser par l'application ({@link CktlHTTPChannel} ou {@link CktlHTTPSChannel}).
	 */
	public static Class<?> channelClass() {
		return channelClass(EOApplication.sharedApplication().arguments());
	}

	/**
	 * @param arguments Arguments de la ligne de commande.
	 * @return La classe du channel à utiliser par l'application ({@link CktlHTTPChannel} ou {@link CktlHTTPSChannel}).
	 */
	public static Class<?> channelClass(NSDictionary<String, String> arguments) {
		Class<?> channelClass;
		if (isUsingHttps(arguments).booleanValue())
			channelClass = CktlHTTPSChannel.class;
		else
			channelClass = CktlHTTPChannel.class;
		return channelClass;
	}
}
