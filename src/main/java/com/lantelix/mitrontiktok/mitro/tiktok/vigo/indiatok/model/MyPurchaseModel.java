/*
 * Describes one purchase: purchase, transaction and item ids, the item type, and three lists of
 * purchased study material, test series and courses. The lists map from the JSON keys
 * studymaterialdt, testseriesdt and coursedt. They start empty, so a response without one of those
 * keys yields an empty list rather than null.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable with no serialVersionUID, so changing fields alters the derived id; the list
 * element types must also be Serializable for a write to succeed.
 */
public class MyPurchaseModel implements Serializable {

    @SerializedName("purchaseid")
    @Expose
    private String purchaseid;
    @SerializedName("transactionid")
    @Expose
    private String transactionid;
    @SerializedName("itemid")
    @Expose
    private String itemid;
    @SerializedName("itemtypeid")
    @Expose
    private String itemtypeid;
    @SerializedName("itemtype")
    @Expose
    private String itemtype;
    /**
     * A null passed to a setter replaces the starting empty list, so the matching getter can then
     * return null.
     */
    @SerializedName("studymaterialdt")
    @Expose
    private List<PurchasedStudyMaterialModel> studyMaterial = new ArrayList<>();
    @SerializedName("testseriesdt")
    @Expose
    private List<PurchasedTestSeriesModel> testSeries = new ArrayList<>();

    @SerializedName("coursedt")
    @Expose
    private List<PurchasedCoursesModel> course = new ArrayList<>();

    public String getPurchaseid() {
        return purchaseid;
    }

    public void setPurchaseid(String purchaseid) {
        this.purchaseid = purchaseid;
    }

    public String getTransactionid() {
        return transactionid;
    }

    public void setTransactionid(String transactionid) {
        this.transactionid = transactionid;
    }

    public String getItemid() {
        return itemid;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public String getItemtypeid() {
        return itemtypeid;
    }

    public void setItemtypeid(String itemtypeid) {
        this.itemtypeid = itemtypeid;
    }

    public String getItemtype() {
        return itemtype;
    }

    public void setItemtype(String itemtype) {
        this.itemtype = itemtype;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to it changes this purchase.
     */
    public List<PurchasedStudyMaterialModel> getStudymaterial() {
        return studyMaterial;
    }

    public void setStudymaterial(List<PurchasedStudyMaterialModel> studyMaterial) {
        this.studyMaterial = studyMaterial;
    }

    public List<PurchasedTestSeriesModel> getTestseries() {
        return testSeries;
    }

    public void setTestseries(List<PurchasedTestSeriesModel> testSeries) {
        this.testSeries = testSeries;
    }

    public List<PurchasedCoursesModel> getCourse() {
        return course;
    }

    public void setCourse(List<PurchasedCoursesModel> course) {
        this.course = course;
    }

}
