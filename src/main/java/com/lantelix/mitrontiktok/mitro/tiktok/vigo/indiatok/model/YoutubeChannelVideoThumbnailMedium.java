/*
 * Gson maps only the "url" of one thumbnail rendition.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The medium-size (320x180) thumbnail of a video.
 */
public class YoutubeChannelVideoThumbnailMedium {

    @Expose
    @SerializedName("url")
    private String url;

    /**
     * Null when the thumbnail has no "url" key.
     */
    public String getUrl() {
        return url;
    }
}
