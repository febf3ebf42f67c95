/*
 * Maps one JSON object's "exam_category" key to a String, which @Expose keeps even when Gson
 * excludes unannotated fields.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExamCategory {
    @Expose
    @SerializedName("exam_category")
    private String examCategory;

    public String getExamCategory() {
        return examCategory;
    }

    public void setExamCategory(String examCategory) {
        this.examCategory = examCategory;
    }
}
