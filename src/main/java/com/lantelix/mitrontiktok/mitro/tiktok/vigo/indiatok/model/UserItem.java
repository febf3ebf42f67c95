/*
 * Holds a user record as Gson reads it: contact and profile details, account flags, device
 * identifiers, OTP values and times, and a password field. Each is a String under the key named in
 * its annotation. There is no constructor or setter, so the values come from Gson, and a missing
 * key leaves its field null.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.SerializedName;

public class UserItem {

	@SerializedName("otpsignup")
	private String otpsignup;
	@SerializedName("free_demo_code")
	private String freeDemoCode;
	@SerializedName("photo")
	private String photo;
	@SerializedName("otp")
	private String otp;
	@SerializedName("sentotptime")
	private String sentotptime;
	@SerializedName("devicetoken")
	private String devicetoken;
	@SerializedName("deviceid")
	private String deviceid;
	/**
	 * isverified is text, not a boolean, so a caller checks it by comparing strings.
	 */
	@SerializedName("isverified")
	private String isverified;
	@SerializedName("password")
	private String password;
	/**
	 * datetime and sentotptime are plain text, and nothing here parses them into dates.
	 */
	@SerializedName("datetime")
	private String datetime;
	@SerializedName("phone")
	private String phone;
	@SerializedName("name")
	private String name;
	@SerializedName("id")
	private String id;
	@SerializedName("state")
	private String state;
	@SerializedName("email")
	private String email;
	@SerializedName("username")
	private String username;


	public String getOtpsignup() {
		return otpsignup;
	}

	public String getFreeDemoCode() {
		return freeDemoCode;
	}

	public String getPhoto() {
		return photo;
	}

	public String getOtp() {
		return otp;
	}

	public String getSentotptime() {
		return sentotptime;
	}

	public String getDevicetoken() {
		return devicetoken;
	}

	public String getDeviceid() {
		return deviceid;
	}

	public String getIsverified() {
		return isverified;
	}

	public String getPassword() {
		return password;
	}

	public String getDatetime() {
		return datetime;
	}

	public String getPhone() {
		return phone;
	}

	public String getName() {
		return name;
	}

	public String getId() {
		return id;
	}

	public String getState() {
		return state;
	}

	public String getEmail() {
		return email;
	}

	public String getUsername() {
		return username;
	}

	@Override
	public String toString() {
		// Prints all sixteen fields, each quoted. The labels match the JSON keys, e.g.
		// free_demo_code, rather than the Java field names.
		return
				"UserItem{" +
						"otpsignup = '" + otpsignup + '\'' +
						",free_demo_code = '" + freeDemoCode + '\'' +
						",photo = '" + photo + '\'' +
						",otp = '" + otp + '\'' +
						",sentotptime = '" + sentotptime + '\'' +
						",devicetoken = '" + devicetoken + '\'' +
						",deviceid = '" + deviceid + '\'' +
						",isverified = '" + isverified + '\'' +
						",password = '" + password + '\'' +
						",datetime = '" + datetime + '\'' +
						",phone = '" + phone + '\'' +
						",name = '" + name + '\'' +
						",id = '" + id + '\'' +
						",state = '" + state + '\'' +
						",email = '" + email + '\'' +
						",username = '" + username + '\'' +
						"}";
	}
}
