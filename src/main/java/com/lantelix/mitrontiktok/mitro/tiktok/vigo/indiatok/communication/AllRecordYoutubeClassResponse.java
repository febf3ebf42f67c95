package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.AllRecordYoutubeClassModel;

import java.util.List;

/**
 * Lessons of a free YouTube course for a subject, topic and concept, from
 * get/youtubeclassbyexamsubtopconceptapi.
 */
public class AllRecordYoutubeClassResponse {

    @Expose
    @SerializedName("data")
    private List<AllRecordYoutubeClassModel> data;

    public List<AllRecordYoutubeClassModel> getData() {
        return data;
    }
}
