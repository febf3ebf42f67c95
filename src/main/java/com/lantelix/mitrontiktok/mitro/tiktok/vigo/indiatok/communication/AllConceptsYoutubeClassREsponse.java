package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.AllConceptYoutubeClassModel;

import java.util.List;

/**
 * Concepts of a topic in a free YouTube course, from get/youtubeclassconceptapi.
 */
public class AllConceptsYoutubeClassREsponse {

    @Expose
    @SerializedName("data")
    private List<AllConceptYoutubeClassModel> data;

    public List<AllConceptYoutubeClassModel> getData() {
        return data;
    }
}
