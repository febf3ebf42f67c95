/*
 * Bundles the four values used to report a problem with a test question: user, question, test and
 * issue text. Gson writes them under snake_case keys when the object is serialized to JSON. The
 * values are set through the constructor and can later be replaced by the setters.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReportQuestionRequestModel {
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("question_id")
    @Expose
    private String questionId;
    @SerializedName("test_id")
    @Expose
    private String testId;
    @SerializedName("issue")
    @Expose
    private String issue;

    /**
     * No argument is checked here, so a null passed in stays null. By default Gson leaves null
     * fields out of the JSON it writes.
     */
    public ReportQuestionRequestModel(String userId, String questionId, String testId, String issue) {
        this.userId = userId;
        this.questionId = questionId;
        this.testId = testId;
        this.issue = issue;
    }

    /**
     * Debug text only; this is not the JSON body Gson produces.
     */
    @Override
    public String toString() {
        return "ReportQuestionRequestModel{" +
                "userId='" + userId + '\'' +
                ", questionId='" + questionId + '\'' +
                ", testId='" + testId + '\'' +
                ", issue='" + issue + '\'' +
                '}';
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getTestId() {
        return testId;
    }

    public void setTestId(String testId) {
        this.testId = testId;
    }

    public String getIssue() {
        return issue;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }
}
