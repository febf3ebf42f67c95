package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.AllTopicYoutubeClassModel;

import java.util.List;

/**
 * Topics of a subject in a free YouTube course, from get/youtubeclasstopicapi.
 */
public class AllTopicYoutubeResponse {

    @Expose
    @SerializedName("data")
    private List<AllTopicYoutubeClassModel> data;

    public List<AllTopicYoutubeClassModel> getData() {
        return data;
    }
}
