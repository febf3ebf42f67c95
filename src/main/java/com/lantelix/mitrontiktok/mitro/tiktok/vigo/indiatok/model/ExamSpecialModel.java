/*
 * Describes one video entry as Gson reads it from JSON: link, download link, title, date and time,
 * live status, views, likes, published and duration, all as Strings. It implements Serializable
 * without a serialVersionUID, so the JVM derives one from the class shape. Adding or removing a
 * field therefore makes previously serialized copies fail to load.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExamSpecialModel implements Serializable {

    /**
     * Leaves every field null; Gson uses it and then fills only the keys present in the JSON.
     */
    public ExamSpecialModel() {
    }

    /**
     * Arguments go by position, with downloadLink third after link. All are Strings, so swapped
     * arguments compile silently.
     */
    public ExamSpecialModel(String id, String link, String downloadLink, String title, String dateAndTime, String liveStatus, String views, String likes, String published, String duration) {
        this.id = id;
        this.link = link;
        this.downloadLink = downloadLink;
        this.title = title;
        this.dateAndTime = dateAndTime;
        this.liveStatus = liveStatus;
        this.views = views;
        this.likes = likes;
        this.published = published;
        this.duration = duration;
    }

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("link")
    private String link;

    @SerializedName("download_link")
    private String downloadLink;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("date_and_time")
    private String dateAndTime;

    @Expose
    @SerializedName("live_status")
    private String liveStatus;

    /**
     * Views and likes are text; a JSON number such as 1500 is stored as "1500".
     */
    @Expose
    @SerializedName("views")
    private String views;

    @Expose
    @SerializedName("likes")
    private String likes;

    @Expose
    @SerializedName("published")
    private String published;

    @Expose
    @SerializedName("duration")
    private String duration;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDateAndTime() {
        return dateAndTime;
    }

    public void setDateAndTime(String dateAndTime) {
        this.dateAndTime = dateAndTime;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }

    public String getViews() {
        return views;
    }

    public String getDownloadLink() {
        return downloadLink;
    }

    public void setDownloadLink(String downloadLink) {
        this.downloadLink = downloadLink;
    }

    @Override
    public String toString() {
        // The output begins with the label EPSpecial rather than the class name, which matters
        // when searching logs for these entries.
        return "EPSpecial{" +
                "id='" + id + '\'' +
                ", link='" + link + '\'' +
                ", downloadLink='" + downloadLink + '\'' +
                ", title='" + title + '\'' +
                ", dateAndTime='" + dateAndTime + '\'' +
                ", liveStatus='" + liveStatus + '\'' +
                ", views='" + views + '\'' +
                ", likes='" + likes + '\'' +
                ", published='" + published + '\'' +
                ", duration='" + duration + '\'' +
                '}';
    }
}
