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

	public Appointment(JSONObject json) {
		// There is no exception handling here, so a null json throws to the caller.
		this.title = json.optString("title", "").trim();
		this.reserveTime = json.optString("reservetime", "").trim();
		this.memo = json.optString("memo", "").trim();
		this.status = json.optString("status", "").trim();
		this.name = json.optString("name", "").trim();
		this.phone = json.optString("phone", "").trim();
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
