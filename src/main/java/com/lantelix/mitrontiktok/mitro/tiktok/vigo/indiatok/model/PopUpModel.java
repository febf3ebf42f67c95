/*
 * Describes one pop-up entry: image link, type flag, item id, title, URL and an is_shown flag,
 * mapped from JSON keys such as ImageLink, TypeFlag and Item_id. Fields are set through the
 * seven-argument constructor or deserialization and changed through plain setters.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.SerializedName;

public class PopUpModel {
    @SerializedName("id")
    private String id;
    /**
     * The JSON keys mix capitalisation styles (ImageLink, TypeFlag, Item_id, is_shown), so each
     * annotation must match the source's spelling exactly.
     */
    @SerializedName("ImageLink")
    private String imageLink;
    @SerializedName("TypeFlag")
    private String typeFlag;
    @SerializedName("Item_id")
    private String itemId;

    @SerializedName("title")
    private String title;
    @SerializedName("url")
    private String url;

    /**
     * A missing is_shown key leaves isShown false, the boolean default.
     */
    @SerializedName("is_shown")
    private boolean isShown;

    public PopUpModel(String id, String imageLink, String typeFlag, String itemId, String title, String url, boolean isShown) {
        this.id = id;
        this.imageLink = imageLink;
        this.typeFlag = typeFlag;
        this.itemId = itemId;
        this.title = title;
        this.url = url;
        this.isShown = isShown;
    }

    /**
     * Prints all seven fields, quoting the String ones.
     */
    @Override
    public String toString() {
        return "PopUpModel{" +
                "id='" + id + '\'' +
                ", imageLink='" + imageLink + '\'' +
                ", typeFlag='" + typeFlag + '\'' +
                ", itemId='" + itemId + '\'' +
                ", title='" + title + '\'' +
                ", url='" + url + '\'' +
                ", isShown=" + isShown +
                '}';
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageLink() {
        return imageLink;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    public String getTypeFlag() {
        return typeFlag;
    }

    public void setTypeFlag(String typeFlag) {
        this.typeFlag = typeFlag;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Accessors follow the JavaBeans boolean pattern: isShown() reads the field and setShown()
     * writes it.
     */
    public boolean isShown() {
        return isShown;
    }

    public void setShown(boolean shown) {
        isShown = shown;
    }
}
