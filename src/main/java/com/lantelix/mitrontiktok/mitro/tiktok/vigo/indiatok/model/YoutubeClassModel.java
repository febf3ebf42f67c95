/*
 * Describes one class item for an exam: its title, material type, media and download links, live
 * status, topic path, timestamp and saved flag, all kept as strings mapped to JSON keys by Gson's
 * @SerializedName. Unlike the exam and subject models, every one of its fourteen fields has a
 * setter, so any field can change after the object is built or parsed. toString dumps all fields
 * for logging.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.SerializedName;

public class YoutubeClassModel {
    @SerializedName("id")
    private String id;
    /**
     * The JSON key is the capitalized "Title", so a payload that uses lowercase "title" leaves
     * this field null.
     */
    @SerializedName("Title")
    private String title;
    @SerializedName("material_type")
    private String material_type;
    @SerializedName("file_link")
    private String file_link;
    @SerializedName("thumbnail")
    private String thumbnail;
    /**
     * Live status is kept as raw text; this class neither interprets nor validates its values.
     */
    @SerializedName("live_status")
    private String live_status;
    @SerializedName("exam_id")
    private String exam_id;
    @SerializedName("subject")
    private String subject;
    @SerializedName("topic")
    private String topic;
    @SerializedName("concept")
    private String concept;
    /**
     * The timestamp stays an unparsed string, so its format is whatever the server sends, and any
     * sorting or comparison must parse it first.
     */
    @SerializedName("date_and_time")
    private String date_and_time;
    @SerializedName("download_link")
    private String download_link;

    /**
     * Bound to the key "ypdf_link", not "pdf_link". Renaming the field or its accessors leaves the
     * JSON mapping intact, but changing the annotation breaks it.
     */
    @SerializedName("ypdf_link")
    private String pdf_link;

    /**
     * The saved state is a string, not a boolean, so callers must compare its text rather than
     * test it directly.
     */
    @SerializedName("save_flag")
    private String save_flag;

    /**
     * All fourteen arguments are Strings taken by position, so the compiler cannot catch two
     * swapped values. The order follows the field order, with pdf_link and then save_flag last.
     */
    public YoutubeClassModel(String id, String title, String material_type, String file_link, String thumbnail, String live_status, String exam_id, String subject, String topic, String concept, String date_and_time, String download_link, String pdf_link,String save_flag) {
        this.id = id;
        this.title = title;
        this.material_type = material_type;
        this.file_link = file_link;
        this.thumbnail = thumbnail;
        this.live_status = live_status;
        this.exam_id = exam_id;
        this.subject = subject;
        this.topic = topic;
        this.concept = concept;
        this.date_and_time = date_and_time;
        this.download_link = download_link;
        this.pdf_link = pdf_link;
        this.save_flag = save_flag;
    }

    public String getPdf_link() {
        return pdf_link;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMaterial_type() {
        return material_type;
    }

    public String getFile_link() {
        return file_link;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getLive_status() {
        return live_status;
    }

    public String getExam_id() {
        return exam_id;
    }

    public String getSubject() {
        return subject;
    }

    public String getTopic() {
        return topic;
    }

    public String getConcept() {
        return concept;
    }

    public String getDate_and_time() {
        return date_and_time;
    }

    public String getDownload_link() {
        return download_link;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMaterial_type(String material_type) {
        this.material_type = material_type;
    }

    public void setFile_link(String file_link) {
        this.file_link = file_link;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setLive_status(String live_status) {
        this.live_status = live_status;
    }

    public void setExam_id(String exam_id) {
        this.exam_id = exam_id;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setConcept(String concept) {
        this.concept = concept;
    }

    public void setDate_and_time(String date_and_time) {
        this.date_and_time = date_and_time;
    }

    public void setDownload_link(String download_link) {
        this.download_link = download_link;
    }

    public void setPdf_link(String pdf_link) {
        this.pdf_link = pdf_link;
    }


    public String getSave_flag() {
        return save_flag;
    }

    public void setSave_flag(String save_flag) {
        this.save_flag = save_flag;
    }

    /**
     * Prints all fourteen fields in declaration order, each value quoted.
     */
    @Override
    public String toString() {
        return "YoutubeClassModel{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", material_type='" + material_type + '\'' +
                ", file_link='" + file_link + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", live_status='" + live_status + '\'' +
                ", exam_id='" + exam_id + '\'' +
                ", subject='" + subject + '\'' +
                ", topic='" + topic + '\'' +
                ", concept='" + concept + '\'' +
                ", date_and_time='" + date_and_time + '\'' +
                ", download_link='" + download_link + '\'' +
                ", pdf_link='" + pdf_link + '\'' +
                ", save_flag='" + save_flag + '\'' +
                '}';
    }
}
