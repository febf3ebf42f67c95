/*
 * Holds one test section that Gson maps from the keys section_id, section_title,
 * section_image_link, section_completed and questions, with the section's questions nested as
 * TestQuestionModel objects. The constructor and setters fill the same fields Gson writes, and
 * toString renders them back in a JSON-like shape.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TestSectionModel {

    @SerializedName("section_id")
    @Expose
    private String sectionId;

    @SerializedName("section_title")
    @Expose
    private String sectionTitle;

    @SerializedName("section_image_link")
    @Expose
    private String sectionImageLink;

    /**
     * A missing section_completed key leaves this false, the default for a boolean field.
     */
    @SerializedName("section_completed")
    @Expose
    private boolean sectionCompleted;

    /**
     * The list is held by reference, so changes to the list passed in, or to the one the getter
     * returns, are seen through this object.
     */
    @SerializedName("questions")
    @Expose
    private ArrayList<TestQuestionModel> testQuestionModelArrayList;

    public TestSectionModel(String sectionId, String sectionTitle, String sectionImageLink, ArrayList<TestQuestionModel> testQuestionModelArrayList) {
        this.sectionId = sectionId;
        this.sectionTitle = sectionTitle;
        this.sectionImageLink = sectionImageLink;
        this.testQuestionModelArrayList = testQuestionModelArrayList;
        // A section built in code starts as not completed, and setSectionCompleted changes that
        // afterwards.
        this.sectionCompleted = false;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getSectionTitle() {
        return sectionTitle;
    }

    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

    public String getSectionImageLink() {
        return sectionImageLink;
    }

    public void setSectionImageLink(String sectionImageLink) {
        this.sectionImageLink = sectionImageLink;
    }

    public ArrayList<TestQuestionModel> getTestQuestionModelArrayList() {
        return testQuestionModelArrayList;
    }

    public void setTestQuestionModelArrayList(ArrayList<TestQuestionModel> testQuestionModelArrayList) {
        this.testQuestionModelArrayList = testQuestionModelArrayList;
    }

    public boolean isSectionCompleted() {
        return sectionCompleted;
    }

    public void setSectionCompleted(boolean sectionCompleted) {
        this.sectionCompleted = sectionCompleted;
    }

    @Override
    public String toString() {
        // Each value is wrapped in double quotes, the boolean included, e.g.
        // "sectionCompleted":"false", and a null title comes out as the quoted text null. The
        // question list goes through ArrayList.toString, which gives [a, b] built from each
        // element's own toString.
        return "{" +
                "\"sectionId\":" + "\"" + sectionId + "\"" +
                ", \"sectionTitle\":" + "\"" +  sectionTitle + "\"" +
                ", \"sectionImageLink\":" + "\"" +  sectionImageLink + "\"" +
                ", \"sectionCompleted\":" + "\"" + sectionCompleted + "\"" +
                ", \"questions\":" +  testQuestionModelArrayList +
                '}';
    }
}
