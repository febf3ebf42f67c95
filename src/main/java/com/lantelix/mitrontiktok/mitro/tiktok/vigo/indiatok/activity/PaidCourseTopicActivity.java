package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.PaidCourseTopicAdapter;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.AllTopicResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.RetrofitClient;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.NetworkCheck;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Topics of one subject of a purchased course (extras "courseid", "subjectid"), from
 * get/alltopicfrmlivecourseclass. A topic opens PaidCourseRecordActivity.
 */
public class PaidCourseTopicActivity extends CustomAppCompatActivity {

    private static final String TAG = "PaidCourseTopicActivity";

    private String courseid, subjectid;
    private RecyclerView topicList;
    private TextView message;
    private SwipeRefreshLayout refresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_course_topic);

        courseid = getIntent().getStringExtra("courseid");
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
        params.put("courseid", courseid);
        params.put("subjectid", subjectid);
        RetrofitClient.getInstance().getApi().getAllSubject(header, params).enqueue(new Callback<AllTopicResponse>() {
            @Override
            public void onResponse(@NonNull Call<AllTopicResponse> call, @NonNull Response<AllTopicResponse> response) {
                refresh.setRefreshing(false);
                if (!response.isSuccessful() || response.body() == null) {
                    showMessage(getResources().getString(R.string.no_response_from_server));
                } else if (response.body().getData() == null || response.body().getData().isEmpty()) {
                    showMessage(getResources().getString(R.string.no_data_available));
                } else {
                    topicList.setAdapter(new PaidCourseTopicAdapter(PaidCourseTopicActivity.this, response.body().getData(), courseid, subjectid));
                    message.setVisibility(View.GONE);
                    topicList.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<AllTopicResponse> call, @NonNull Throwable t) {
                Log.e(TAG, "getAllSubject onFailure " + t.getMessage());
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
