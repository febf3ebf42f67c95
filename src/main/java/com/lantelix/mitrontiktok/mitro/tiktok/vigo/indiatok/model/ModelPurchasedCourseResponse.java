package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The user's bought courses, from get/mycourse; a live class plays in full only when its course
 * is among them.
 */
public class ModelPurchasedCourseResponse {

    @Expose
    @SerializedName("data")
    private ArrayList<ModelPurchasedCourseData> data;

    public ArrayList<ModelPurchasedCourseData> getData() {
        return data;
    }
}
