package com.weldelio.start;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;

import com.weldelio.util.ConfigLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.util.Properties;

/** res/raw/configure as a build for another shop would ship it: the real file with the keys a test sets. */
@Implements(ConfigLoader.class)
public class ShadowConfigLoader {
	static final Properties keys = new Properties();

	@Implementation
	protected static Properties loadConfigure(Context context) {
		Properties properties = reflector(Loader.class).loadConfigure(context);
		properties.putAll(keys);
		return properties;
	}

	@ForType(ConfigLoader.class)
	interface Loader {
		@Static
		@Direct
		Properties loadConfigure(Context context);
	}
}
