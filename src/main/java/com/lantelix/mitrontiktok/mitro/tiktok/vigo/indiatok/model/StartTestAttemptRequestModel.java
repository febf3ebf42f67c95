package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of Test_Series/start_test. The time is the first timer in seconds and answer is the
 * fresh paper as JSON text.
 */
public class StartTestAttemptRequestModel {

    @Expose
    @SerializedName("test_id")
    private String testId;

    @Expose
    @SerializedName("user_id")
    private String userId;

    @Expose
    @SerializedName("time_remaining")
    private String timeRemaining;

    @Expose
    @SerializedName("answer")
    private String answer;

    public StartTestAttemptRequestModel(String testId, String userId, String timeRemaining, String answer) {
        this.testId = testId;
        this.userId = userId;
        this.timeRemaining = timeRemaining;
        this.answer = answer;
    }
}
