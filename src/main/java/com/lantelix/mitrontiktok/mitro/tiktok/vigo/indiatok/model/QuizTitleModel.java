/*
 * Describes one quiz entry as strings: its identifier, title, exam, attempt flag and question
 * total. It is filled either by the five-argument constructor or by Gson from JSON. It implements
 * Serializable, so instances can go wherever Java serialization is used.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QuizTitleModel implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("exam")
    @Expose
    private String exam;
    /**
     * checkattempt and totalquestion are text, so any yes/no or numeric meaning must be parsed by
     * the caller.
     */
    @SerializedName("checkattempt")
    @Expose
    private String checkattempt;

    @SerializedName("totalquestion")
    @Expose
    private String totalquestion;


    /**
     * Because the class has no no-argument constructor, Gson does not call this one. It allocates
     * the object directly and sets only the keys present, leaving the other fields null.
     */
    public QuizTitleModel(String id, String title, String exam, String checkattempt, String totalquestion) {
        this.id = id;
        this.title = title;
        this.exam = exam;
        this.checkattempt = checkattempt;
        this.totalquestion = totalquestion;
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

    public String getExam() {
        return exam;
    }

    public void setExam(String exam) {
        this.exam = exam;
    }

    public String getTotalquestion() {
        return totalquestion;
    }

    public void setTotalquestion(String totalquestion) {
        this.totalquestion = totalquestion;
    }

    public String getCheckattempt() {
        return checkattempt;
    }

    public void setCheckattempt(String checkattempt) {
        this.checkattempt = checkattempt;
    }

    /**
     * Produces a debug string with each value in single quotes, so a null title prints as
     * title='null'.
     */
    @Override
    public String toString() {
        return "QuizTitleModel{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", exam='" + exam + '\'' +
                ", checkattempt='" + checkattempt + '\'' +
                ", totalquestion='" + totalquestion + '\'' +
                '}';
    }
}
