package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A study material PDF (class notes or e-book). It opens when free or bought; otherwise it is
 * sold for price.
 */
public class StudyModel {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("pdf_link")
    private String pdfLink;

    /**
     * Price in rupees.
     */
    @Expose
    @SerializedName("price")
    private String price;

    /**
     * "1" when free.
     */
    @Expose
    @SerializedName("free_status")
    private String freeStatus;

    /**
     * "1" when the user has bought it.
     */
    @Expose
    @SerializedName("purchased_status")
    private String purchasedStatus;

    /**
     * "1" lets the viewer export an unencrypted copy.
     */
    @Expose
    @SerializedName("save_flag")
    private String saveFlag;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPdfLink() {
        return pdfLink;
    }

    public String getPrice() {
        return price;
    }

    public String getFreeStatus() {
        return freeStatus;
    }

    public String getPurchasedStatus() {
        return purchasedStatus;
    }

    public String getSaveFlag() {
        return saveFlag;
    }
}
