/*
 * Holds one purchased course as Gson reads it from JSON. Each field is bound to a snake_case key
 * by @SerializedName, and the getters and setters only return or replace the stored value, with no
 * checks or conversion. Every field is a String, so prices, seat numbers, counts and dates arrive
 * as text, and any arithmetic or date handling is left to the caller. Instances share no state,
 * and the methods can be called in any order.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The class relies on the implicit no-argument constructor, which Gson runs before filling fields.
 * Any key missing from the JSON leaves its field null rather than an empty string.
 */
public class PurchasedCoursesModel {

    /**
     * The id is kept as text. Gson reads a JSON number in a String field as its digits, so an id
     * sent as 12 is stored as "12".
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("course_name")
    @Expose
    private String courseName;
    @SerializedName("exam")
    @Expose
    private String exam;
    @SerializedName("course_thumbnail")
    @Expose
    private String courseThumbnail;
    /**
     * The five feature slots are separate fields, not a list. A course with fewer features leaves
     * the later slots null, so callers must check each one before showing it.
     */
    @SerializedName("course_feature_1")
    @Expose
    private String courseFeature1;
    @SerializedName("course_feature_2")
    @Expose
    private String courseFeature2;
    @SerializedName("course_feature_3")
    @Expose
    private String courseFeature3;
    @SerializedName("course_feature_4")
    @Expose
    private String courseFeature4;
    @SerializedName("course_feature_5")
    @Expose
    private String courseFeature5;
    /**
     * The price is stored exactly as sent, for example "499" or "499.00". Turning it into a number
     * is left to the caller and fails if the key was absent and the value is null.
     */
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("seats")
    @Expose
    private String seats;
    /**
     * The video, PDF and test counts are text as well. Integer.parseInt(getVideoCount()) throws
     * NumberFormatException when the value is null or holds a non-digit value.
     */
    @SerializedName("video_count")
    @Expose
    private String videoCount;
    @SerializedName("pdf_count")
    @Expose
    private String pdfCount;
    @SerializedName("test_count")
    @Expose
    private String testCount;
    @SerializedName("course_description")
    @Expose
    private String courseDescription;
    @SerializedName("course_demo_video")
    @Expose
    private String courseDemoVideo;
    @SerializedName("course_demo_pdf")
    @Expose
    private String courseDemoPdf;
    /**
     * The start and end dates are plain strings in whatever format the JSON carries. Nothing here
     * parses them or checks that the start comes before the end.
     */
    @SerializedName("start_date")
    @Expose
    private String startDate;
    @SerializedName("end_date")
    @Expose
    private String endDate;
    /**
     * The JSON key test_series_id is bound to a field named testid. Renaming the field keeps
     * reading working, but changing the annotation stops that key from being read.
     */
    @SerializedName("test_series_id")
    @Expose
    private String testid;

    /**
     * These accessor names follow the field name testid rather than the JSON key, which is why
     * they differ from the other camel-cased getter and setter pairs.
     */
    public String getTestid() {
        return testid;
    }

    public void setTestid(String testid) {
        this.testid = testid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getExam() {
        return exam;
    }

    public void setExam(String exam) {
        this.exam = exam;
    }

    public String getCourseThumbnail() {
        return courseThumbnail;
    }

    public void setCourseThumbnail(String courseThumbnail) {
        this.courseThumbnail = courseThumbnail;
    }

    public String getCourseFeature1() {
        return courseFeature1;
    }

    public void setCourseFeature1(String courseFeature1) {
        this.courseFeature1 = courseFeature1;
    }

    public String getCourseFeature2() {
        return courseFeature2;
    }

    public void setCourseFeature2(String courseFeature2) {
        this.courseFeature2 = courseFeature2;
    }

    public String getCourseFeature3() {
        return courseFeature3;
    }

    public void setCourseFeature3(String courseFeature3) {
        this.courseFeature3 = courseFeature3;
    }

    public String getCourseFeature4() {
        return courseFeature4;
    }

    public void setCourseFeature4(String courseFeature4) {
        this.courseFeature4 = courseFeature4;
    }

    public String getCourseFeature5() {
        return courseFeature5;
    }

    public void setCourseFeature5(String courseFeature5) {
        this.courseFeature5 = courseFeature5;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSeats() {
        return seats;
    }

    public void setSeats(String seats) {
        this.seats = seats;
    }

    public String getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(String videoCount) {
        this.videoCount = videoCount;
    }

    public String getPdfCount() {
        return pdfCount;
    }

    public void setPdfCount(String pdfCount) {
        this.pdfCount = pdfCount;
    }

    public String getTestCount() {
        return testCount;
    }

    public void setTestCount(String testCount) {
        this.testCount = testCount;
    }

    public String getCourseDescription() {
        return courseDescription;
    }

    public void setCourseDescription(String courseDescription) {
        this.courseDescription = courseDescription;
    }

    public String getCourseDemoVideo() {
        return courseDemoVideo;
    }

    public void setCourseDemoVideo(String courseDemoVideo) {
        this.courseDemoVideo = courseDemoVideo;
    }

    public String getCourseDemoPdf() {
        return courseDemoPdf;
    }

    public void setCourseDemoPdf(String courseDemoPdf) {
        this.courseDemoPdf = courseDemoPdf;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
