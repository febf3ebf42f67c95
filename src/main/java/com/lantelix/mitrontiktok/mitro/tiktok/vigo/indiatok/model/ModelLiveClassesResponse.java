/*
 * Gson fills an ArrayList of ModelLiveClassesData from the "data" array; getData hands back that
 * same list, or null when the key is absent.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Live course classes, from get/live_course_class.
 */
public class ModelLiveClassesResponse {

    @Expose
    @SerializedName("data")
    private ArrayList<ModelLiveClassesData> data;

    public ArrayList<ModelLiveClassesData> getData() {
        return data;
    }
}
