/*
 * Holds one titled section of live-class entries, read from the JSON keys section_title and
 * video_list or built directly through the two-argument constructor.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LiveClassSectionModel {
    @SerializedName("section_title")
    @Expose
    private String sectionTitle;
    @SerializedName("video_list")
    @Expose
    private ArrayList<ModelLiveClassesData> videoList;


    /**
     * Stores the given list itself rather than a copy, so later changes the caller makes to that
     * list show up in this section.
     */
    public LiveClassSectionModel(String sectionTitle, ArrayList<ModelLiveClassesData> videoList) {
        this.sectionTitle = sectionTitle;
        this.videoList = videoList;
    }

    public LiveClassSectionModel() {
    }

    public String getSectionTitle() {
        return sectionTitle;
    }

    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

    public ArrayList<ModelLiveClassesData> getVideoList() {
        return videoList;
    }

    public void setVideoList(ArrayList<ModelLiveClassesData> videoList) {
        this.videoList = videoList;
    }

    /**
     * Prints the list through ArrayList.toString, which calls toString on each entry.
     */
    @Override
    public String toString() {
        return "LiveClassSectionModel{" +
                "sectionTitle='" + sectionTitle + '\'' +
                ", videoList=" + videoList +
                '}';
    }
}
