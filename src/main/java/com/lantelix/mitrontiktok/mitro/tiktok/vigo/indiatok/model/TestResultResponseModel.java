/*
 * Combines an attempt summary with the per-question solutions for a finished test. Gson fills it
 * from the test_attempt and questions keys and bypasses the constructor, so any key that is absent
 * leaves its field null.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TestResultResponseModel {
    @SerializedName("test_attempt")
    @Expose
    private TestAttemptModel testAttempt;

    /**
     * The field is declared as ArrayList, so Gson builds an ArrayList for the questions array. A
     * missing key leaves it null, while an empty array gives an empty list.
     */
    @SerializedName("questions")
    @Expose
    private ArrayList<TestQuestionSolutionModel> testQuestionSolutionModelArrayList;

    public TestResultResponseModel(TestAttemptModel testAttempt, ArrayList<TestQuestionSolutionModel> testQuestionSolutionModelArrayList) {
        this.testAttempt = testAttempt;
        this.testQuestionSolutionModelArrayList = testQuestionSolutionModelArrayList;
    }

    /**
     * Appends the attempt and the list through their own toString methods, so each solution's
     * details appear nested inside this output.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("TestResultResponseModel{");
        sb.append("testAttempt=").append(testAttempt);
        sb.append(", testQuestionSolutionModelArrayList=").append(testQuestionSolutionModelArrayList);
        sb.append('}');
        return sb.toString();
    }

    public TestAttemptModel getTestAttempt() {
        return testAttempt;
    }

    public void setTestAttempt(TestAttemptModel testAttempt) {
        this.testAttempt = testAttempt;
    }

    public ArrayList<TestQuestionSolutionModel> getTestQuestionSolutionModelArrayList() {
        return testQuestionSolutionModelArrayList;
    }

    public void setTestQuestionSolutionModelArrayList(ArrayList<TestQuestionSolutionModel> testQuestionSolutionModelArrayList) {
        this.testQuestionSolutionModelArrayList = testQuestionSolutionModelArrayList;
    }
}
