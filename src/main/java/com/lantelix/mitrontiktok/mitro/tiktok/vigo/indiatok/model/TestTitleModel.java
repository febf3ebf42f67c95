/*
 * Describes one test in a listing: its id, title, series id, flags, time, question count, marks,
 * theme, completion and attempt state, plus a PDF link and a save flag. Gson fills it through the
 * no-arg constructor, and code builds one with the ten-argument constructor. Both paths feed the
 * same getters and setters.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TestTitleModel {
    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("test_series_id")
    @Expose
    private String testSeriesId;

    /**
     * Kept as a String, not a boolean, so callers compare it against the text that arrives in
     * free_flag.
     */
    @SerializedName("free_flag")
    @Expose
    private String freeFlag;

    /**
     * time, questions and marks are Strings even when they hold numbers, so a caller doing
     * arithmetic must parse them. For example, Integer.parseInt("30") gives 30, and a non-numeric
     * value throws NumberFormatException at that call rather than during Gson parsing.
     */
    @SerializedName("time")
    @Expose
    private String time;

    @SerializedName("questions")
    @Expose
    private String questions;

    @SerializedName("marks")
    @Expose
    private String marks;

    @SerializedName("exam_theme")
    @Expose
    private String examTheme;
    /**
     * Mapped from is_completed. An absent key leaves it false, because the no-arg constructor sets
     * nothing.
     */
    @Expose
    @SerializedName("is_completed")
    private boolean completed;

    @Expose
    @SerializedName("is_test_attempted")
    private boolean attempted;

    /**
     * pdfUrl and saveFlag are outside the ten-argument constructor, so an object built with it has
     * both null until the setters or Gson fill them.
     */
    @SerializedName("pdf_url")
    @Expose
    private String pdfUrl;
    @SerializedName("save_flag")
    @Expose
    private String saveFlag;


    public String getPdfUrl() {
        return pdfUrl;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public String getSaveFlag() {
        return saveFlag;
    }

    public void setSaveFlag(String saveFlag) {
        this.saveFlag = saveFlag;
    }

    /**
     * Arguments are assigned to fields by position. Passing questions and marks the other way
     * round still compiles, since both are Strings, but each then holds the other's value.
     */
    public TestTitleModel(String id, String title, String testSeriesId, String freeFlag,
                          String time, String questions, String marks, String examTheme, boolean completed, boolean attempted) {

        this.id = id;
        this.title = title;
        this.testSeriesId = testSeriesId;
        this.freeFlag = freeFlag;
        this.time = time;
        this.questions = questions;
        this.marks = marks;
        this.examTheme = examTheme;
        this.completed = completed;
        this.attempted = attempted;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public boolean isCompleted() {
        return completed;
    }

    /**
     * Gson uses this constructor when parsing, so fields missing from the JSON keep Java defaults:
     * null for the Strings and false for the two booleans.
     */
    public TestTitleModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTestSeriesId() {
        return testSeriesId;
    }

    public void setTestSeriesId(String testSeriesId) {
        this.testSeriesId = testSeriesId;
    }

    public String getFreeFlag() {
        return freeFlag;
    }

    public void setFreeFlag(String freeFlag) {
        this.freeFlag = freeFlag;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getQuestions() {
        return questions;
    }

    public void setQuestions(String questions) {
        this.questions = questions;
    }

    public String getMarks() {
        return marks;
    }

    public void setMarks(String marks) {
        this.marks = marks;
    }

    public String getExamTheme() {
        return examTheme;
    }

    public void setExamTheme(String examTheme) {
        this.examTheme = examTheme;
    }

    @Override
    public String toString() {
        // Prints the ten values the long constructor sets. completed and attempted are quoted like
        // the text fields, e.g. completed='true'.
        return "TestTitleModel{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", testSeriesId='" + testSeriesId + '\'' +
                ", freeFlag='" + freeFlag + '\'' +
                ", time='" + time + '\'' +
                ", questions='" + questions + '\'' +
                ", marks='" + marks + '\'' +
                ", completed='" + completed + '\'' +
                ", attempted='" + attempted + '\'' +
                ", examTheme='" + examTheme + '\'' +
                '}';
    }

    public boolean isAttempted() {
        return attempted;
    }

    public void setAttempted(boolean attempted) {
        this.attempted = attempted;
    }
}
