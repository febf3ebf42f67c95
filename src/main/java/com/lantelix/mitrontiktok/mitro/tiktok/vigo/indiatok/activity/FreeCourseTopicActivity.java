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
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.FreeCourseTopicAdapter;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.AllTopicYoutubeResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.RetrofitClient;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.NetworkCheck;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Topics of one subject of a free YouTube course (extras "examid", "subjectid"), from
 * get/youtubeclasstopicapi. A topic opens FreeCourseRecordActivity.
 */
public class FreeCourseTopicActivity extends CustomAppCompatActivity {

    private static final String TAG = "FreeCourseTopicActivity";

    private String examid, subjectid;
    private RecyclerView topicList;
    private TextView message;
    private SwipeRefreshLayout refresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_topic);

        examid = getIntent().getStringExtra("examid");
        subjectid = getIntent().getStringExtra("subjectid");

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.topics));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        topicList = findViewById(R.id.topic_list);
        topicList.setLayoutManager(new LinearLayoutManager(this));
        message = findViewById(R.id.topic_message);
        refresh = findViewById(R.id.topic_refresh);

        loadTopics();
        refresh.setOnRefreshListener(this::loadTopics);
    }

    private void loadTopics() {
        if (!NetworkCheck.isConnect(this)) {
            refresh.setRefreshing(false);
            showMessage(getResources().getString(R.string.no_internet_));
            return;
        }
        refresh.setRefreshing(true);
        LoginManager loginManager = new LoginManager(this);
        Map<String, String> header = new HashMap<>();
        header.put("User-ID", loginManager.getuserid());
        header.put("Authorization", loginManager.gettoken());
        Map<String, String> params = new HashMap<>();
        params.put("examid", examid);
        params.put("subjectid", subjectid);
        RetrofitClient.getInstance().getApi().getAllTopicYoutubeClass(header, params).enqueue(new Callback<AllTopicYoutubeResponse>() {
            @Override
            public void onResponse(@NonNull Call<AllTopicYoutubeResponse> call, @NonNull Response<AllTopicYoutubeResponse> response) {
                refresh.setRefreshing(false);
                if (!response.isSuccessful() || response.body() == null) {
                    showMessage(getResources().getString(R.string.no_response_from_server));
                } else if (response.body().getData() == null || response.body().getData().isEmpty()) {
                    showMessage(getResources().getString(R.string.no_data_available));
                } else {
                    topicList.setAdapter(new FreeCourseTopicAdapter(FreeCourseTopicActivity.this, response.body().getData(), examid, subjectid));
                    message.setVisibility(View.GONE);
                    topicList.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<AllTopicYoutubeResponse> call, @NonNull Throwable t) {
                Log.e(TAG, "getAllTopicYoutubeClass onFailure " + t.getMessage());
                refresh.setRefreshing(false);
                showMessage(getResources().getString(R.string.server_not_responding));
            }
        });
    }

    private void showMessage(String text) {
        message.setText(text);
        message.setVisibility(View.VISIBLE);
        topicList.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
