/*
 * Holds the parsed question list of one quiz; Gson fills it by reflection from the JSON key
 * "data".
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.QuizQuestionsModel;

import java.util.List;

/**
 * Questions of one quiz, from get/quizquestion.
 */
public class QuizQuestionsResponse {

    /**
     * Null when the body has no "data" key; an empty JSON array gives an empty list.
     */
    @Expose
    @SerializedName("data")
    private List<QuizQuestionsModel> data;

    public List<QuizQuestionsModel> getData() {
        return data;
    }
}
