package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.AllTopicModel;

import java.util.List;

/**
 * Topics of a subject in a purchased course, from get/alltopicfrmlivecourseclass.
 */
public class AllTopicResponse {

    @Expose
    @SerializedName("data")
    private List<AllTopicModel> data;

    public List<AllTopicModel> getData() {
        return data;
    }
}
