/*
 * Carries one course material entry: file, PDF, download and thumbnail links, labels for exam,
 * subject, topic, concept and section, a status, a date and a course id. Gson's @SerializedName
 * maps each field to a JSON key. Every field except ytFlag is text. No setters exist for most
 * fields, so they are set only through the constructor or by deserialization. save_flag and ytFlag
 * are the exceptions.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.SerializedName;

public class LiveMyCourseModel
{

    @SerializedName("id")
    private String id;
    /**
     * The JSON key is capitalised "Title", unlike the other snake_case keys, so changing the
     * annotation would stop the title from being read.
     */
    @SerializedName("Title")
    private String title;
    @SerializedName("material_type")
    private String material_type;
    @SerializedName("file_link")
    private String file_link;
    @SerializedName("thumbnail")
    private String thumbnail;
    @SerializedName("course_id")
    private String course_id;
    /**
     * live_status is kept as the raw server string; nothing in this class interprets its values.
     */
    @SerializedName("live_status")
    private String live_status;
    @SerializedName("exam")
    private String exam;
    @SerializedName("subject")
    private String subject;
    @SerializedName("topic")
    private String topic;
    @SerializedName("concept")
    private String concept;
    @SerializedName("section")
    private String section;
    @SerializedName("pdf_link")
    private String pdf_link;
    /**
     * date_and_time stays unparsed text; parse it before comparing or sorting, since string order
     * need not match time order.
     */
    @SerializedName("date_and_time")
    private String date_and_time;
    @SerializedName("download_link")
    private String download_link;

    /**
     * save_flag is the only String field with a setter, so callers can update it in place on an
     * existing object.
     */
    @SerializedName("save_flag")
    private String save_flag;

    /**
     * An absent ytFlag key leaves the field at 0, the int default, because a primitive cannot hold
     * null.
     */
    @SerializedName("ytFlag")
    private int ytFlag;

    public int getYtFlag() {
        return ytFlag;
    }

    public void setYtFlag(int ytFlag) {
        this.ytFlag = ytFlag;
    }

    /**
     * Lists every String field in declaration order; ytFlag is not included.
     */
    @Override
    public String toString() {
        return "LiveMyCourseModel{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", material_type='" + material_type + '\'' +
                ", file_link='" + file_link + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", course_id='" + course_id + '\'' +
                ", live_status='" + live_status + '\'' +
                ", exam='" + exam + '\'' +
                ", subject='" + subject + '\'' +
                ", topic='" + topic + '\'' +
                ", concept='" + concept + '\'' +
                ", section='" + section + '\'' +
                ", pdf_link='" + pdf_link + '\'' +
                ", date_and_time='" + date_and_time + '\'' +
                ", download_link='" + download_link + '\'' +
                ", save_flag='" + save_flag + '\'' +
                '}';
    }

    /**
     * All but the last argument are Strings, so swapping two of them still compiles; keep the
     * argument order aligned with the field list when calling it.
     */
    public LiveMyCourseModel(String id, String title, String material_type, String file_link, String thumbnail, String course_id, String live_status, String exam, String subject, String topic, String concept, String section, String pdf_link, String date_and_time, String download_link,String save_flag,String type,int ytFlag) {
        this.id = id;
        this.id = id;
        this.title = title;
        this.material_type = material_type;
        this.file_link = file_link;
        this.thumbnail = thumbnail;
        this.course_id = course_id;
        this.live_status = live_status;
        this.exam = exam;
        this.subject = subject;
        this.topic = topic;
        this.concept = concept;
        this.section = section;
        this.pdf_link = pdf_link;
        this.date_and_time = date_and_time;
        this.download_link = download_link;
        this.save_flag = save_flag;


        this.ytFlag=ytFlag;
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

    public String getCourse_id() {
        return course_id;
    }

    public String getLive_status() {
        return live_status;
    }

    public String getExam() {
        return exam;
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


    public String getSection() {
        return section;
    }

    public String getPdf_link() {
        return pdf_link;
    }

    public String getDate_and_time() {
        return date_and_time;
    }

    public String getDownload_link() {
        return download_link;
    }

    public String getSave_flag() {
        return save_flag;
    }

    public void setSave_flag(String save_flag) {
        this.save_flag = save_flag;
    }
}
