/*
 * Holds one API key record that Gson reads from the upper-case keys API_KEY, API_ID and API_QUOTA.
 * With no setters or constructor, Gson is what gives the fields values, and the quota stays text.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.SerializedName;

public class YoutubeApiResponseItem{

	@SerializedName("API_KEY")
	private String aPIKEY;

	@SerializedName("API_ID")
	private String aPIID;

	@SerializedName("API_QUOTA")
	private String aPIQUOTA;

	public String getAPIKEY() {
		return aPIKEY;
	}

	public String getAPIID() {
		return aPIID;
	}

	public String getAPIQUOTA() {
		return aPIQUOTA;
	}

	@Override
 	public String toString(){
		return 
			"DataItem{" + 
			"aPI_KEY = '" + aPIKEY + '\'' + 
			",aPI_ID = '" + aPIID + '\'' + 
			",aPI_QUOTA = '" + aPIQUOTA + '\'' + 
			"}";
		}
}
