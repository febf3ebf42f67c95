package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Questions of one test, all sections together, from Test_Series/test_question.
 */
public class TestQuestionResponseModel {

    @Expose
    @SerializedName("data")
    private List<QuestionResponseModel> data;

    public List<QuestionResponseModel> getData() {
        return data;
    }
}
