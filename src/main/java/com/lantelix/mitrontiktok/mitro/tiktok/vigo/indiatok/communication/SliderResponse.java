/*
 * Parsed answer of the banner call: an integer status next to the banner list, both filled by Gson
 * from keys of the same name.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.SliderModel;

import java.util.List;

/**
 * Answer of get/slider: the home banners under "data".
 */
public class SliderResponse {

    /**
     * 0 when the key is absent.
     */
    @Expose
    @SerializedName("status")
    private int status;

    /**
     * Null when "data" is absent; an empty array gives an empty list.
     */
    @Expose
    @SerializedName("data")
    private List<SliderModel> data;

    public int getStatus() {
        return status;
    }

    public List<SliderModel> getData() {
        return data;
    }
}
