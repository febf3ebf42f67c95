/*
 * Describes one course record with the same twenty-one String fields, getters, setters and
 * toString layout as ModelAllCourseData. These cover name, description, exam name, category and
 * logo, price, seats, dates, counts of tests, PDFs and videos, demo links and five feature lines.
 * Nothing is validated, so nulls and any text are stored as given. Without Gson annotations, a
 * reader using default naming must find keys spelled exactly as the fields.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

/**
 * Unlike ModelAllCourseData this class does not implement Serializable, so Java object
 * serialization rejects it. The two types are unrelated, so one cannot be assigned to the other.
 */
public class ModelPurchasedCourseData {
    /**
     * end_date and start_date are unparsed text; parse them before comparing, because string order
     * need not follow date order.
     */
    private String end_date;

    private String course_name;

    /**
     * test_count, pdf_count and video_count are text; a value like "8" must be parsed, for example
     * with Integer.parseInt, before arithmetic, and null or non-numeric text would throw there.
     */
    private String test_count;

    private String pdf_count;

    private String course_demo_pdf;

    /**
     * seats is a String too, so it needs parsing before any numeric use.
     */
    private String seats;

    private String course_thumbnail;

    /**
     * The five feature fields are independent of each other; their declaration order does not
     * match their numbering and has no effect on getters or setters.
     */
    private String course_feature_5;

    private String exam_category;

    /**
     * price passes through as given, keeping any symbol or decimal format the source used.
     */
    private String price;

    private String video_count;

    /**
     * Compare id values with equals, since they are Strings.
     */
    private String id;

    private String exam_name;

    private String exam_logo;

    private String course_feature_3;

    private String course_feature_4;

    private String course_feature_1;

    private String course_description;

    private String course_feature_2;

    private String course_demo_video;

    private String start_date;

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public String getTest_count() {
        return test_count;
    }

    public void setTest_count(String test_count) {
        this.test_count = test_count;
    }

    public String getPdf_count() {
        return pdf_count;
    }

    public void setPdf_count(String pdf_count) {
        this.pdf_count = pdf_count;
    }

    public String getCourse_demo_pdf() {
        return course_demo_pdf;
    }

    public void setCourse_demo_pdf(String course_demo_pdf) {
        this.course_demo_pdf = course_demo_pdf;
    }

    public String getSeats() {
        return seats;
    }

    public void setSeats(String seats) {
        this.seats = seats;
    }

    public String getCourse_thumbnail() {
        return course_thumbnail;
    }

    public void setCourse_thumbnail(String course_thumbnail) {
        this.course_thumbnail = course_thumbnail;
    }

    public String getCourse_feature_5() {
        return course_feature_5;
    }

    public void setCourse_feature_5(String course_feature_5) {
        this.course_feature_5 = course_feature_5;
    }

    public String getExam_category() {
        return exam_category;
    }

    public void setExam_category(String exam_category) {
        this.exam_category = exam_category;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getVideo_count() {
        return video_count;
    }

    public void setVideo_count(String video_count) {
        this.video_count = video_count;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getExam_name() {
        return exam_name;
    }

    public void setExam_name(String exam_name) {
        this.exam_name = exam_name;
    }

    public String getExam_logo() {
        return exam_logo;
    }

    public void setExam_logo(String exam_logo) {
        this.exam_logo = exam_logo;
    }

    public String getCourse_feature_3() {
        return course_feature_3;
    }

    public void setCourse_feature_3(String course_feature_3) {
        this.course_feature_3 = course_feature_3;
    }

    public String getCourse_feature_4() {
        return course_feature_4;
    }

    public void setCourse_feature_4(String course_feature_4) {
        this.course_feature_4 = course_feature_4;
    }

    public String getCourse_feature_1() {
        return course_feature_1;
    }

    public void setCourse_feature_1(String course_feature_1) {
        this.course_feature_1 = course_feature_1;
    }

    public String getCourse_description() {
        return course_description;
    }

    public void setCourse_description(String course_description) {
        this.course_description = course_description;
    }

    public String getCourse_feature_2() {
        return course_feature_2;
    }

    public void setCourse_feature_2(String course_feature_2) {
        this.course_feature_2 = course_feature_2;
    }

    public String getCourse_demo_video() {
        return course_demo_video;
    }

    public void setCourse_demo_video(String course_demo_video) {
        this.course_demo_video = course_demo_video;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    /**
     * Prints all twenty-one fields in declaration order inside the same ClassPojo label that
     * ModelAllCourseData uses, so the output alone does not reveal which of the two types produced
     * it.
     */
    @Override
    public String toString() {
        return "ClassPojo [end_date = " + end_date + ", course_name = " + course_name + ", test_count = " + test_count + ", pdf_count = " + pdf_count + ", course_demo_pdf = " + course_demo_pdf + ", seats = " + seats + ", course_thumbnail = " + course_thumbnail + ", course_feature_5 = " + course_feature_5 + ", exam_category = " + exam_category + ", price = " + price + ", video_count = " + video_count + ", id = " + id + ", exam_name = " + exam_name + ", exam_logo = " + exam_logo + ", course_feature_3 = " + course_feature_3 + ", course_feature_4 = " + course_feature_4 + ", course_feature_1 = " + course_feature_1 + ", course_description = " + course_description + ", course_feature_2 = " + course_feature_2 + ", course_demo_video = " + course_demo_video + ", start_date = " + start_date + "]";
    }


}
