package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A file queued on the downloads screen, kept as JSON in the app preferences (the pending one under
 * LATEST_VIDEO_DOWNLOAD_MODEL / LATEST_PDF_DOWNLOAD_MODEL, the queue under VIDEO_DOWNLOAD_LIST /
 * PDF_DOWNLOAD_LIST). Entries are matched by download link.
 */
public class NewDownloadModel {

    @Expose
    @SerializedName("title")
    private String title;

    /**
     * The YouTube link of the class, or "" when there is none (PDFs).
     */
    @Expose
    @SerializedName("youtube_link")
    private String youtubeLink;

    @Expose
    @SerializedName("download_link")
    private String downloadLink;

    /**
     * Where the file is written on the device.
     */
    @Expose
    @SerializedName("saved_path")
    private String savedPath;

    /**
     * "Video" or "pdf".
     */
    @Expose
    @SerializedName("type")
    private String type;

    /**
     * "0" when queued.
     */
    @Expose
    @SerializedName("status")
    private String status;

    /**
     * "1" lets the PDF viewer export an unencrypted copy.
     */
    @Expose
    @SerializedName("save_flag")
    private String saveFlag;

    /**
     * "0" until the downloaded file has been encrypted, then "1".
     */
    @Expose
    @SerializedName("encryption")
    private String encryption;

    public NewDownloadModel(String title, String youtubeLink, String downloadLink, String savedPath,
                            String type, String status, String saveFlag, String encryption) {
        this.title = title;
        this.youtubeLink = youtubeLink;
        this.downloadLink = downloadLink;
        this.savedPath = savedPath;
        this.type = type;
        this.status = status;
        this.saveFlag = saveFlag;
        this.encryption = encryption;
    }

    public String getTitle() {
        return title;
    }

    public String getYoutubeLink() {
        return youtubeLink;
    }

    public String getDownloadLink() {
        return downloadLink;
    }

    public String getSavedPath() {
        return savedPath;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getSaveFlag() {
        return saveFlag;
    }

    public String getEncryption() {
        return encryption;
    }

    public void setEncryption(String encryption) {
        this.encryption = encryption;
    }

    @Override
    public String toString() {
        return "NewDownloadModel{" +
                "title='" + title + '\'' +
                ", youtubeLink='" + youtubeLink + '\'' +
                ", downloadLink='" + downloadLink + '\'' +
                ", savedPath='" + savedPath + '\'' +
                ", type='" + type + '\'' +
                ", status='" + status + '\'' +
                ", saveFlag='" + saveFlag + '\'' +
                ", encryption='" + encryption + '\'' +
                '}';
    }
}
