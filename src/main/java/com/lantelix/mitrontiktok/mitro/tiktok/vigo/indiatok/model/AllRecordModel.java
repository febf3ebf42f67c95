/*
 * Gson-mapped study-material record. Its seventeen String fields, each bound to a JSON key by
 * @SerializedName, cover: the id and title, the material type, the file, PDF and download links,
 * the thumbnail, course and live status, the exam, subject, topic, concept and section labels, a
 * date-time string, a quiz title id and a save flag. Every field has a getter and a setter, so
 * Gson can fill an instance and later code can change it. No value is parsed or checked here: ids,
 * dates and flags stay as the raw strings the JSON holds.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.SerializedName;

public class AllRecordModel
{

    /**
     * Ids are kept as Strings; compare them with equals, not by numeric value.
     */
    @SerializedName("id")
    private String id;
    /**
     * The JSON key is capitalized, and Gson matches keys case-sensitively, so a payload with a
     * lowercase title key leaves this null.
     */
    @SerializedName("Title")
    private String Title;
    @SerializedName("material_type")
    private String material_type;
    /**
     * file_link, pdf_link and download_link come from three separate keys; none falls back to
     * another when absent.
     */
    @SerializedName("file_link")
    private String file_link;
    @SerializedName("thumbnail")
    private String thumbnail;
    @SerializedName("course_id")
    private String course_id;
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
     * Kept as the raw text from the JSON; nothing in this class parses it as a date.
     */
    @SerializedName("date_and_time")
    private String date_and_time;
    @SerializedName("download_link")
    private String download_link;
    /**
     * The Java name is camelCase while the JSON key uses underscores, so the field can be renamed
     * freely as long as the annotation stays.
     */
    @SerializedName("quiz_title_id")
    private String quizTitleId;
    /**
     * The flag stays a String, so checks compare text values rather than a boolean.
     */
    @SerializedName("save_flag")
    private String save_flag;

    /**
     * Prints all seventeen fields in declaration order with values in single quotes; a null field
     * shows as 'null'.
     */
    @Override
    public String toString() {
        return "AllRecordModel{" +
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
                ", quizTitleId='" + quizTitleId + '\'' +
                ", save_flag='" + save_flag + '\'' +
                '}';
    }

    public String getId() {
        return id;
    }

    /**
     * Setters replace fields in place, so every holder of the same instance sees the change.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return Title;
    }

    /**
     * Assigns the capitalized field Title; the parameter is lowercase, so no this. is needed.
     */
    public void setTitle(String title) {
        Title = title;
    }

    public String getMaterial_type() {
        return material_type;
    }

    public void setMaterial_type(String material_type) {
        this.material_type = material_type;
    }

    public String getFile_link() {
        return file_link;
    }

    public void setFile_link(String file_link) {
        this.file_link = file_link;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getLive_status() {
        return live_status;
    }

    public void setLive_status(String live_status) {
        this.live_status = live_status;
    }

    public String getExam() {
        return exam;
    }

    public void setExam(String exam) {
        this.exam = exam;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getConcept() {
        return concept;
    }

    public void setConcept(String concept) {
        this.concept = concept;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getPdf_link() {
        return pdf_link;
    }

    public void setPdf_link(String pdf_link) {
        this.pdf_link = pdf_link;
    }

    public String getDate_and_time() {
        return date_and_time;
    }

    public void setDate_and_time(String date_and_time) {
        this.date_and_time = date_and_time;
    }

    public String getDownload_link() {
        return download_link;
    }

    public void setDownload_link(String download_link) {
        this.download_link = download_link;
    }

    public String getQuizTitleId() {
        return quizTitleId;
    }

    public void setQuizTitleId(String quizTitleId) {
        this.quizTitleId = quizTitleId;
    }

    public String getSave_flag() {
        return save_flag;
    }

    public void setSave_flag(String save_flag) {
        this.save_flag = save_flag;
    }

    /**
     * All seventeen parameters are Strings taken by position, so two swapped arguments still
     * compile; keep call sites in the same order as this list.
     */
    public AllRecordModel(String id, String title, String material_type, String file_link, String thumbnail, String course_id, String live_status, String exam, String subject, String topic, String concept, String section, String pdf_link, String date_and_time, String download_link, String quizTitleId, String save_flag) {
        this.id = id;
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
        this.quizTitleId = quizTitleId;
        this.save_flag = save_flag;
    }
}
