/*
 * Gson maps the width, height and link of one picture size from Vimeo's JSON.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One rendition of a Vimeo video picture.
 */
public class VimeoPictureSize {

    /**
     * Both dimensions read 0 when their keys are missing.
     */
    @Expose
    @SerializedName("width")
    private int width;

    @Expose
    @SerializedName("height")
    private int height;

    /**
     * Null when absent.
     */
    @Expose
    @SerializedName("link")
    private String link;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getLink() {
        return link;
    }
}
