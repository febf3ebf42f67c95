/*
 * Holds the parsed subject list of one course; Gson fills it by reflection from the JSON key
 * "data".
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.MyCourseStudyModel;

import java.util.List;

/**
 * Subjects of one purchased course, from get/allsubjectfrmlivecourseclass.
 */
public class MyCourseStudyResponse {

    /**
     * Null when the body has no "data" key; an empty JSON array gives an empty list.
     */
    @Expose
    @SerializedName("data")
    private List<MyCourseStudyModel> data;

    public List<MyCourseStudyModel> getData() {
        return data;
    }
}
