/*
 * Holds the parsed subject list; Gson fills it by reflection from the JSON key "data", one model
 * per array element.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.YoutubeClassStudyModel;

import java.util.List;

/**
 * Subjects of a free YouTube course exam, from get/youtubeclassstudyapi.
 */
public class YoutubeClassStudyResponse {

    /**
     * Null when the body has no "data" key; an empty JSON array gives an empty list.
     */
    @Expose
    @SerializedName("data")
    private List<YoutubeClassStudyModel> data;

    public List<YoutubeClassStudyModel> getData() {
        return data;
    }
}
