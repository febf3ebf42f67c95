package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The quiz attached to a recorded class, from get/quiztitlebyid.
 */
public class QuizTitleByIdResponse {

    @Expose
    @SerializedName("data")
    private QuizTitleModel data;

    public QuizTitleModel getData() {
        return data;
    }
}
