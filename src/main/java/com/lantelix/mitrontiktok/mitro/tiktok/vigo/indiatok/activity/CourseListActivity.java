package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity;

import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.AppUtil;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.NetworkCheck;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Base of the course topic and record screens: one list of a course's subject filled from a call
 * of type T, a message in its place when there is nothing to show, pull to refresh and Up. The
 * course comes in the extra courseKey ("examid" for a free YouTube course, "courseid" for a
 * purchased one); purchased courses keep their screens secure.
 */
abstract class CourseListActivity<T> extends CustomAppCompatActivity {

    final String courseKey;
    private final boolean secure;
    String courseid, subjectid;
    RecyclerView list;
    TextView message;
    SwipeRefreshLayout refresh;

    CourseListActivity(String courseKey, boolean secure) {
        this.courseKey = courseKey;
        this.secure = secure;
    }

    /** Sets the layout and title and reads the course and subject extras. */
    void setUp(int layout, int title) {
        setContentView(layout);
        if (secure)
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);

        courseid = getIntent().getStringExtra(courseKey);
        subjectid = getIntent().getStringExtra("subjectid");

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(title));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    void load() {
        if (!NetworkCheck.isConnect(this)) {
            refresh.setRefreshing(false);
            showMessage(getResources().getString(R.string.no_internet_));
            return;
        }
        refresh.setRefreshing(true);
        Map<String, String> header = AppUtil.getHeadersWithAuth();
        Map<String, String> params = new HashMap<>();
        params.put(courseKey, courseid);
        params.put("subjectid", subjectid);
        load(header, params);
    }

    /** Starts the screen's calls with the user's header and the course and subject params. */
    abstract void load(Map<String, String> header, Map<String, String> params);

    /** The list's items in a response, and the adapter that shows them. */
    abstract List<?> data(T body);

    abstract RecyclerView.Adapter<?> adapter(T body);

    /** Fills the list from the call named name, or shows why there is nothing. */
    void fill(Call<T> call, String name) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
                refresh.setRefreshing(false);
                if (!response.isSuccessful() || response.body() == null) {
                    showMessage(getResources().getString(R.string.no_response_from_server));
                } else if (data(response.body()) == null || data(response.body()).isEmpty()) {
                    showMessage(getResources().getString(R.string.no_data_available));
                } else {
                    list.setAdapter(adapter(response.body()));
                    message.setVisibility(View.GONE);
                    list.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
                Log.e(CourseListActivity.this.getClass().getSimpleName(), name + " onFailure " + t.getMessage());
                refresh.setRefreshing(false);
                showMessage(getResources().getString(R.string.server_not_responding));
            }
        });
    }

    private void showMessage(String text) {
        message.setText(text);
        message.setVisibility(View.VISIBLE);
        list.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
