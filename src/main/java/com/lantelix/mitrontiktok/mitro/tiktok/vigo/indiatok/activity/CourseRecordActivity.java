package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Classes and PDFs of a course (extras courseKey, "subjectid", "topicid" and, from a concept,
 * "conceptid"); T is the records response. Opened from a topic (no "conceptid") it also lists that
 * topic's concepts (response C), each of which opens this screen again for that concept.
 */
abstract class CourseRecordActivity<T, C> extends CourseListActivity<T> {

    String topicid, conceptid;
    private RecyclerView conceptList;
    private TextView conceptHeading;

    CourseRecordActivity(String courseKey, boolean secure) {
        super(courseKey, secure);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(R.layout.activity_course_record, R.string.classes);
        topicid = getIntent().getStringExtra("topicid");
        conceptid = getIntent().getStringExtra("conceptid");

        conceptHeading = findViewById(R.id.concept_heading);
        conceptList = findViewById(R.id.concept_list);
        conceptList.setLayoutManager(new LinearLayoutManager(this));
        list = findViewById(R.id.record_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        message = findViewById(R.id.record_message);
        refresh = findViewById(R.id.record_refresh);

        load();
        refresh.setOnRefreshListener(this::load);
    }

    @Override
    void load(Map<String, String> header, Map<String, String> params) {
        params.put("topicid", topicid);
        if (conceptid == null)
            loadConcepts(header, params);
        else
            params.put("conceptid", conceptid);
        loadRecords(header, params);
    }

    /** Starts the concepts call (with showConcepts) and the records call (with fill). */
    abstract void loadConcepts(Map<String, String> header, Map<String, String> params);

    abstract void loadRecords(Map<String, String> header, Map<String, String> params);

    /** The concepts in a response, and the adapter that shows them. */
    abstract List<?> conceptData(C body);

    abstract RecyclerView.Adapter<?> conceptAdapter(C body);

    /** Shows the concepts from the call named name, or hides their list if there are none. */
    void showConcepts(Call<C> call, String name) {
        call.enqueue(new Callback<C>() {
            @Override
            public void onResponse(@NonNull Call<C> call, @NonNull Response<C> response) {
                boolean hasConcepts = response.isSuccessful() && response.body() != null
                        && conceptData(response.body()) != null && !conceptData(response.body()).isEmpty();
                if (hasConcepts)
                    conceptList.setAdapter(conceptAdapter(response.body()));
                conceptHeading.setVisibility(hasConcepts ? View.VISIBLE : View.GONE);
                conceptList.setVisibility(hasConcepts ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(@NonNull Call<C> call, @NonNull Throwable t) {
                Log.e(CourseRecordActivity.this.getClass().getSimpleName(), name + " onFailure " + t.getMessage());
            }
        });
    }
}
