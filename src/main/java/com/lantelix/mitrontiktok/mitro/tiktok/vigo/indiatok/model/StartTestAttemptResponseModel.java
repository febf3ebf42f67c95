package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of Test_Series/start_test: the id later updates and the end of the attempt refer to.
 */
public class StartTestAttemptResponseModel {

    @Expose
    @SerializedName("test_attempt_id")
    private String testAttemptId;

    public String getTestAttemptId() {
        return testAttemptId;
    }

    @Override
    public String toString() {
        return "StartTestAttemptResponseModel{" +
                "testAttemptId='" + testAttemptId + '\'' +
                '}';
    }
}
