package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A bought study material (a PDF) inside a purchase record, key "studymaterialdt".
 */
public class PurchasedStudyMaterialModel {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("pdf_link")
    @Expose
    private String pdfLink;
    /**
     * "1" when the PDF may be saved on the device.
     */
    @SerializedName("save_flag")
    @Expose
    private String saveFlag;

    public String getTitle() {
        return title;
    }

    public String getPdfLink() {
        return pdfLink;
    }

    public String getSaveFlag() {
        return saveFlag;
    }
}
