/*
 * Gson reads a text message and one UpcomingLiveModel object under "data", an object rather than a
 * list; either field is null when its key is missing.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Live and upcoming classes of one purchased course, from get/live_upcoming_course_class.
 */
public class LiveUpcomingResponse {

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("data")
    private UpcomingLiveModel data;

    public String getMessage() {
        return message;
    }

    public UpcomingLiveModel getData() {
        return data;
    }
}
