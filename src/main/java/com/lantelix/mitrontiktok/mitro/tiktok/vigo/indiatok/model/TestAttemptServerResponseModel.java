package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The user's attempt of a test with the solutions, from Test_Series/test_attempt and
 * Test_Series/end_test_attempt.
 */
public class TestAttemptServerResponseModel {

    @Expose
    @SerializedName("data")
    private TestResultResponseModel testResultResponseModel;

    public TestResultResponseModel getTestResultResponseModel() {
        return testResultResponseModel;
    }
}
