package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A bought test series inside a purchase record, key "testseriesdt".
 */
public class PurchasedTestSeriesModel {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Exam the series belongs to; sent on as the "courseid" extra.
     */
    @SerializedName("exam")
    @Expose
    private String exam;
    @SerializedName("logo")
    @Expose
    private String logo;
    @SerializedName("feature_1")
    @Expose
    private String feature1;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getExam() {
        return exam;
    }

    public String getLogo() {
        return logo;
    }

    public String getFeature1() {
        return feature1;
    }
}
