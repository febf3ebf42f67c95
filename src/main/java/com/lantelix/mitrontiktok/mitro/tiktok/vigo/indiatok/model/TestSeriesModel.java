package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One test series. Counts and the price come as numeric text. Cached as JSON in the TEST_SERIES_LIST
 * style preferences and SELECTED_TEST_SERIES.
 */
public class TestSeriesModel {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("exam_name")
    @Expose
    private String examName;
    @SerializedName("logo")
    @Expose
    private String logo;
    @SerializedName("offer_price")
    @Expose
    private String offerPrice;
    @SerializedName("feature_1")
    @Expose
    private String feature1;
    @SerializedName("feature_2")
    @Expose
    private String feature2;
    @SerializedName("feature_3")
    @Expose
    private String feature3;
    /**
     * Number of tests; free_test of them are free.
     */
    @SerializedName("total_test_title")
    @Expose
    private String totalTestTitle;
    @SerializedName("free_test")
    @Expose
    private String freeTest;
    /**
     * Number of PDFs; free_test_pdf of them are free, paid_test_pdf are not.
     */
    @SerializedName("total_test_pdf")
    @Expose
    private String totaltestpdf;
    @SerializedName("free_test_pdf")
    @Expose
    private String freeTestpdf;
    @SerializedName("paid_test_pdf")
    @Expose
    private String paidTestpdf;
    /**
     * Whether the user has bought the series: "1" or "0" in the lists; search sends "true" or
     * "false", which TestSeriesAdapter rewrites to "1" or "0".
     */
    @SerializedName("is_paid")
    @Expose
    private String paid;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getExamName() {
        return examName;
    }

    public String getLogo() {
        return logo;
    }

    public String getOfferPrice() {
        return offerPrice;
    }

    public String getFeature1() {
        return feature1;
    }

    public String getFeature2() {
        return feature2;
    }

    public String getFeature3() {
        return feature3;
    }

    public String getTotalTestTitle() {
        return totalTestTitle;
    }

    public String getFreeTest() {
        return freeTest;
    }

    public String getTotaltestpdf() {
        return totaltestpdf;
    }

    public String getFreeTestpdf() {
        return freeTestpdf;
    }

    public String getPaidTestpdf() {
        return paidTestpdf;
    }

    public String isPaid() {
        return paid;
    }

    public void setPaid(String paid) {
        this.paid = paid;
    }

    @Override
    public String toString() {
        return "TestSeriesModel{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", examName='" + examName + '\'' +
                ", offerPrice='" + offerPrice + '\'' +
                ", totalTestTitle='" + totalTestTitle + '\'' +
                ", freeTest='" + freeTest + '\'' +
                ", totaltestpdf='" + totaltestpdf + '\'' +
                ", freeTestpdf='" + freeTestpdf + '\'' +
                ", paidTestpdf='" + paidTestpdf + '\'' +
                ", paid='" + paid + '\'' +
                '}';
    }
}
