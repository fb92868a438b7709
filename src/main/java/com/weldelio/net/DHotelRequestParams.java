package com.weldelio.net;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.loopj.android.http.RequestParams;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;

public class DHotelRequestParams extends RequestParams implements
		Parcelable
{

	/**
	 * From Parcelable interface
	 * 
	 * @return bitmask describing content
	 */
	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * Writes content to Parcel.
	 * 
	 * @param dest
	 *            destination parcel
	 * @param flags
	 *            flags
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// save params data to bundle
		Bundle baseBundle = new Bundle();
		for (Map.Entry entry : urlParams.entrySet())
		{
			baseBundle.putString((String) entry.getKey(),
					(String) entry.getValue());
		}
		Bundle parBundle = new Bundle();
		parBundle.putBundle("paramsBundle", baseBundle);

		// write bundle to pacel
		parBundle.writeToParcel(dest, flags);
	}

	/**
	 * Just blank mandatory constructor
	 */
	public DHotelRequestParams()
	{
		super();
	}

	/**
	 * Static field used to regenerate object, individually or as array
	 */
	public static final Creator CREATOR = new ParamsCreator();

	/**
	 * Creating DHotelRequestParams from given Parcel
	 * 
	 * @param in
	 *            parcel
	 */
	private DHotelRequestParams(Parcel in)
	{
		this();
		Bundle parBundle = Bundle.CREATOR.createFromParcel(in);
		Bundle baseBundle = parBundle.getBundle("paramsBundle");
		Set<String> keys = baseBundle.keySet();
		for (String key : keys)
		{
			this.urlParams.put(key, baseBundle.getString(key));
		}
	}

	// package-level entry for ParamsCreator
	DHotelRequestParams(Parcel in, byte unused)
	{
		this(in);
	}

	public final String sortedParamString()
	{
		String result = this.getParamString();
		byte[] array = result.getBytes();
		Arrays.sort(array);
		return (new String(array));
	}

}
