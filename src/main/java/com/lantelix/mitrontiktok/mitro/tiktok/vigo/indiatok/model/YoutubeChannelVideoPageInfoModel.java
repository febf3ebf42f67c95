/*
 * Gson reads only "totalResults" from a search page's paging block; it stays 0 when absent.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class YoutubeChannelVideoPageInfoModel {

    @Expose
    @SerializedName("totalResults")
    private int totalResults;

    public int getTotalResults() {
        return totalResults;
    }
}
