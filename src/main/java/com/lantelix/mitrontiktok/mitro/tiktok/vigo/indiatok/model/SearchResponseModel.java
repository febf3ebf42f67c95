/*
 * Groups the results of one search into a status string and four typed lists: courses, test
 * series, paid records and free records. Each list is bound to its own JSON key. The getters and
 * setters return and replace the stored list references without copying them.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchResponseModel {
    @SerializedName("status")
    private String status;

    /**
     * Gson bypasses the constructor, so a list key missing from the response leaves its field
     * null, while an empty array gives an empty list. Callers should handle both cases.
     */
    @SerializedName("courses")
    private List<CourseModel> courseList;

    @SerializedName("test_series")
    private List<TestSeriesModel> testSeriesList;

    @SerializedName("paid_records")
    private List<AllRecordModel> paidRecordsList;

    @SerializedName("free_records")
    private List<AllRecordYoutubeClassModel> freeRecordsList;

    public SearchResponseModel(String status, List<CourseModel> courseList, List<TestSeriesModel> testSeriesList, List<AllRecordModel> paidRecordsList, List<AllRecordYoutubeClassModel> freeRecordsList) {
        this.status = status;
        this.courseList = courseList;
        this.testSeriesList = testSeriesList;
        this.paidRecordsList = paidRecordsList;
        this.freeRecordsList = freeRecordsList;
    }


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<CourseModel> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<CourseModel> courseList) {
        this.courseList = courseList;
    }

    public List<TestSeriesModel> getTestSeriesList() {
        return testSeriesList;
    }

    public void setTestSeriesList(List<TestSeriesModel> testSeriesList) {
        this.testSeriesList = testSeriesList;
    }

    public List<AllRecordModel> getPaidRecordsList() {
        return paidRecordsList;
    }

    public void setPaidRecordsList(List<AllRecordModel> paidRecordsList) {
        this.paidRecordsList = paidRecordsList;
    }

    public List<AllRecordYoutubeClassModel> getFreeRecordsList() {
        return freeRecordsList;
    }

    public void setFreeRecordsList(List<AllRecordYoutubeClassModel> freeRecordsList) {
        this.freeRecordsList = freeRecordsList;
    }

    /**
     * Nested lists print through each element's own toString, so the output grows with the number
     * of results.
     */
    @Override
    public String toString() {
        return "SearchResponseModel{" +
                "status='" + status + '\'' +
                ", courseList=" + courseList +
                ", testSeriesList=" + testSeriesList +
                ", paidRecordsList=" + paidRecordsList +
                ", freeRecordsList=" + freeRecordsList +
                '}';
    }
}
