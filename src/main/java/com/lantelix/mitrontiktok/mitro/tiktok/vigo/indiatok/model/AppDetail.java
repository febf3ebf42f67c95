package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of post/updatedevicetoken: the maintenance, version and device checks under "data".
 */
public class AppDetail {

    @Expose
    @SerializedName("data")
    private VersionData data;

    public VersionData getData() {
        return data;
    }

    @Override
    public String toString() {
        return "AppDetail{" +
                "data=" + data +
                '}';
    }
}
