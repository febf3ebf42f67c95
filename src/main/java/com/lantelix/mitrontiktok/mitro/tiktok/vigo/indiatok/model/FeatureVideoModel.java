/*
 * Holds one video entry with the same ten JSON keys as ExamSpecialModel, exposing getters but no
 * setters. Outside reflection-based mappers such as Gson, values come only from the constructor.
 * The fields carry @SerializedName without @Expose, so a default Gson maps them but one built with
 * excludeFieldsWithoutExposeAnnotation skips them all.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.SerializedName;

public class FeatureVideoModel {

    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("link")
    private String link;

    @SerializedName("likes")
    private String likes;

    @SerializedName("views")
    private String views;

    @SerializedName("live_status")
    private String live_status;

    @SerializedName("published")
    private String published;

    @SerializedName("duration")
    private String duration;

    @SerializedName("date_and_time")
    private String date_and_time;

    @SerializedName("download_link")
    private String download_link;

    /**
     * Arguments come in a different order from the field declarations: link comes before title,
     * and date_and_time, live_status and download_link come before views. All are Strings, so a
     * caller following the field list would silently swap values.
     */
    public FeatureVideoModel(String id, String link, String title, String date_and_time, String live_status, String download_link, String views, String likes, String published, String duration) {
        this.id = id;
        this.title = title;
        this.link = link;
        this.likes = likes;
        this.views = views;
        this.live_status = live_status;
        this.published = published;
        this.duration = duration;
        this.date_and_time = date_and_time;
        this.download_link = download_link;
    }


    public String getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public String getDate_and_time() {
        return date_and_time;
    }

    public String getLive_status() {
        return live_status;
    }

    public String getDownload_link() {
        return download_link;
    }

    /**
     * Returns the views count as received text, or null if the key was absent.
     */
    public String getViews() {
        return views;
    }

    public String getLikes() {
        return likes;
    }

    public String getPublished() {
        return published;
    }

    public String getDuration() {
        return duration;
    }
}
