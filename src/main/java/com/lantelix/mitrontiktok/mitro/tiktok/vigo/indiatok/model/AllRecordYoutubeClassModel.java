/*
 * Gson-mapped record for YouTube class material with fourteen String fields: the id and title, the
 * material type, the file, PDF and download links, the thumbnail, live status, exam id, subject,
 * topic and concept, a date-time string and a save flag. Only save_flag has a setter; the rest
 * stay fixed once Gson or the constructor fills them. Values stay raw strings and are not parsed
 * here.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.SerializedName;

public class AllRecordYoutubeClassModel {

    @SerializedName("id")
    private String id;
    /**
     * Capitalized JSON key; Gson matches keys case-sensitively, so a lowercase title key would not
     * fill this field.
     */
    @SerializedName("Title")
    private String Title;
    @SerializedName("material_type")
    private String material_type;
    @SerializedName("file_link")
    private String file_link;
    @SerializedName("thumbnail")
    private String thumbnail;
    @SerializedName("live_status")
    private String live_status;
    /**
     * Holds an exam id under the key exam_id, unlike the exam label in AllRecordModel.
     */
    @SerializedName("exam_id")
    private String exam_id;
    @SerializedName("subject")
    private String subject;
    @SerializedName("topic")
    private String topic;
    @SerializedName("concept")
    private String concept;
    /**
     * Kept as raw text; nothing here parses it as a date.
     */
    @SerializedName("date_and_time")
    private String date_and_time;
    @SerializedName("download_link")
    private String download_link;

    /**
     * Read from the key ypdf_link, not pdf_link, so a payload keyed pdf_link leaves this null.
     */
    @SerializedName("ypdf_link")
    private String pdf_link;
    @SerializedName("save_flag")
    private String save_flag;




    /**
     * Fourteen positional String arguments, with pdf_link and save_flag last after download_link;
     * swapped arguments still compile, so keep call sites aligned.
     */
    public AllRecordYoutubeClassModel(String id, String title, String material_type, String file_link, String thumbnail, String live_status, String exam_id, String subject, String topic, String concept, String date_and_time, String download_link,String pdf_link,String save_flag) {
        this.id = id;
        Title = title;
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

    /**
     * Returns the value mapped from ypdf_link.
     */
    public String getPdf_link() {
        return pdf_link;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return Title;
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

    /**
     * Lists all fourteen fields with quoted values; null shows as 'null'.
     */
    @Override
    public String toString() {
        return "AllRecordYoutubeClassModel{" +
                "id='" + id + '\'' +
                ", Title='" + Title + '\'' +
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

    public String getSave_flag() {
        return save_flag;
    }

    /**
     * The only setter, so save_flag is the one field that can change after construction.
     */
    public void setSave_flag(String save_flag) {
        this.save_flag = save_flag;
    }
}
