package com.weldelio.net;

import android.os.Parcel;
import android.os.Parcelable;

final class ParamsCreator implements Parcelable.Creator
{
	/**
	 * Static field used to regenerate object, individually or as array
	 * 
	 * @param source
	 *            parcel
	 */
	@Override
	public final Object createFromParcel(Parcel source)
	{
		return new DHotelRequestParams(source, (byte) 0);
	}

	/**
	 * Static field used to regenerate object, individually or as array
	 * 
	 * @param size
	 *            object numbers
	 */
	@Override
	public final Object[] newArray(int size)
	{
		return new DHotelRequestParams[size];
	}
}
