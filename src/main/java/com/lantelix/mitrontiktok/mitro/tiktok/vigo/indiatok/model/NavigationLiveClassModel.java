/*
 * Gson reads each element of the "data" array into a NavigationLiveClassDataModel; getData returns
 * that list, or null when the key is absent.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of featured live classes, from get/live_class.
 */
public class NavigationLiveClassModel {

    @Expose
    @SerializedName("data")
    private List<NavigationLiveClassDataModel> data;

    public List<NavigationLiveClassDataModel> getData() {
        return data;
    }
}
