/*
 * Holds the parsed exam list; Gson fills it by reflection from the JSON key "data", one model per
 * array element.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.YoutubeClassExamListModel;

import java.util.List;

/**
 * Exams that have free YouTube classes, from get/examslist.
 */
public class YoutubeClassExamListResponse {

    /**
     * Null when the body has no "data" key; an empty JSON array gives an empty list.
     */
    @Expose
    @SerializedName("data")
    private List<YoutubeClassExamListModel> data;

    public List<YoutubeClassExamListModel> getData() {
        return data;
    }
}
