/*
 * Persists cookies through loopj's PersistentCookieStore with its own encoding: encodeCookie
 * Java-serializes a SerializableCookie and Base64-encodes it without line breaks, and decodeCookie
 * reverses this with Base64Util and CookieInputStream. ApiClient installs it on its shared client
 * when that class loads.
 */
package com.weldelio.net;

import android.content.Context;
import android.util.Base64;

import com.weldelio.util.Base64Util;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.SerializableCookie;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;

import org.apache.http.cookie.Cookie;

final class CookieStore extends PersistentCookieStore {

	public CookieStore(Context context) {
		super(context);
	}

	@Override
	protected final Cookie decodeCookie(String value) {
		Cookie cookie = null;
		byte[] bytes = Base64Util.decode(value);
		ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
		try
		{
			// CookieInputStream maps the recorded cookie class onto the local SerializableCookie
			// before readObject runs.
			ObjectInputStream ois = new CookieInputStream(this,bis);
			cookie = ((SerializableCookie) ois.readObject()).getCookie();
		}
		catch (OptionalDataException e)
		{
			e.printStackTrace();
		}
		catch (StreamCorruptedException e)
		{
			e.printStackTrace();
		}
		catch (ClassNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
		// Every caught read or class failure is printed and leaves cookie null, so one bad stored
		// value yields null for that cookie instead of an exception.
		return cookie;
	}
	
	@Override
	protected final String encodeCookie(SerializableCookie cookie) 
	{
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		ObjectOutputStream outputStream; 
		try
		{
			outputStream = new ObjectOutputStream(os);
			outputStream.writeObject(cookie);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
		// If writing failed, the bytes that reached the buffer so far are still encoded and
		// returned.
		return Base64.encodeToString(os.toByteArray(), Base64.NO_WRAP);
	}
	 

}
