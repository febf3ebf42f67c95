/*
 * Tracks one entry of a test's question navigator: the section and question it belongs to, the
 * question text, and an int state. It has no JSON mapping and is built in code.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

public class TestNavModel {
    private String sectionId;
    private String questionId;
    private String question;
    /**
     * No range is enforced on state; any int can be stored and is returned unchanged.
     */
    private int state;

    public TestNavModel(String sectionId, String questionId, String question, int state) {
        this.sectionId = sectionId;
        this.questionId = questionId;
        this.question = question;
        this.state = state;
    }

    public String getSectionId() {
        return sectionId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getQuestion() {
        return question;
    }

    public int getState() {
        return state;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setState(int state) {
        this.state = state;
    }
}
