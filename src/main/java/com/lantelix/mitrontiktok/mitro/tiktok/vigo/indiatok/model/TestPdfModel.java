/*
 * Maps one test-series PDF entry to five string fields, with read-only getters and a toString that
 * prints them all. Access and saving depend on the two flags, which stay as text, so callers
 * compare them with "1" rather than reading a boolean.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A PDF of a test series, the "test_pdf" list of get/test_titleV2. Users who have not bought the
 * series see only those with free_flag "1".
 */
public class TestPdfModel {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("pdf_url")
    @Expose
    private String pdfUrl;
    /**
     * Only the text "1" marks the PDF as free. Any other value, null included, leaves it hidden
     * from users who have not bought the series.
     */
    @SerializedName("free_flag")
    @Expose
    private String freeFlag;
    /**
     * This flag is kept apart from free_flag, so a PDF can be free but not savable, or savable but
     * not free.
     */
    @SerializedName("save_flag")
    @Expose
    private String saveFlag;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public String getFreeFlag() {
        return freeFlag;
    }

    public String getSaveFlag() {
        return saveFlag;
    }

    @Override
    public String toString() {
        // Debug text only: values are quoted as they stand, with no escaping.
        return "TestPdfModel{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", pdfUrl='" + pdfUrl + '\'' +
                ", freeFlag='" + freeFlag + '\'' +
                ", saveFlag='" + saveFlag + '\'' +
                '}';
    }
}
