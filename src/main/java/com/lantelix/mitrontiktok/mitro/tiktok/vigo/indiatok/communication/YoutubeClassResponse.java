package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.YoutubeClassModel;

import java.util.List;

/**
 * Free YouTube classes of one exam and type (1 live, 2 time table), from
 * get/youtubeclassbyexamandtype.
 */
public class YoutubeClassResponse {

    @Expose
    @SerializedName("data")
    private List<YoutubeClassModel> data;

    public List<YoutubeClassModel> getData() {
        return data;
    }
}
