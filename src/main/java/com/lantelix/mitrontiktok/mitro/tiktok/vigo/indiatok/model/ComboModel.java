/*
 * Gson-mapped bundle record with sixteen String fields: the id and title, two image links, a
 * price, three feature lines, a video link, video and exam counts, an active flag, a description,
 * an end date, and course and test-series item fields. The fields are declared in three groups
 * around the methods. Gson matches by @SerializedName, so where a field is declared does not
 * affect parsing. Every field has a getter and a setter. Price, counts, dates and flags stay raw
 * strings, so callers must parse them before any arithmetic or comparison.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.SerializedName;

public class ComboModel
{


    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;
    /**
     * Full-size image link; short_image_link below holds a second image link under its own key.
     */
    @SerializedName("image_link")
    private String imageLink;

    /**
     * Sixteen positional String arguments in the same order as the fields across the three
     * declaration groups; since all are Strings, a swap still compiles.
     */
    public ComboModel(String id, String title, String imageLink, String shortImageLink, String price, String feature1, String feature2, String feature3, String videoLink, String videoCount, String examsCount, String active, String description, String endDate, String courseItems, String testSeriesItems) {
        this.id = id;
        this.title = title;
        this.imageLink = imageLink;
        this.shortImageLink = shortImageLink;
        this.price = price;
        this.feature1 = feature1;
        this.feature2 = feature2;
        this.feature3 = feature3;
        this.videoLink = videoLink;
        this.videoCount = videoCount;
        this.examsCount = examsCount;
        this.active = active;
        this.description = description;
        this.endDate = endDate;
        this.courseItems = courseItems;
        this.testSeriesItems = testSeriesItems;
    }

    /**
     * Prints all sixteen fields with values in single quotes; a null field shows as 'null'.
     */
    @Override
    public String toString() {
        return "ComboModel{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", imageLink='" + imageLink + '\'' +
                ", shortImageLink='" + shortImageLink + '\'' +
                ", price='" + price + '\'' +
                ", feature1='" + feature1 + '\'' +
                ", feature2='" + feature2 + '\'' +
                ", feature3='" + feature3 + '\'' +
                ", videoLink='" + videoLink + '\'' +
                ", videoCount='" + videoCount + '\'' +
                ", examsCount='" + examsCount + '\'' +
                ", active='" + active + '\'' +
                ", description='" + description + '\'' +
                ", endDate='" + endDate + '\'' +
                ", courseItems='" + courseItems + '\'' +
                ", testSeriesItems='" + testSeriesItems + '\'' +
                '}';
    }

    /**
     * Declared after toString, yet Gson still fills it from short_image_link because matching goes
     * by the annotation.
     */
    @SerializedName("short_image_link")
    private String shortImageLink;
    /**
     * The price stays text; callers must parse it before any arithmetic.
     */
    @SerializedName("price")
    private String price;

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

    public String getImageLink() {
        return imageLink;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    public String getShortImageLink() {
        return shortImageLink;
    }

    public void setShortImageLink(String shortImageLink) {
        this.shortImageLink = shortImageLink;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getFeature1() {
        return feature1;
    }

    public void setFeature1(String feature1) {
        this.feature1 = feature1;
    }

    public String getFeature2() {
        return feature2;
    }

    public void setFeature2(String feature2) {
        this.feature2 = feature2;
    }

    public String getFeature3() {
        return feature3;
    }

    public void setFeature3(String feature3) {
        this.feature3 = feature3;
    }

    public String getVideoLink() {
        return videoLink;
    }

    public void setVideoLink(String videoLink) {
        this.videoLink = videoLink;
    }

    public String getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(String videoCount) {
        this.videoCount = videoCount;
    }

    public String getExamsCount() {
        return examsCount;
    }

    public void setExamsCount(String examsCount) {
        this.examsCount = examsCount;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getCourseItems() {
        return courseItems;
    }

    public void setCourseItems(String courseItems) {
        this.courseItems = courseItems;
    }

    public String getTestSeriesItems() {
        return testSeriesItems;
    }

    public void setTestSeriesItems(String testSeriesItems) {
        this.testSeriesItems = testSeriesItems;
    }



    /**
     * Three separate feature lines from the keys feature1 through feature3.
     */
    @SerializedName("feature1")
    private String feature1;

    @SerializedName("feature2")
    private String feature2;

    @SerializedName("feature3")
    private String feature3;

    @SerializedName("video_link")
    private String videoLink;

    /**
     * The count is kept as a String; a JSON number is still read, because Gson hands a number
     * token to a String field as its text, so 12 arrives as "12".
     */
    @SerializedName("video_count")
    private String videoCount;

    @SerializedName("exams_count")
    private String examsCount;

    /**
     * The active flag stays text; compare it by string value.
     */
    @SerializedName("active")
    private String active;

    @SerializedName("description")
    private String description;

    /**
     * The key is enddate, all lowercase, while the field is camelCase endDate.
     */
    @SerializedName("enddate")
    private String endDate;

    /**
     * Key courseitems; the value is a single String, and nothing here splits it into items.
     */
    @SerializedName("courseitems")
    private String courseItems;

    /**
     * Key testseriesitems; likewise a single String with no splitting in this class.
     */
    @SerializedName("testseriesitems")
    private String testSeriesItems;
}
