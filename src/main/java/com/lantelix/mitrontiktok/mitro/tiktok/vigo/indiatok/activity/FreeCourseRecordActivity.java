package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.FreeCourseConceptAdapter;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.FreeCourseRecordAdapter;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.AllConceptsYoutubeClassREsponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.AllRecordYoutubeClassResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.RetrofitClient;

import java.util.List;
import java.util.Map;

/**
 * Lessons and PDFs of a free YouTube course (extras "examid", "subjectid", "topicid" and, from a
 * concept, "conceptid"), from get/youtubeclassbyexamsubtopconceptapi. Opened from a topic (no
 * "conceptid") it also lists that topic's concepts (get/youtubeclassconceptapi), each of which
 * opens this screen again for that concept.
 */
public class FreeCourseRecordActivity extends CourseRecordActivity<AllRecordYoutubeClassResponse, AllConceptsYoutubeClassREsponse> {

    public FreeCourseRecordActivity() {
        super("examid", false);
    }

    @Override
    void loadConcepts(Map<String, String> header, Map<String, String> params) {
        showConcepts(RetrofitClient.getInstance().getApi().getAllConceptsYoutubeClass(header, params), "getAllConceptsYoutubeClass");
    }

    @Override
    void loadRecords(Map<String, String> header, Map<String, String> params) {
        fill(RetrofitClient.getInstance().getApi().getAllRecordYoutubeClass(header, params), "getAllRecordYoutubeClass");
    }

    @Override
    List<?> conceptData(AllConceptsYoutubeClassREsponse body) {
        return body.getData();
    }

    @Override
    RecyclerView.Adapter<?> conceptAdapter(AllConceptsYoutubeClassREsponse body) {
        return new FreeCourseConceptAdapter(this, body.getData(), courseid, subjectid, topicid);
    }

    @Override
    List<?> data(AllRecordYoutubeClassResponse body) {
        return body.getData();
    }

    @Override
    RecyclerView.Adapter<?> adapter(AllRecordYoutubeClassResponse body) {
        return new FreeCourseRecordAdapter(this, body.getData());
    }
}
