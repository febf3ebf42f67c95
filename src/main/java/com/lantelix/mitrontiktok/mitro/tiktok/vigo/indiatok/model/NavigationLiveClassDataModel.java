package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One featured live class: a YouTube video with its id, full link and live flag.
 */
public class NavigationLiveClassDataModel {

    @Expose
    @SerializedName("title")
    private String title;

    /**
     * The bare YouTube video id, used for the thumbnail.
     */
    @Expose
    @SerializedName("video_id")
    private String videoId;

    @Expose
    @SerializedName("link")
    private String link;

    /**
     * "1" while the class is live.
     */
    @Expose
    @SerializedName("live_status")
    private String liveStatus;

    public String getTitle() {
        return title;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getLink() {
        return link;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    @Override
    public String toString() {
        return "NavigationLiveClassDataModel{" +
                "title='" + title + '\'' +
                ", videoId='" + videoId + '\'' +
                ", link='" + link + '\'' +
                ", liveStatus='" + liveStatus + '\'' +
                '}';
    }
}
