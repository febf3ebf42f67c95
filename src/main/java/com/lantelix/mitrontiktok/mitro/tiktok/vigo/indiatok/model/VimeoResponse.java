package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Vimeo video details from videos/{video_id}; only the pictures are mapped.
 */
public class VimeoResponse {

    @Expose
    @SerializedName("pictures")
    private VimeoPictures pictures;

    public VimeoPictures getPictures() {
        return pictures;
    }
}
