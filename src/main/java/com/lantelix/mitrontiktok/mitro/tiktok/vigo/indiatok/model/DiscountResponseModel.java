/*
 * Carries a status string and a nested DiscountModel, which Gson maps from the "status" and
 * "discount" keys of a response.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DiscountResponseModel {
    @Expose
    @SerializedName("status")
    private String status;

    /**
     * Stays null when the response has no discount object, so read the status or check for null
     * before using it.
     */
    @Expose
    @SerializedName("discount")
    private DiscountModel discount;

    public DiscountResponseModel(String status, DiscountModel discount) {
        this.status = status;
        this.discount = discount;
    }

    @Override
    public String toString() {
        // The nested discount is printed through its own toString, or as null when absent.
        return "DiscountResponseModel{" +
                "status='" + status + '\'' +
                ", discount=" + discount +
                '}';
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public DiscountModel getDiscount() {
        return discount;
    }

    public void setDiscount(DiscountModel discount) {
        this.discount = discount;
    }


}
