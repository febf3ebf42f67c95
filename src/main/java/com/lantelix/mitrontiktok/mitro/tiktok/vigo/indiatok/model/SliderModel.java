/*
 * Holds one slider entry read from JSON: an id, an image link, a type flag, an item id, a title
 * and a URL. The class has only getters, so once it is constructed or read by Gson, its values
 * cannot be changed through it.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.SerializedName;

public class SliderModel {

    @SerializedName("id")
    private String id;

    /**
     * The JSON keys here use mixed case, such as ImageLink and Item_id, and must match exactly. A
     * key sent as imagelink would not match, and image would stay null.
     */
    @SerializedName("ImageLink")
    private String image;

    @SerializedName("TypeFlag")
    private String typeflag;

    @SerializedName("Item_id")
    private String itemid;

    @SerializedName("title")
    private String title;

    @SerializedName("url")
    private String url;

    public SliderModel(String id, String image, String typeflag, String itemid, String title, String url) {
        this.id = id;
        this.image = image;
        this.typeflag = typeflag;
        this.itemid = itemid;
        this.title = title;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getTypeflag() {
        return typeflag;
    }

    public String getItemid() {
        return itemid;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Each value is quoted for debugging, so a null prints as 'null'.
     */
    @Override
    public String toString() {
        return "SliderModel{" +
                "id='" + id + '\'' +
                ", image='" + image + '\'' +
                ", typeflag='" + typeflag + '\'' +
                ", itemid='" + itemid + '\'' +
                ", title='" + title + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
