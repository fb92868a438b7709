/*
 * Rebuilds a ProductInfo from a Parcel through the long constructor, reading the fields in the
 * order writeToParcel wrote them.
 */
package com.weldelio.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ProductInfoCreator implements Parcelable.Creator<ProductInfo> {

	@Override
	public final ProductInfo createFromParcel(Parcel in) {
		return new ProductInfo(in.readInt(), in.readString(),
				in.readArrayList(ProductInfo.class.getClassLoader()), in.readString(),
				in.readString(), in.readString(), in.readString(), in.readString(),
				in.readInt(), in.readString(), in.readString(), in.readString(),
				in.readString(), in.readString(), in.readInt(), in.readInt(),
				in.readString(), in.readString(), in.readString(), in.readString(),
				in.readString(), in.readInt(), in.readInt(), in.readInt(),
				in.readString(), in.readSerializable());
	}

	@Override
	public final ProductInfo[] newArray(int size) {
		return new ProductInfo[size];
	}
}
