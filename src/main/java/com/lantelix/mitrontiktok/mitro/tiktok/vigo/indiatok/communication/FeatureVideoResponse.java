/*
 * Gson fills data from the "data" array. A response without that key leaves getData returning
 * null.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.FeatureVideoModel;

import java.util.List;

/**
 * Featured videos, from get/featuredvideo.
 */
public class FeatureVideoResponse {

    @Expose
    @SerializedName("data")
    private List<FeatureVideoModel> data;

    public List<FeatureVideoModel> getData() {
        return data;
    }
}
