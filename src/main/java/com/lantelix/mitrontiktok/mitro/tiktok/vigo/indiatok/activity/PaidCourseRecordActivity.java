package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity;

import android.app.Dialog;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.PaidCourseConceptAdapter;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.PaidCourseRecordAdapter;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.AllConceptsResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.AllRecordResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.RetrofitClient;

import java.util.List;
import java.util.Map;

/**
 * Recorded classes and PDFs of a purchased course (extras "courseid", "subjectid", "topicid" and,
 * from a concept, "conceptid"), from get/livecourseclassbycoursesubtopconceptapi. Opened from a
 * topic (no "conceptid") it also lists that topic's concepts (get/allconceptfrmlivecourseclass),
 * each of which opens this screen again for that concept.
 */
public class PaidCourseRecordActivity extends CourseRecordActivity<AllRecordResponse, AllConceptsResponse> {

    private Dialog dialog;

    public PaidCourseRecordActivity() {
        super("courseid", true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One player-choice dialog shared by every video row (the lists fill in later callbacks)
        dialog = new Dialog(this);
    }

    @Override
    void loadConcepts(Map<String, String> header, Map<String, String> params) {
        showConcepts(RetrofitClient.getInstance().getApi().getAllConcepts(header, params), "getAllConcepts");
    }

    @Override
    void loadRecords(Map<String, String> header, Map<String, String> params) {
        fill(RetrofitClient.getInstance().getApi().getAllRecord(header, params), "getAllRecord");
    }

    @Override
    List<?> conceptData(AllConceptsResponse body) {
        return body.getData();
    }

    @Override
    RecyclerView.Adapter<?> conceptAdapter(AllConceptsResponse body) {
        return new PaidCourseConceptAdapter(this, body.getData(), courseid, subjectid, topicid);
    }

    @Override
    List<?> data(AllRecordResponse body) {
        return body.getData();
    }

    @Override
    RecyclerView.Adapter<?> adapter(AllRecordResponse body) {
        return new PaidCourseRecordAdapter(this, body.getData(), dialog);
    }
}
