/*
 * Holds one product, filled in one of three ways: field by field through the long constructor,
 * from a server JSON object, or left blank by the no-argument constructor. The JSON constructor
 * also keeps the raw showpicfile array text in picJson, collects each entry's bigpic into images
 * and wraps a non-empty showpic URL in an ImageUrl. writeToParcel flattens every field, the image
 * through serialization, for the CREATOR side to rebuild.
 */
package com.weldelio.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.weldelio.image.Image;
import com.weldelio.image.ImageUrl;

public class ProductInfo implements Parcelable{
	public int featured;
	public String content;
	public String address;
	public String tel;
	public int showType;
	public int productId;
	public String productName;
	public String productSpec;
	public int listType;
	public String price;
	public String specialPrice;
	public String extraInfo;
	public String memo;
	public String picUrl;
	public String description;
	public String summary;
	public Image image;
	public String latitude;
	
	public String longitude;
	public String appointment;
	public String picJson;
	/**
	 * Starts empty for the blank and JSON paths; the long constructor replaces it with the
	 * caller's list.
	 */
	public ArrayList<String> images=new ArrayList<String>();
	public  static final Creator CREATOR = new ProductInfoCreator();
	public int sortOrder;
	public int typeId;
	public String logoUrl;
	public int favoritesId;
	/**
	 * Stays 1 when built from JSON, since that path never reads a display mode.
	 */
	public int displayMode=1;
	public ProductInfo(){
		
	}
	public ProductInfo(int productId,String productName,ArrayList bigPics,String price,String specialPrice,
			String productSpec,String summary,String description,int isRecommended,String picUrl,String picJson,
			String detail,String extraInfo,String memo,int displayMode,int sortOrder,
			String address,String longitude,String latitude,String phone,
			String isReserve,int showType,int listType,int typeId,String logoPic,Serializable image){
		this.productId=productId;
		this.productName=productName;
		this.images=bigPics;
		this.price=price;
		this.specialPrice=specialPrice;
		this.productSpec=productSpec;
		this.summary=summary;
		this.description=description;
		this.featured=isRecommended;
		this.picUrl=picUrl;
		this.picJson=picJson;
		this.content=detail;
		this.extraInfo=extraInfo;
		this.memo=memo;
		this.displayMode=displayMode;
		this.sortOrder=sortOrder;
		this.address=address;
		this.longitude=longitude;
		this.latitude=latitude;
		this.tel=phone;
		this.appointment=isReserve;
		this.showType=showType;
		this.listType=listType;
		this.typeId=typeId;
		this.logoUrl=logoPic;
		// The Serializable argument must be an Image, or this cast throws ClassCastException.
		this.image=(Image) image;
	}
	public ProductInfo(JSONObject json) {
		try {
			if(json.optJSONArray("showpicfile")!=null){
				JSONArray array=json.getJSONArray("showpicfile");
				this.picJson=array.toString();
				for(int j=0;j<array.length();j++){
					// Entries without bigpic, or that are no object, add an empty string, which keeps
					// images aligned with the array.
					JSONObject pic=array.optJSONObject(j);
					String bigPic=pic==null?"":pic.optString("bigpic", "");
					this.images.add(bigPic);
				}
			}
			
			// Missing numeric keys become -1, except showType and typeId, which become 0.
			this.productId = json.optInt("productid", -1);
			this.productName = json.optString("productname", "");
			this.picUrl = json.optString("showpic", "");
			this.price = json.optString("price", "");
			this.specialPrice = json.optString("specialprice", "");
			this.productSpec = json.optString("productspec", "");
			this.summary = json.optString("productinfo", "");
			// Both read productinfo, so summary and description start out equal.
			this.description = json.optString("productinfo", "");
			this.featured=json.optInt("iscommend",-1);
			this.content = json.optString("productdetail", "");
			this.address=json.optString("address", "");
			this.longitude=json.optString("longitude", "");
			this.latitude=json.optString("latitude", "");
			this.tel=json.optString("phone", "");
			this.appointment=json.optString("isreserve", "");
			this.listType=json.optInt("productlisttype", -1);
			// picUrl is non-null here because optString falls back to the empty default; an empty
			// URL means no image.
			if(picUrl.equals("")){
				this.image=null;
			}else {
				this.image = new ImageUrl(picUrl);
			}
			this.showType=json.optInt("productshowtype", 0);
			this.typeId=json.optInt("typeid",0);
			this.logoUrl=json.optString("logopic", "");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public final Image getImage() {
		return image;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Fields go out in a fixed order that the reading side must follow exactly, so changing
		// one means changing both.
		dest.writeInt(productId);
		dest.writeString(productName);
		dest.writeList(images);
		dest.writeString(price);
		dest.writeString(specialPrice);
		dest.writeString(productSpec);
		dest.writeString(summary);
		dest.writeString(description);
		dest.writeInt(featured);
		dest.writeString(picUrl);
		dest.writeString(picJson);
		dest.writeString(content);
		dest.writeString(extraInfo);
		dest.writeString(memo);
		dest.writeInt(displayMode);
		dest.writeInt(sortOrder);
		dest.writeString(address);
		dest.writeString(longitude);
		dest.writeString(latitude);
		dest.writeString(tel);
		dest.writeString(appointment);
		dest.writeInt(showType);
		dest.writeInt(listType);
		dest.writeInt(typeId);
		dest.writeString(logoUrl);
		dest.writeSerializable(image);
	}
}
