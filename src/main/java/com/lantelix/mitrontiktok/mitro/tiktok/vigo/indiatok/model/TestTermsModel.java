/*
 * Pairs a terms text and a terms link with the record id and the test id they belong to, mapped
 * from the keys id, test_id, terms and terms_url. Either Gson or the four-argument constructor
 * builds it, and toString lists all four values.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.SerializedName;

public class TestTermsModel {

    @SerializedName("id")
    private String id;
    @SerializedName("test_id")
    private String testId;
    @SerializedName("terms")
    private String terms;
    @SerializedName("terms_url")
    private String termsUrl;

    public TestTermsModel(String id, String testId, String terms, String termsUrl) {
        this.id = id;
        this.testId = testId;
        this.terms = terms;
        this.termsUrl = termsUrl;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTestId() {
        return testId;
    }

    public void setTestId(String testId) {
        this.testId = testId;
    }

    public String getTerms() {
        return terms;
    }

    public void setTerms(String terms) {
        this.terms = terms;
    }

    public String getTermsUrl() {
        return termsUrl;
    }

    public void setTermsUrl(String termsUrl) {
        this.termsUrl = termsUrl;
    }

    @Override
    public String toString() {
        return "TestTermsModel{" +
                "id='" + id + '\'' +
                ", testId='" + testId + '\'' +
                ", terms='" + terms + '\'' +
                ", termsUrl='" + termsUrl + '\'' +
                '}';
    }
}
