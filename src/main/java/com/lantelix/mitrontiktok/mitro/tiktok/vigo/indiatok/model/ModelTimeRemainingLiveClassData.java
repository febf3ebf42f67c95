package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Seconds of free preview left for the user on one live class.
 */
public class ModelTimeRemainingLiveClassData {

    /**
     * Whole seconds as a string, e.g. "300".
     */
    @Expose
    @SerializedName("time")
    private String time;

    public String getTime() {
        return time;
    }
}
