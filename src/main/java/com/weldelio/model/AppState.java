/*
 * Loads five integer settings from the app configuration into static fields, which stay 0 until
 * load runs.
 */
package com.weldelio.model;

import com.weldelio.DHotelApplication;
import com.weldelio.util.ConfigLoader;

import java.util.Properties;

public final class AppState {
	public static int productType=0;
	public static int industryType=0;
	public static int receiveMessageType=0;
	public static int delay=0;
	public static int serviceType=0;
	
	public synchronized static void load(){
		Properties config=ConfigLoader.loadConfigure(DHotelApplication.getInstance());
		// A missing key makes trim throw NullPointerException, and non-numeric text throws
		// NumberFormatException; fields parsed before the failure keep their new values.
		productType=Integer.parseInt(config.getProperty("prodcuttype").trim());
		industryType=Integer.parseInt(config.getProperty("industrytype").trim());
		receiveMessageType=Integer.parseInt(config.getProperty("receiveMessageType").trim());
		delay=Integer.parseInt(config.getProperty("delay").trim());
		serviceType=Integer.parseInt(config.getProperty("menustyle").trim());

	}
}
