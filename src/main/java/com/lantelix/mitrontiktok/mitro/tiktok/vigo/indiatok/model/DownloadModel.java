/*
 * Holds one download entry as seven public String fields: name, image link, download link, saved
 * path, type, a downloaded marker and a save flag. Each field is public and also has a getter, and
 * only the save flag has a setter.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

public class DownloadModel {
    /**
     * These initial strings are always overwritten, because the only constructor assigns every
     * field, so callers never see them.
     */
    public String NAME = "title";
    public String IMAGE_LINK = "image";
    public String DOWNLOAD_LINK = "price";
    public String SAVED_PATH = "rating";
    public String TYPE = "category";
    public String IS_DOWNLOADED = "isdownload";
    public String SAVE_FLAG = "save_flag";

    /**
     * Arguments map by position to the fields in declaration order. All are Strings, so a
     * misordered call still compiles.
     */
    public DownloadModel(String name, String imageLink, String downloadLink, String savedPath, String type, String isDownloaded, String SAVE_FLAG) {
        this.NAME = name;
        this.IMAGE_LINK = imageLink;
        this.DOWNLOAD_LINK = downloadLink;
        this.SAVED_PATH = savedPath;
        this.TYPE = type;
        this.IS_DOWNLOADED = isDownloaded;
        this.SAVE_FLAG = SAVE_FLAG;
    }

    public String getNAME() {
        return NAME;
    }

    public String getIMAGE_LINK() {
        return IMAGE_LINK;
    }

    public String getDOWNLOAD_LINK() {
        return DOWNLOAD_LINK;
    }

    public String getSAVED_PATH() {
        return SAVED_PATH;
    }

    public String getTYPE() {
        return TYPE;
    }

    /**
     * Returns the marker as the text passed in; it is not converted to a boolean.
     */
    public String getIS_DOWNLOADED() {
        return IS_DOWNLOADED;
    }

    public String getSAVE_FLAG() {
        return SAVE_FLAG;
    }

    /**
     * The only field with a setter, so the save flag can be changed after construction. The public
     * fields can also be written directly.
     */
    public void setSAVE_FLAG(String SAVE_FLAG) {
        this.SAVE_FLAG = SAVE_FLAG;
    }

    @Override
    public String toString() {
        return "DownloadModel{" +
                "NAME='" + NAME + '\'' +
                ", IMAGE_LINK='" + IMAGE_LINK + '\'' +
                ", DOWNLOAD_LINK='" + DOWNLOAD_LINK + '\'' +
                ", SAVED_PATH='" + SAVED_PATH + '\'' +
                ", TYPE='" + TYPE + '\'' +
                ", IS_DOWNLOADED='" + IS_DOWNLOADED + '\'' +
                ", SAVE_FLAG='" + SAVE_FLAG + '\'' +
                '}';
    }
}
