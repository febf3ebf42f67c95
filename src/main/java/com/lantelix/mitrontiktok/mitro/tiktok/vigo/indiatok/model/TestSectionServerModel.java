/*
 * Carries a section's id, title and image link together with a question position and a question
 * count, under the keys section_id, section_title, section_image_link, current_question and
 * total_question. Gson maps these keys both ways, the getters and setters read and change the same
 * fields, and toString prints all five values.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TestSectionServerModel {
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
     * Stored as an int, so a non-numeric current_question value makes Gson throw a
     * JsonSyntaxException while parsing.
     */
    @SerializedName("current_question")
    @Expose
    private int currentQuestion;

    /**
     * An absent total_question key reads as 0. An object built with the constructor also starts at
     * 0 until setTotalQuestion is called.
     */
    @SerializedName("total_question")
    @Expose
    private int totalQuestion;

    public TestSectionServerModel(String sectionId, String sectionTitle, String sectionImageLink, int currentQuestion) {
        this.sectionId = sectionId;
        this.sectionTitle = sectionTitle;
        this.sectionImageLink = sectionImageLink;
        this.currentQuestion = 1;
        this.totalQuestion = 0;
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

    public int getCurrentQuestion() {
        return currentQuestion;
    }

    public void setCurrentQuestion(int currentQuestion) {
        this.currentQuestion = currentQuestion;
    }

    @Override
    public String toString() {
        return "TestSectionServerModel{" +
                "sectionId='" + sectionId + '\'' +
                ", sectionTitle='" + sectionTitle + '\'' +
                ", sectionImageLink='" + sectionImageLink + '\'' +
                ", currentQuestion=" + currentQuestion +
                ", totalQuestion=" + totalQuestion +
                '}';
    }

    public int getTotalQuestion() {
        return totalQuestion;
    }

    public void setTotalQuestion(int totalQuestion) {
        this.totalQuestion = totalQuestion;
    }
}
