/*
 * Reads one appointment from JSON into six trimmed strings, each empty when its key is absent.
 */
package com.weldelio.model;

import org.json.JSONObject;

public final class Appointment {
	private String title;
	private String reserveTime;
	private String memo;
	private String status;
	private String name;
	private String phone;

	public Appointment(JSONObject obj) {
		// There is no exception handling here, so a null obj throws to the caller.
		this.title = obj.optString("title", "").trim();
		this.reserveTime = obj.optString("reservetime", "").trim();
		this.memo = obj.optString("memo", "").trim();
		this.status = obj.optString("status", "").trim();
		this.name = obj.optString("name", "").trim();
		this.phone = obj.optString("phone", "").trim();
	}

	public final String getTitle() {
		return title;
	}

	public final String getTime() {
		return reserveTime;
	}

	public final String getContent() {
		return memo;
	}

	public final String getStatus() {
		return status;
	}

	public final String getName() {
		return name;
	}

	public final String getPhone() {
		return phone;
	}
	
}
