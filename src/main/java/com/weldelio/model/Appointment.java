/*
 * Reads one appointment from JSON into five trimmed strings, each empty when its key is absent.
 */
package com.weldelio.model;

import org.json.JSONObject;

public final class Appointment {
	private String title;
	private String reserveTime;
	private String memo;
	private String status;
	private String name;

	public Appointment(JSONObject obj) {
		// There is no exception handling here, so a null obj throws to the caller.
		this.title = obj.optString("title", "").trim();
		this.reserveTime = obj.optString("reservetime", "").trim();
		this.memo = obj.optString("memo", "").trim();
		this.status = obj.optString("status", "").trim();
		this.name = obj.optString("name", "").trim();
	}

	public final String getTitle() {
		return title;
	}

	public final String getReserveTime() {
		return reserveTime;
	}

	public final String getMemo() {
		return memo;
	}

	public final String getStatus() {
		return status;
	}

	public final String getName() {
		return name;
	}
	
}
