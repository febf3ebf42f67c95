package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.LiveMyCourseModel;

import java.util.List;

/**
 * Classes of one purchased course (live or upcoming), from get/live_course_class_by_courseid and
 * get/upcomingcourse_class_by_courseid.
 */
public class LiveMyCourseResponse {

    @Expose
    @SerializedName("data")
    private List<LiveMyCourseModel> data;

    public List<LiveMyCourseModel> getData() {
        return data;
    }
}
