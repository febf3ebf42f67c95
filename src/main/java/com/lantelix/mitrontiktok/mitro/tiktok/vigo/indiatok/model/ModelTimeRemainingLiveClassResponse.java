package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Free preview time left for a live class, from get/classtimetable. Only the first entry is read.
 */
public class ModelTimeRemainingLiveClassResponse {

    @Expose
    @SerializedName("data")
    private List<ModelTimeRemainingLiveClassData> data;

    public List<ModelTimeRemainingLiveClassData> getData() {
        return data;
    }
}
