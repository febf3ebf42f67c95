/*
 * Holds one course record as Gson maps it from a JSON object. Each field is bound to a snake_case
 * key by @SerializedName, and @Expose keeps it in play even when Gson is set to skip unannotated
 * fields. Every value is kept as a String exactly as received, including counts, price, dates and
 * flags, so parsing and defaults are left to whoever reads it. Instances come either from Gson
 * through the empty constructor or from the 30-argument constructor. After that they are read and
 * changed through plain getters and setters that do no checks.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CourseModel {
    /**
     * Kept as a String even if the server sends a number: Gson turns a JSON number into its text
     * for a String field, so an id of 42 is stored as "42" and ids must be compared as strings.
     */
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("course_name")
    private String courseName;
    @Expose
    @SerializedName("exam_name")
    private String examName;
    @Expose
    @SerializedName("exam_category")
    private String examCategory;
    @Expose
    @SerializedName("exam_logo")
    private String examLogo;
    @Expose
    @SerializedName("course_thumbnail")
    private String courseThumbnail;
    /**
     * The five feature fields are independent slots. A key missing from the JSON leaves its slot
     * null, so code that shows them in a loop has to skip nulls.
     */
    @Expose
    @SerializedName("course_feature_1")
    private String courseFeature1;
    @Expose
    @SerializedName("course_feature_2")
    private String courseFeature2;
    @Expose
    @SerializedName("course_feature_3")
    private String courseFeature3;
    @Expose
    @SerializedName("course_feature_4")
    private String courseFeature4;
    @Expose
    @SerializedName("course_feature_5")
    private String courseFeature5;
    /**
     * Held as text, so arithmetic needs parsing first. Integer.parseInt throws
     * NumberFormatException both on null and on text such as "499.00".
     */
    @Expose
    @SerializedName("price")
    private String price;
    /**
     * Like price, seats is unparsed text, and it stays null when the key is absent; no default of
     * zero is filled in.
     */
    @Expose
    @SerializedName("seats")
    private String seats;
    /**
     * The count fields here and below arrive as text: a JSON 12 becomes "12" and must be parsed
     * before it can be summed or compared numerically.
     */
    @Expose
    @SerializedName("video_count")
    private String videoCount;
    @Expose
    @SerializedName("pdf_count")
    private String pdfCount;
    @Expose
    @SerializedName("test_count")
    private String testCount;
    /**
     * Stored verbatim, so any markup in the text is neither stripped nor escaped by this class.
     */
    @Expose
    @SerializedName("course_description")
    private String courseDescription;
    /**
     * Whatever string the server sends is kept; nothing here checks that it is a usable link.
     */
    @Expose
    @SerializedName("course_demo_video")
    private String courseDemoVideo;
    @Expose
    @SerializedName("course_demo_pdf")
    private String courseDemoPdf;
    /**
     * The field name keeps the JSON key's underscore form, as do small_course_logo, total_lesson,
     * eligibility_name and demo_enabled, so their accessors are named getTest_series_id and so on.
     */
    @Expose
    @SerializedName("test_series_id")
    private String test_series_id;
    /**
     * Dates are stored as received with no parsing. Sorting them as strings gives date order only
     * if the server's format sorts lexically.
     */
    @Expose
    @SerializedName("start_date")
    private String startDate;
    @Expose
    @SerializedName("end_date")
    private String endDate;
    /**
     * A String flag rather than a boolean. A JSON true or false arrives as the text "true" or
     * "false", and other encodings arrive verbatim, so checks must match the server's exact form.
     */
    @Expose
    @SerializedName("is_paid")
    private String isPaid;
    @Expose
    @SerializedName("live_class_count")
    private String liveClassCount;
    @Expose
    @SerializedName("small_course_logo")
    private String small_course_logo;
    @Expose
    @SerializedName("total_lesson")
    private String total_lesson;
    @Expose
    @SerializedName("eligibility_name")
    private String eligibility_name;
    /**
     * Read and written through two accessor pairs, getDemo_enabled/setDemo_enabled and
     * getDemoEnabled/setDemoEnabled. All four touch this one field, so a write through either pair
     * is seen by both getters.
     */
    @Expose
    @SerializedName("demo_enabled")
    private String demo_enabled;
    @Expose
    @SerializedName("teacher_name")
    private String teacherName;
    @Expose
    @SerializedName("teacher_image")
    private String teacherImage;

    public String getDemo_enabled() {
        return demo_enabled;
    }

    public void setDemo_enabled(String demo_enabled) {
        this.demo_enabled = demo_enabled;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherImage() {
        return teacherImage;
    }

    public void setTeacherImage(String teacherImage) {
        this.teacherImage = teacherImage;
    }

    public String getEligibility_name() {
        return eligibility_name;
    }

    public void setEligibility_name(String eligibility_name) {
        this.eligibility_name = eligibility_name;
    }

    /**
     * Leaves every field null. Gson uses this constructor and then fills only the fields whose
     * keys appear in the JSON, so absent keys stay null.
     */
    public CourseModel() {
    }

    /**
     * Assigns the 30 arguments purely by position, in the same order as the field declarations
     * with teacherName and teacherImage last. Every parameter is a String, so swapping neighbours
     * such as price and seats still compiles and stores each value in the other's field.
     */
    public CourseModel(String id, String courseName, String examName, String examCategory, String examLogo, String courseThumbnail, String courseFeature1, String courseFeature2, String courseFeature3, String courseFeature4, String courseFeature5, String price, String seats, String videoCount, String pdfCount, String testCount, String courseDescription, String courseDemoVideo, String courseDemoPdf, String test_series_id, String startDate, String endDate, String isPaid, String liveClassCount, String small_course_logo, String total_lesson, String eligibility_name, String demo_enabled, String teacherName, String teacherImage) {
        this.id = id;
        this.courseName = courseName;
        this.examName = examName;
        this.examCategory = examCategory;
        this.examLogo = examLogo;
        this.courseThumbnail = courseThumbnail;
        this.courseFeature1 = courseFeature1;
        this.courseFeature2 = courseFeature2;
        this.courseFeature3 = courseFeature3;
        this.courseFeature4 = courseFeature4;
        this.courseFeature5 = courseFeature5;
        this.price = price;
        this.seats = seats;
        this.videoCount = videoCount;
        this.pdfCount = pdfCount;
        this.testCount = testCount;
        this.courseDescription = courseDescription;
        this.courseDemoVideo = courseDemoVideo;
        this.courseDemoPdf = courseDemoPdf;
        this.test_series_id = test_series_id;
        this.startDate = startDate;
        this.endDate = endDate;
        this.isPaid = isPaid;
        this.liveClassCount = liveClassCount;
        this.small_course_logo = small_course_logo;
        this.total_lesson = total_lesson;
        this.eligibility_name = eligibility_name;
        this.demo_enabled = demo_enabled;
        this.teacherName = teacherName;
        this.teacherImage = teacherImage;
    }

    /**
     * Prints every field in declaration order with values in single quotes. A null field shows as
     * 'null', so in logs a missing key looks the same as the literal text null.
     */
    @Override
    public String toString() {
        return "CourseModel{" +
                "id='" + id + '\'' +
                ", courseName='" + courseName + '\'' +
                ", examName='" + examName + '\'' +
                ", examCategory='" + examCategory + '\'' +
                ", examLogo='" + examLogo + '\'' +
                ", courseThumbnail='" + courseThumbnail + '\'' +
                ", courseFeature1='" + courseFeature1 + '\'' +
                ", courseFeature2='" + courseFeature2 + '\'' +
                ", courseFeature3='" + courseFeature3 + '\'' +
                ", courseFeature4='" + courseFeature4 + '\'' +
                ", courseFeature5='" + courseFeature5 + '\'' +
                ", price='" + price + '\'' +
                ", seats='" + seats + '\'' +
                ", videoCount='" + videoCount + '\'' +
                ", pdfCount='" + pdfCount + '\'' +
                ", testCount='" + testCount + '\'' +
                ", courseDescription='" + courseDescription + '\'' +
                ", courseDemoVideo='" + courseDemoVideo + '\'' +
                ", courseDemoPdf='" + courseDemoPdf + '\'' +
                ", test_series_id='" + test_series_id + '\'' +
                ", startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", isPaid='" + isPaid + '\'' +
                ", liveClassCount='" + liveClassCount + '\'' +
                ", small_course_logo='" + small_course_logo + '\'' +
                ", total_lesson='" + total_lesson + '\'' +
                ", eligibility_name='" + eligibility_name + '\'' +
                ", demo_enabled='" + demo_enabled + '\'' +
                ", teacherName='" + teacherName + '\'' +
                ", teacherImage='" + teacherImage + '\'' +
                '}';
    }

    public String getDemoEnabled() {
        return demo_enabled;
    }

    public void setDemoEnabled(String demo_enabled) {
        this.demo_enabled = demo_enabled;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public String getExamCategory() {
        return examCategory;
    }

    public void setExamCategory(String examCategory) {
        this.examCategory = examCategory;
    }

    public String getExamLogo() {
        return examLogo;
    }

    public void setExamLogo(String examLogo) {
        this.examLogo = examLogo;
    }

    public String getCourseThumbnail() {
        return courseThumbnail;
    }

    public void setCourseThumbnail(String courseThumbnail) {
        this.courseThumbnail = courseThumbnail;
    }

    public String getCourseFeature1() {
        return courseFeature1;
    }

    public void setCourseFeature1(String courseFeature1) {
        this.courseFeature1 = courseFeature1;
    }

    public String getCourseFeature2() {
        return courseFeature2;
    }

    public void setCourseFeature2(String courseFeature2) {
        this.courseFeature2 = courseFeature2;
    }

    public String getCourseFeature3() {
        return courseFeature3;
    }

    public void setCourseFeature3(String courseFeature3) {
        this.courseFeature3 = courseFeature3;
    }

    public String getCourseFeature4() {
        return courseFeature4;
    }

    public void setCourseFeature4(String courseFeature4) {
        this.courseFeature4 = courseFeature4;
    }

    public String getCourseFeature5() {
        return courseFeature5;
    }

    public void setCourseFeature5(String courseFeature5) {
        this.courseFeature5 = courseFeature5;
    }

    /**
     * Returns the raw text, or null when the key was absent; no default is substituted.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSeats() {
        return seats;
    }

    public void setSeats(String seats) {
        this.seats = seats;
    }

    public String getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(String videoCount) {
        this.videoCount = videoCount;
    }

    public String getPdfCount() {
        return pdfCount;
    }

    public void setPdfCount(String pdfCount) {
        this.pdfCount = pdfCount;
    }

    public String getTestCount() {
        return testCount;
    }

    public void setTestCount(String testCount) {
        this.testCount = testCount;
    }

    public String getCourseDescription() {
        return courseDescription;
    }

    public void setCourseDescription(String courseDescription) {
        this.courseDescription = courseDescription;
    }

    public String getCourseDemoVideo() {
        return courseDemoVideo;
    }

    public void setCourseDemoVideo(String courseDemoVideo) {
        this.courseDemoVideo = courseDemoVideo;
    }

    public String getCourseDemoPdf() {
        return courseDemoPdf;
    }

    public void setCourseDemoPdf(String courseDemoPdf) {
        this.courseDemoPdf = courseDemoPdf;
    }

    public String getTest_series_id() {
        return test_series_id;
    }

    public void setTest_series_id(String test_series_id) {
        this.test_series_id = test_series_id;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * Returns the flag text unchanged; compare it with equals, because strings built by Gson are
     * distinct objects and == compares references.
     */
    public String getIsPaid() {
        return isPaid;
    }

    public void setIsPaid(String isPaid) {
        this.isPaid = isPaid;
    }

    public String getLiveClassCount() {
        return liveClassCount;
    }

    public void setLiveClassCount(String liveClassCount) {
        this.liveClassCount = liveClassCount;
    }

    public String getSmall_course_logo() {
        return small_course_logo;
    }

    public void setSmall_course_logo(String small_course_logo) {
        this.small_course_logo = small_course_logo;
    }

    /**
     * Like the other count fields this is unparsed text, so a JSON 24 comes back as "24".
     */
    public String getTotal_lesson() {
        return total_lesson;
    }

    public void setTotal_lesson(String total_lesson) {
        this.total_lesson = total_lesson;
    }
}
