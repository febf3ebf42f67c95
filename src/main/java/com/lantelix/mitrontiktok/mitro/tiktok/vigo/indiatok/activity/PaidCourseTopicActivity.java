/*
 * Fills in three hooks of CourseTopicActivity: load hands over the request, data pulls the list
 * out of the response body, and adapter builds the rows. The rows get the inherited course and
 * subject ids so each topic can carry them onward.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.PaidCourseTopicAdapter;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.AllTopicResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.RetrofitClient;

import java.util.List;
import java.util.Map;

/**
 * Topics of one subject of a purchased course (extras "courseid", "subjectid"), from
 * get/alltopicfrmlivecourseclass. A topic opens PaidCourseRecordActivity.
 */
public class PaidCourseTopicActivity extends CourseTopicActivity<AllTopicResponse> {

    public PaidCourseTopicActivity() {
        // Gives the base class the intent key to read the course id under. The boolean's meaning
        // is defined in CourseTopicActivity.
        super("courseid", true);
    }

    @Override
    void load(Map<String, String> header, Map<String, String> params) {
        // The call is not enqueued here; it goes with its label to the inherited fill.
        fill(RetrofitClient.getInstance().getApi().getAllSubject(header, params), "getAllSubject");
    }

    @Override
    List<?> data(AllTopicResponse body) {
        return body.getData();
    }

    @Override
    RecyclerView.Adapter<?> adapter(AllTopicResponse body) {
        return new PaidCourseTopicAdapter(this, body.getData(), courseid, subjectid);
    }
}
