package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.FreeCourseConceptAdapter;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.FreeCourseRecordAdapter;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.AllConceptsYoutubeClassREsponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.AllRecordYoutubeClassResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.RetrofitClient;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.NetworkCheck;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lessons and PDFs of a free YouTube course (extras "examid", "subjectid", "topicid" and, from a
 * concept, "conceptid"), from get/youtubeclassbyexamsubtopconceptapi. Opened from a topic (no
 * "conceptid") it also lists that topic's concepts (get/youtubeclassconceptapi), each of which
 * opens this screen again for that concept.
 */
public class FreeCourseRecordActivity extends CustomAppCompatActivity {

    private static final String TAG = "FreeCourseRecordActivity";

    private String examid, subjectid, topicid, conceptid;
    private RecyclerView conceptList, recordList;
    private TextView conceptHeading, message;
    private SwipeRefreshLayout refresh;
    private Map<String, String> header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_record);

        examid = getIntent().getStringExtra("examid");
        subjectid = getIntent().getStringExtra("subjectid");
        topicid = getIntent().getStringExtra("topicid");
        conceptid = getIntent().getStringExtra("conceptid");

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.classes));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        conceptHeading = findViewById(R.id.concept_heading);
        conceptList = findViewById(R.id.concept_list);
        conceptList.setLayoutManager(new LinearLayoutManager(this));
        recordList = findViewById(R.id.record_list);
        recordList.setLayoutManager(new LinearLayoutManager(this));
        message = findViewById(R.id.record_message);
        refresh = findViewById(R.id.record_refresh);

        LoginManager loginManager = new LoginManager(this);
        header = new HashMap<>();
        header.put("User-ID", loginManager.getuserid());
        header.put("Authorization", loginManager.gettoken());

        load();
        refresh.setOnRefreshListener(this::load);
    }

    private void load() {
        if (!NetworkCheck.isConnect(this)) {
            refresh.setRefreshing(false);
            showMessage(getResources().getString(R.string.no_internet_));
            return;
        }
        refresh.setRefreshing(true);
        if (conceptid == null)
            loadConcepts();
        loadRecords();
    }

    private void loadConcepts() {
        Map<String, String> params = new HashMap<>();
        params.put("examid", examid);
        params.put("subjectid", subjectid);
        params.put("topicid", topicid);
        RetrofitClient.getInstance().getApi().getAllConceptsYoutubeClass(header, params).enqueue(new Callback<AllConceptsYoutubeClassREsponse>() {
            @Override
            public void onResponse(@NonNull Call<AllConceptsYoutubeClassREsponse> call, @NonNull Response<AllConceptsYoutubeClassREsponse> response) {
                boolean hasConcepts = response.isSuccessful() && response.body() != null
                        && response.body().getData() != null && !response.body().getData().isEmpty();
                if (hasConcepts)
                    conceptList.setAdapter(new FreeCourseConceptAdapter(FreeCourseRecordActivity.this, response.body().getData(), examid, subjectid, topicid));
                conceptHeading.setVisibility(hasConcepts ? View.VISIBLE : View.GONE);
                conceptList.setVisibility(hasConcepts ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(@NonNull Call<AllConceptsYoutubeClassREsponse> call, @NonNull Throwable t) {
                Log.e(TAG, "getAllConceptsYoutubeClass onFailure " + t.getMessage());
            }
        });
    }

    private void loadRecords() {
        Map<String, String> params = new HashMap<>();
        params.put("examid", examid);
        params.put("subjectid", subjectid);
        params.put("topicid", topicid);
        if (conceptid != null)
            params.put("conceptid", conceptid);
        RetrofitClient.getInstance().getApi().getAllRecordYoutubeClass(header, params).enqueue(new Callback<AllRecordYoutubeClassResponse>() {
            @Override
            public void onResponse(@NonNull Call<AllRecordYoutubeClassResponse> call, @NonNull Response<AllRecordYoutubeClassResponse> response) {
                refresh.setRefreshing(false);
                if (!response.isSuccessful() || response.body() == null) {
                    showMessage(getResources().getString(R.string.no_response_from_server));
                } else if (response.body().getData() == null || response.body().getData().isEmpty()) {
                    showMessage(getResources().getString(R.string.no_data_available));
                } else {
                    recordList.setAdapter(new FreeCourseRecordAdapter(FreeCourseRecordActivity.this, response.body().getData()));
                    message.setVisibility(View.GONE);
                    recordList.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<AllRecordYoutubeClassResponse> call, @NonNull Throwable t) {
                Log.e(TAG, "getAllRecordYoutubeClass onFailure " + t.getMessage());
                refresh.setRefreshing(false);
                showMessage(getResources().getString(R.string.server_not_responding));
            }
        });
    }

    private void showMessage(String text) {
        message.setText(text);
        message.setVisibility(View.VISIBLE);
        recordList.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
