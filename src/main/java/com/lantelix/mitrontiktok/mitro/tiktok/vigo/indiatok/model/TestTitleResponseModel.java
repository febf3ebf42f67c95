/*
 * Wraps a test-listing reply: a numeric status, a message, a total count held as text, the test
 * titles under test_titles and PDF entries under test_pdf. Gson fills it through the no-arg
 * constructor, and callers read the lists through the getters.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TestTitleResponseModel {
    /**
     * An int, so an absent status key reads as 0.
     */
    @SerializedName("status")
    private int status;

    @SerializedName("message")
    private String message;

    /**
     * total is text, so a caller that needs a number parses it, e.g. Integer.parseInt("12") gives
     * 12.
     */
    @SerializedName("total")
    private String total;

    /**
     * Either list stays null when its key is missing from the JSON, so callers check for null
     * before iterating. An empty JSON array gives an empty list instead.
     */
    @SerializedName("test_titles")
    private List<TestTitleModel> testTitleModelList;

    @SerializedName("test_pdf")
    private List<TestPdfModel>testPdfModelList;

    public TestTitleResponseModel(int status, String message, String total,
                                  List<TestTitleModel> testTitleModelList,List<TestPdfModel>testPdfModelList) {
        this.status = status;
        this.message = message;
        this.total = total;
        this.testTitleModelList = testTitleModelList;
        this.testPdfModelList =testPdfModelList;
    }

    public TestTitleResponseModel() {
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<TestTitleModel> getTestTitleModelList() {
        return testTitleModelList;
    }

    public void setTestTitleModelList(List<TestTitleModel> testTitleModelList) {
        this.testTitleModelList = testTitleModelList;
    }

    public List<TestPdfModel> getTestPdfModelList() {
        return testPdfModelList;
    }

    public void setTestPdfModelList(List<TestPdfModel> testPdfModelList) {
        this.testPdfModelList = testPdfModelList;
    }

    @Override
    public String toString() {
        // Each list prints through its own toString, which calls the toString of every element.
        return "TestTitleResponseModel{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", total='" + total + '\'' +
                ", testTitleModelList=" + testTitleModelList +
                ", testPdfModelList=" + testPdfModelList +
                '}';
    }
}
