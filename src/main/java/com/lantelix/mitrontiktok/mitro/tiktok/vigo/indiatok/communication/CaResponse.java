/*
 * Gson reads the "data" array into data. getData returns null if the key is absent.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.CaModel;

import java.util.List;

/**
 * Current affairs items, from get/currentaffairs.
 */
public class CaResponse {

    @Expose
    @SerializedName("data")
    private List<CaModel> data;

    public List<CaModel> getData() {
        return data;
    }
}
