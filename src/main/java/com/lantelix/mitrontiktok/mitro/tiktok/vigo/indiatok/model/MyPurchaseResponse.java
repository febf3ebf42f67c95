/*
 * Gson reads the "data" array into a list of MyPurchaseModel; getData returns it as parsed, or
 * null when the key is missing.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The user's purchases, from get/get_all_purchases.
 */
public class MyPurchaseResponse {

    @Expose
    @SerializedName("data")
    private List<MyPurchaseModel> data;

    public List<MyPurchaseModel> getData() {
        return data;
    }
}
