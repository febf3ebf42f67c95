/*
 * Wraps the list of picture sizes found under the key sizes. The list starts out empty, so a reply
 * without that key gives an empty list, not null.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VimeoPictures {
    @Expose
    @SerializedName("sizes")
    private List<VimeoPictureSize> sizes = new ArrayList<>();


    public List<VimeoPictureSize> getSizes() {
        return sizes;
    }

    public void setSizes(List<VimeoPictureSize> sizes) {
        this.sizes = sizes;
    }

}
