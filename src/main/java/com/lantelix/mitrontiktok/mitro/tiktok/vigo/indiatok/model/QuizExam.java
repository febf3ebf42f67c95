package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A tab of a category pager: an exam of get/quizuniqueexams, or a job notification category built
 * in code (JobsCategoryFragment), which also sets the category number.
 */
public class QuizExam {

    @Expose
    @SerializedName("exam")
    private String exam;

    @Expose
    @SerializedName("category")
    private int category;

    public String getExam() {
        return exam;
    }

    public void setExam(String exam) {
        this.exam = exam;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }
}
