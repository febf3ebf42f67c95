package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of a YouTube Data API v3 search: the videos, the paging totals and the token of the
 * next page (absent on the last page).
 */
public class YoutubeDataApiModel {

    @Expose
    @SerializedName("items")
    private List<YoutubeChannelVideoItemModel> items;

    @Expose
    @SerializedName("pageInfo")
    private YoutubeChannelVideoPageInfoModel pageInfo;

    @Expose
    @SerializedName("nextPageToken")
    private String nextPageToken;

    public List<YoutubeChannelVideoItemModel> getYoutubeChannelVideoItemModels() {
        return items;
    }

    public YoutubeChannelVideoPageInfoModel getYoutubeChannelVideoPageInfoModel() {
        return pageInfo;
    }

    public String getNextPageToken() {
        return nextPageToken;
    }
}
