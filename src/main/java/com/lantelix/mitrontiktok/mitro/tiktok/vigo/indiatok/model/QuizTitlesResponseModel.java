package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One page of quiz titles, from get/quiztitles. Serializable because QuizListFragment puts it in
 * its arguments.
 */
public class QuizTitlesResponseModel implements Serializable {

    @Expose
    @SerializedName("data")
    private List<QuizTitleModel> data;

    public List<QuizTitleModel> getData() {
        return data;
    }
}
