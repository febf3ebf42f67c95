/*
 * Holds one exam entry read from JSON, with each field bound to its key by Gson's @SerializedName.
 * Values are set once, by the constructor or by deserialization, and are read only through
 * getters, since there are no setters.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.SerializedName;

public class YoutubeClassExamListModel {

    @SerializedName("id")
    private String  id;
    @SerializedName("exam_name")
    private String exam_name;
    @SerializedName("exam_category")
    private String exam_category;
    @SerializedName("exam_logo")
    private String exam_logo;
    /**
     * Kept as a String, so any arithmetic on the count needs parsing first, and a non-numeric
     * value only fails at that point.
     */
    @SerializedName("totalvideos")
    private String totalvideos;

    public YoutubeClassExamListModel(String id, String exam_name, String exam_category, String exam_logo, String totalvideos) {
        this.id = id;
        this.exam_name = exam_name;
        this.exam_category = exam_category;
        this.exam_logo = exam_logo;
        this.totalvideos = totalvideos;
    }

    public String getId() {
        return id;
    }

    public String getExam_name() {
        return exam_name;
    }

    public String getExam_category() {
        return exam_category;
    }

    public String getExam_logo() {
        return exam_logo;
    }

    public String getTotalvideos() {
        return totalvideos;
    }

    /**
     * Prints every field in quoted form for logging; a null field shows as 'null' inside the
     * quotes.
     */
    @Override
    public String toString() {
        return "YoutubeClassExamListModel{" +
                "id='" + id + '\'' +
                ", exam_name='" + exam_name + '\'' +
                ", exam_category='" + exam_category + '\'' +
                ", exam_logo='" + exam_logo + '\'' +
                ", totalvideos='" + totalvideos + '\'' +
                '}';
    }
}
