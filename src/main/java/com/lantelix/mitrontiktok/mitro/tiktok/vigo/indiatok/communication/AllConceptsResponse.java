/*
 * Gson fills data from the response's "data" array. getData returns null when that key is missing.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.AllConceptModel;

import java.util.List;

/**
 * Concepts of a topic in a purchased course, from get/allconceptfrmlivecourseclass.
 */
public class AllConceptsResponse {

    @Expose
    @SerializedName("data")
    private List<AllConceptModel> data;

    public List<AllConceptModel> getData() {
        return data;
    }
}
