/*
 * Holds one subject's id, name and logo, read from the JSON keys subjectid, subject_name and
 * subject_logo or set through the constructor. There are no setters, so nothing in the class
 * changes the values afterwards.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.SerializedName;

public class MyCourseStudyModel {

    @SerializedName("subjectid")
    private String subjectid;

    /**
     * The constructor sits above the last two field declarations; that placement does not affect
     * the assignments.
     */
    public MyCourseStudyModel(String subjectid, String subject_name, String subject_logo) {
        this.subjectid = subjectid;
        this.subject_name = subject_name;
        this.subject_logo = subject_logo;
    }

    @SerializedName("subject_name")
    private String subject_name;
    @SerializedName("subject_logo")
    private String subject_logo;

    public String getSubjectid() {
        return subjectid;
    }

    public String getSubject_name() {
        return subject_name;
    }



    public String getSubject_logo() {
        return subject_logo;
    }

    @Override
    public String toString() {
        return "MyCourseStudyModel{" +
                "subjectid='" + subjectid + '\'' +
                ", subject_name='" + subject_name + '\'' +
                ", subject_logo='" + subject_logo + '\'' +
                '}';
    }
}
