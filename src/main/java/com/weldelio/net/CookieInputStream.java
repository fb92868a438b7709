/*
 * Reads stored cookies back, replacing the stream's class descriptor with the loopj
 * SerializableCookie one; CookieStore.decodeCookie builds one per stored value and reads a single
 * object from it.
 */
package com.weldelio.net;

import com.loopj.android.http.SerializableCookie;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

final class CookieInputStream extends ObjectInputStream
{
	final CookieStore store;

	CookieInputStream(CookieStore store,InputStream in) throws IOException
	{
		super(in);
		this.store=store;
	}
	
	@Override
	protected final ObjectStreamClass readClassDescriptor() throws IOException, ClassNotFoundException 
	{
		ObjectStreamClass resultClassDescriptor = super.readClassDescriptor();

		// Matching is by substring, so a class recorded under any package is read as the local
		// SerializableCookie and checked against the local class.
		if (resultClassDescriptor.getName().contains("SerializableCookie")){
				  resultClassDescriptor = ObjectStreamClass.lookup(SerializableCookie.class);
		}

		return resultClassDescriptor;
	}


}
