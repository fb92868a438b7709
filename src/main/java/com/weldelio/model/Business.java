/*
 * Holds a business profile. The JSON constructor fills only the id, the name and pics, which holds
 * the trimmed pic value of each showpic entry; every other field comes from setters.
 */
package com.weldelio.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Business {
	private String businessName;
	private List tagList;
	private List branchList;
	private String website;
	private String businessId;
	private String phone;
	private String address;
	private String intro;
	private String fax;
	private String hours;
	private String logo;
	private List<String> pics;
	private String description;
	private String tenantid;
	private String createtime;
	private String latitude;
	private String longitude;
	private List<String> descs;

	/**
	 * Leaves every field null until the setters are called.
	 */
	public Business() {
	}

	public Business(JSONObject json) throws JSONException {
		// A missing id or businessname becomes an empty string after trimming.
		this.businessId = json.optString("id", "").trim();
		this.businessName = json.optString("businessname", "").trim();
		// A missing or non-array showpic throws JSONException out of the constructor, so such JSON
		// yields no object.
		JSONArray arr=json.getJSONArray("showpic");
		List list=new ArrayList();
		// An empty array leaves pics null rather than an empty list.
		if(arr!=null&&arr.length()>0){
			for (int i = 0, length = arr.length(); i < length; i++) {
				list.add(arr.getJSONObject(i).optString("pic", "").trim());
			}
			this.pics=list;
		}
	}

	public final String getBusinessId() {
		return businessId;
	}

	public final void setId(String businessId) {
		this.businessId = businessId;
	}

	public final void setBranchList(List branchList) {
		this.branchList = branchList;
	}

	public final String getBusinessName() {
		return businessName;
	}

	public final void setAddress(String address) {
		this.address = address;
	}

	public final String getAddress() {
		return address;
	}

	public final void setTagList(List tagList) {
		this.tagList = tagList;
	}

	/**
	 * Returns null when the object was built blank or from JSON with an empty showpic array.
	 */
	public final List<String> getPics() {
		return pics;
	}

	public final void setPics(List pics) {
		this.pics = pics;
	}

	public final void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * This is set only through setBranchList and is null otherwise.
	 */
	public final List getBranchList() {
		return branchList;
	}

	public final void setShowpic(String logo) {
		this.logo = logo;
	}

	public final List getTagList() {
		return tagList;
	}

	public final void setFax(String fax) {
		this.fax = fax;
	}

	public final String getPhone() {
		return phone;
	}

	public final void setWebsite(String website) {
		this.website = website;
	}

	public final void setHours(String hours) {
		this.hours = hours;
	}

	public final String getLogo() {
		return logo;
	}

	public final String getIntro() {
		return intro;
	}

	public final void setIntro(String intro) {
		this.intro = intro;
	}

	public final String getDescription() {
		return description;
	}

	public final void setProductinfo(String description) {
		this.description = description;
	}

	public final void setTenantid(String tenantid) {
		this.tenantid = tenantid;
	}

	public final void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public final String getLatitude() {
		return latitude;
	}

	public final void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public final String getLongitude() {
		return longitude;
	}

	public final void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public final List<String> getDescs() {
		return descs;
	}

	public final void setDescs(List descs) {
		this.descs = descs;
	}
}
