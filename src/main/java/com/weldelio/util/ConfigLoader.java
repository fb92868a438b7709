/*
 * Reads the raw resource named "configure" into a Properties object and returns it empty if
 * loading fails.
 */
package com.weldelio.util;

import android.content.Context;

import java.util.Properties;

public final class ConfigLoader {  

	public static Properties loadConfigure(Context context) {
		Properties properties = new Properties();	
		try {  
			// If the name is unknown, getIdentifier returns 0, openRawResource then throws, and
			// the catch returns the empty Properties.
			int id = context.getResources().getIdentifier("configure", "raw", context.getPackageName());
			properties.load(context.getResources().openRawResource(id));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return properties;
	}
}
