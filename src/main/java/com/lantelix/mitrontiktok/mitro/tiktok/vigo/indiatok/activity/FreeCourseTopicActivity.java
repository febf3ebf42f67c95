/*
 * Fills in the three overrides CourseTopicActivity declares for the free YouTube course: load
 * issues the topic request and passes the pending call to the inherited fill, data picks the list
 * out of a response, and adapter wraps that same list for display.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.FreeCourseTopicAdapter;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.AllTopicYoutubeResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.RetrofitClient;

import java.util.List;
import java.util.Map;

/**
 * Topics of one subject of a free YouTube course (extras "examid", "subjectid"), from
 * get/youtubeclasstopicapi. A topic opens FreeCourseRecordActivity.
 */
public class FreeCourseTopicActivity extends CourseTopicActivity<AllTopicYoutubeResponse> {

    public FreeCourseTopicActivity() {
        super("examid", false);
    }

    @Override
    void load(Map<String, String> header, Map<String, String> params) {
        fill(RetrofitClient.getInstance().getApi().getAllTopicYoutubeClass(header, params), "getAllTopicYoutubeClass");
    }

    @Override
    List<?> data(AllTopicYoutubeResponse body) {
        return body.getData();
    }

    @Override
    RecyclerView.Adapter<?> adapter(AllTopicYoutubeResponse body) {
        // courseid and subjectid are inherited fields, passed to the adapter along with the list.
        return new FreeCourseTopicAdapter(this, body.getData(), courseid, subjectid);
    }
}
