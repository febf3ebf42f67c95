package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One current affairs item. type "1" is a daily article; the PDF link opens in a web view.
 */
public class CaModel {

    /**
     * Numeric id as a string.
     */
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("title")
    private String title;

    /**
     * Numeric type as a string; 1 marks a daily article.
     */
    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("pdf_link")
    private String pdfLink;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getPdfLink() {
        return pdfLink;
    }
}
