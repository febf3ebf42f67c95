/*
 * Holds one live-class or material entry: title, links, exam, subject, topic, concept, status,
 * date, course id and quiz id, all as Strings. Only save_flag and quiz_id carry explicit JSON
 * names. If Gson reads this class with default naming, every other key must match the field name
 * exactly, including the capitalised Title. Each field has a plain getter and setter.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Java serialization works because every field is a String; with no serialVersionUID declared,
 * changing the field set breaks reading of older serialized copies.
 */
public class ModelLiveClassesData implements Serializable {
    private String id;
    /**
     * The setter's parameter title differs from this field only in case, so its unqualified
     * assignment reaches the field.
     */
    private String Title;
    private String material_type;
    private String file_link;
    private String pdf_link;
    /**
     * date_and_time stays raw text and is not parsed anywhere in this class.
     */
    private String date_and_time;
    private String exam;
    private String subject;
    private String concept;
    private String thumbnail;
    private String live_status;
    @SerializedName("save_flag")
    private String save_flag;
    private String topic;
    private String download_link;
    private String course_id;
    /**
     * The camel-case field name differs from the key quiz_id, so this annotation is what lets Gson
     * fill it.
     */
    @SerializedName("quiz_id")
    private String quizId;

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getConcept() {
        return concept;
    }

    public void setConcept(String concept) {
        this.concept = concept;
    }


    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getPdf_link() {
        return pdf_link;
    }

    public void setPdf_link(String pdf_link) {
        this.pdf_link = pdf_link;
    }

    public String getMaterial_type() {
        return material_type;
    }

    public void setMaterial_type(String material_type) {
        this.material_type = material_type;
    }

    public String getExam() {
        return exam;
    }

    public void setExam(String exam) {
        this.exam = exam;
    }

    public String getDownload_link() {
        return download_link;
    }

    public void setDownload_link(String download_link) {
        this.download_link = download_link;
    }

    public String getDate_and_time() {
        return date_and_time;
    }

    public void setDate_and_time(String date_and_time) {
        this.date_and_time = date_and_time;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getFile_link() {
        return file_link;
    }

    public void setFile_link(String file_link) {
        this.file_link = file_link;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLive_status() {
        return live_status;
    }

    public void setLive_status(String live_status) {
        this.live_status = live_status;
    }

    public String getSave_flag() {
        return save_flag;
    }

    public void setSave_flag(String save_flag) {
        this.save_flag = save_flag;
    }

    public String getQuizId() {
        return quizId;
    }

    public void setQuizId(String quizId) {
        this.quizId = quizId;
    }
}
