/*
 * Holds one subject entry with its id, name and logo, mapped from JSON keys by Gson and readable
 * only through getters.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.SerializedName;

public class YoutubeClassStudyModel {

    @SerializedName("subjectid")
    private String subjectid;
    /**
     * The JSON keys "subjectname" and "subjectlogo" have no underscore, unlike the field names, so
     * only these annotations carry the mapping.
     */
    @SerializedName("subjectname")
    private String subject_name;
    @SerializedName("subjectlogo")
    private String subject_logo;

    public YoutubeClassStudyModel(String subjectid, String subject_name, String subject_logo) {
        this.subjectid = subjectid;
        this.subject_name = subject_name;
        this.subject_logo = subject_logo;
    }

    public String getSubjectid() {
        return subjectid;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public String getSubject_logo() {
        return subject_logo;
    }

    /**
     * Formats the three fields for logging.
     */
    @Override
    public String toString() {
        return "YoutubeClassStudyModel{" +
                "subjectid='" + subjectid + '\'' +
                ", subject_name='" + subject_name + '\'' +
                ", subject_logo='" + subject_logo + '\'' +
                '}';
    }
}
