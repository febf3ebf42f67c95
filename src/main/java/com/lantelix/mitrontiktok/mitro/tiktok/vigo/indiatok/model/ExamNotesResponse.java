package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of exam notes of one exam category, from get/exam_notes.
 */
public class ExamNotesResponse {

    @Expose
    @SerializedName("data")
    private List<ExamNotesModel> data;

    public List<ExamNotesModel> getData() {
        return data;
    }
}
