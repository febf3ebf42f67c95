/*
 * Holds one schedule or study-material entry: id, title, material type, file, thumbnail, PDF and
 * download links, course id, live status, exam, subject, topic, concept, section, a date-and-time
 * text and a save flag. Every field is a String whose JSON key has the same spelling as the field
 * name. The sixteen-argument constructor fills every field. Only save_flag has a setter, so Gson,
 * which writes the fields by reflection, is the other way the values change.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TimeTableModel {

    /**
     * Arguments map to fields by position, and all sixteen are Strings. Swapping two, such as
     * pdf_link and download_link, compiles but stores each link in the other's field.
     */
    public TimeTableModel(String id, String title, String material_type, String file_link, String thumbnail,
                          String course_id, String live_status, String exam, String subject, String topic, String concept,
                          String section, String pdf_link, String date_and_time, String download_link,String save_flag) {
        this.id = id;
        // Title is capitalized in both the field and the JSON key, and Gson matches keys
        // case-sensitively. A lowercase "title" key in the JSON is therefore not mapped here.
        Title = title;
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
        this.save_flag=save_flag;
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

    /**
     * The fields come after the getters. Gson maps by field name and annotation, so this order has
     * no effect on parsing.
     */
    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("Title")
    @Expose
    private String Title;

    @SerializedName("material_type")
    @Expose
    private String material_type;

    @SerializedName("file_link")
    @Expose
    private String file_link;

    @SerializedName("thumbnail")
    @Expose
    private String thumbnail;

    @SerializedName("course_id")
    @Expose
    private String course_id;

    @SerializedName("live_status")
    @Expose
    private String live_status;

    @SerializedName("exam")
    @Expose
    private String exam;

    @SerializedName("subject")
    @Expose
    private String subject;

    @SerializedName("topic")
    @Expose
    private String topic;

    @SerializedName("concept")
    @Expose
    private String concept;

    @SerializedName("section")
    @Expose
    private String section;

    @SerializedName("pdf_link")
    @Expose
    private String pdf_link;

    /**
     * Kept as raw text, since nothing here parses it into a date. Any date formatting or time-zone
     * handling is left to the caller.
     */
    @SerializedName("date_and_time")
    @Expose
    private String date_and_time;

    @SerializedName("download_link")
    @Expose
    private String download_link;

    @SerializedName("save_flag")
    @Expose
    private String save_flag;

    @Override
    public String toString() {
        // Prints all sixteen fields in declaration order, each in single quotes, so a null value
        // shows as 'null'.
        return "TimeTableModel{" +
                "id='" + id + '\'' +
                ", Title='" + Title + '\'' +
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

    public String getSave_flag() {
        return save_flag;
    }

    public void setSave_flag(String save_flag) {
        this.save_flag = save_flag;
    }
}
