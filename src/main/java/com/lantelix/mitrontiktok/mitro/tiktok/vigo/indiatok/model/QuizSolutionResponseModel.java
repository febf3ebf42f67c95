package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of post/quizattempt: status 200 when the attempt was scored, and the scored quiz.
 */
public class QuizSolutionResponseModel {

    @Expose
    @SerializedName("status")
    private int status;

    @Expose
    @SerializedName("data")
    private QuizSolutionModel data;

    public int getStatus() {
        return status;
    }

    public QuizSolutionModel getData() {
        return data;
    }
}
