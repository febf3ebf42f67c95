/*
 * Wraps an API reply as a status code and a list of items. It has no setters, so its values come
 * only from JSON deserialization.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class YoututbeApiModel {

    @SerializedName("data")
    private List<YoutubeApiResponseItem> data;
    /**
     * If the "status" key is absent, this int stays at its default of 0 rather than being null.
     */
    @SerializedName("status")
    private int status;

    public List<YoutubeApiResponseItem> getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return
                "Response{" +
                        "data = '" + data + '\'' +
                        ",status = '" + status + '\'' +
                        "}";
    }

}
