package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One answer of a quiz attempt; the list of them goes to post/quizattempt as the JSON "answer"
 * field. selectedoption "0" means skipped.
 */
public class QuizQuestionResponseModel {

    @Expose
    @SerializedName("questionid")
    private String questionId;

    @Expose
    @SerializedName("selectedoption")
    private String selectedOption;

    @Expose
    @SerializedName("answer")
    private String answer;

    public QuizQuestionResponseModel(String questionId, String selectedOption, String answer) {
        this.questionId = questionId;
        this.selectedOption = selectedOption;
        this.answer = answer;
    }
}
