package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The exam categories that have notes, from get/distinctexamnotes; one tab each.
 */
public class DistinctExamsResponse {

    @Expose
    @SerializedName("data")
    private List<ExamCategory> data;

    public List<ExamCategory> getData() {
        return data;
    }
}
