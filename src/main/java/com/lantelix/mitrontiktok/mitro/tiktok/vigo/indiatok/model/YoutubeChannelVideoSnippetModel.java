/*
 * Gson maps the text fields of one search result's snippet and its nested thumbnails object; other
 * snippet keys are dropped.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class YoutubeChannelVideoSnippetModel {

    /**
     * Kept as the raw text from the JSON; nothing here parses it into a date.
     */
    @Expose
    @SerializedName("publishedAt")
    private String publishedAt;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("description")
    private String description;

    /**
     * The JSON key is "thumbnails", though the getter is named after the type; null when the key
     * is missing.
     */
    @Expose
    @SerializedName("thumbnails")
    private YoutubeChannelVideoThumbnailModel thumbnails;

    @Expose
    @SerializedName("channelTitle")
    private String channelTitle;

    public String getPublishedAt() {
        return publishedAt;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public YoutubeChannelVideoThumbnailModel getYoutubeChannelVideoThumbnailModel() {
        return thumbnails;
    }

    public String getChannelTitle() {
        return channelTitle;
    }

    @Override
    public String toString() {
        // Leaves out description and thumbnails, printing only date, title and channel title.
        return "YoutubeChannelVideoSnippetModel{" +
                "publishedAt='" + publishedAt + '\'' +
                ", title='" + title + '\'' +
                ", channelTitle='" + channelTitle + '\'' +
                '}';
    }
}
