/*
 * Bundles one search query with its filters and paging offset into an object that Gson writes as
 * JSON. The constructor sets every field, and only the user id can change afterwards. The start
 * getter lets a caller read the offset back, and toString prints all six values.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of get/search. screen_name tells which screen searches ("SEARCH" and so on), exam_id
 * and course_id narrow the search ("" for none), start is the paging offset.
 */
public class SearchRequestModel {

    @Expose
    @SerializedName("text")
    private String text;

    @Expose
    @SerializedName("screen_name")
    private String screenName;

    @Expose
    @SerializedName("user_id")
    private String userId;

    @Expose
    @SerializedName("exam_id")
    private String examId;

    @Expose
    @SerializedName("course_id")
    private String courseId;

    /**
     * This is the only int field, so it goes out as a JSON number, while the other five go out as
     * strings.
     */
    @Expose
    @SerializedName("start")
    private int start;

    public SearchRequestModel(String text, String screenName, String userId, String examId, String courseId, int start) {
        this.text = text;
        this.screenName = screenName;
        this.userId = userId;
        this.examId = examId;
        this.courseId = courseId;
        this.start = start;
    }

    /**
     * This is the only setter, so the user id can be filled in or replaced after the object is
     * built, while every other filter stays as constructed.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getStart() {
        return start;
    }

    @Override
    public String toString() {
        // The output is plain text for logs, not JSON: each string is quoted as it stands, and a
        // null prints as the word null inside quotes.
        return "SearchRequestModel{" +
                "text='" + text + '\'' +
                ", screenName='" + screenName + '\'' +
                ", userId='" + userId + '\'' +
                ", examId='" + examId + '\'' +
                ", courseId='" + courseId + '\'' +
                ", start=" + start +
                '}';
    }
}
