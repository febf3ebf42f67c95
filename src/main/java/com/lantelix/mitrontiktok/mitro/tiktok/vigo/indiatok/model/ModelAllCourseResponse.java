package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Every course, from get/courselist; used to find the course of a live class that was not bought.
 */
public class ModelAllCourseResponse {

    @Expose
    @SerializedName("data")
    private ArrayList<ModelAllCourseData> data;

    public ArrayList<ModelAllCourseData> getData() {
        return data;
    }
}
