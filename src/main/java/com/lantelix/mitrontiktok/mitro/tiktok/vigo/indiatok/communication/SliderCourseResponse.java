package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.CourseModel;

import java.util.List;

/**
 * The course a slider, popup or notification points at, from get/course_by_id; the first entry is
 * the course.
 */
public class SliderCourseResponse {

    @Expose
    @SerializedName("data")
    private List<CourseModel> data;

    public List<CourseModel> getData() {
        return data;
    }
}
