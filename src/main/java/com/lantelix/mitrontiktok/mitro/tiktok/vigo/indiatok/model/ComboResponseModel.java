/*
 * Gson reads the "data" array into a list of ComboModel; the field stays null when the answer
 * lacks that key.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Combo offers, from get/getcombo.
 */
public class ComboResponseModel {

    @Expose
    @SerializedName("data")
    private List<ComboModel> data;

    public List<ComboModel> getData() {
        return data;
    }
}
