package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of Test_Series/reattempt_test: clears the user's attempt of one test.
 */
public class ReattemptTestModel {

    @Expose
    @SerializedName("test_id")
    private String testId;

    @Expose
    @SerializedName("user_id")
    private String userId;

    public ReattemptTestModel(String testId, String userId) {
        this.testId = testId;
        this.userId = userId;
    }
}
