/*
 * Gson maps a search result's "kind" and "videoId"; only the video id has a getter, so kind shows
 * up only through toString.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * What a search result is; videoId is null for channels and playlists.
 */
public class YoutubeChannelVideoIdModel {

    @Expose
    @SerializedName("kind")
    private String kind;

    @Expose
    @SerializedName("videoId")
    private String videoId;

    public String getVideoId() {
        return videoId;
    }

    @Override
    public String toString() {
        // Prints both fields; a missing one shows as null.
        return "YoutubeChannelVideoIdModel{" +
                "kind='" + kind + '\'' +
                ", videoId='" + videoId + '\'' +
                '}';
    }
}
