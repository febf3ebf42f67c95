package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of job notifications of one category, from get/job_notifications.
 */
public class JobNotificationResponse {

    @Expose
    @SerializedName("data")
    private List<JobNotification> data;

    public List<JobNotification> getData() {
        return data;
    }
}
