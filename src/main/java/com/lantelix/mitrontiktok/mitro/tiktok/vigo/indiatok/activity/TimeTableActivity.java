/*
 * Shows timetable entries fetched from the server in a pull-to-refresh list, and swaps in a
 * no-data layout when nothing can be shown. onCreate sets up the toolbar, the list and the swipe
 * gesture, then calls loadLayout; each later swipe calls loadLayout again. loadLayout sends the
 * stored user id and token as headers, drops entries whose file link repeats, and builds a new
 * adapter on every successful load. Every path through loadLayout stops the refresh spinner and
 * leaves exactly one of the list or the no-data layout visible.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.TimeTableAdapter;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.TimeTableResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TimeTableModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.RetrofitClient;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.NetworkCheck;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TimeTableActivity extends CustomAppCompatActivity {

    private LinearLayout noDataLayout;

    /**
     * One dialog, created in onCreate and handed to every adapter that loadLayout builds, so all
     * rows share the same instance.
     */
    private Dialog dialog;

    private static final String TAG = "TimeTableActivity";
    private RecyclerView rcv;
    /**
     * Holds the raw list from the last successful response, before duplicates are removed; the
     * adapter gets the filtered copy, not this list.
     */
    private List<TimeTableModel> eBookList;
    private TimeTableAdapter timeTableAdapter;
    private SwipeRefreshLayout eBookRefresh;
    private TimeTableActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window content out of screenshots and off non-secure displays for
        // as long as this activity is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_time_table);
        activity = this;
        Toolbar toolbar = findViewById(R.id.maintoolbar);
        setSupportActionBar(toolbar);
        // The action bar exists only after setSupportActionBar takes the toolbar; the back arrow
        // it shows is reported as android.R.id.home in onOptionsItemSelected.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_icons8_go_back);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        } else
            Log.e("TOOLBAR", "NULL");


        rcv = findViewById(R.id.eBook_rcv);
        // Tells RecyclerView that changes to the adapter's content never change the list's own
        // size, so it can skip re-measuring itself.
        rcv.setHasFixedSize(true);
        // Created before the first loadLayout call, because the adapter built in the response
        // callback needs it.
        dialog = new Dialog(this);
        noDataLayout = findViewById(R.id.no_network_layout);
        rcv.setLayoutManager(new LinearLayoutManager(this));
        eBookRefresh = findViewById(R.id.ebookRefresh);
        // The first load starts at once; the swipe listener registered next reruns the same method
        // on each pull.
        loadLayout();
        eBookRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadLayout();
            }
        });

    }

    /**
     * Each successful call replaces the adapter rather than adding to it, so repeated refreshes
     * never stack old entries on new ones.
     */
    private void loadLayout() {
        LoginManager loginManager = new LoginManager(this);
        // With no connection no request is sent, and the else branch below shows the no-data
        // layout directly.
        if (NetworkCheck.isConnect(this)) {
            eBookRefresh.setRefreshing(true);

            // The first map goes out as request headers; the second carries the user id again plus
            // type "1" as the request's field values.
            Map<String, String> map = new HashMap<>();
            map.put("User-ID", loginManager.getuserid());
            map.put("Authorization", loginManager.gettoken());

            Map<String, String> latestMap = new HashMap<>();
            latestMap.put("userid", loginManager.getuserid());
            latestMap.put("type", "1");


            RetrofitClient.getInstance().getApi()
                    .getTimeTable(map, latestMap)
                    .enqueue(new Callback<TimeTableResponse>() {
                        @Override
                        public void onResponse(Call<TimeTableResponse> call, Response<TimeTableResponse> response) {
                            // Three outcomes lead to the no-data layout: an HTTP error status, a
                            // null data list, or an empty list.
                            if (response.isSuccessful()) {
                                if (response.body().getData() != null) {
                                    eBookList = response.body().getData();

                                    if (!eBookList.isEmpty()) {
                                        // keep only the first entry for each file link
                                        List<TimeTableModel> list = new ArrayList<>();
                                        // Each entry is checked against everything kept so far by
                                        // a linear search, so the first occurrence wins and server
                                        // order is kept. Example: file links A, B, A, C give A, B,
                                        // C.
                                        for (TimeTableModel model : eBookList) {

                                            Log.e(TAG, model.toString());

                                            boolean isThere = false;
                                            for (TimeTableModel l : list)
                                                if (l.getFile_link().equals(model.getFile_link())) {
                                                    isThere = true;
                                                    break;
                                                }
                                            if (!isThere)
                                                list.add(model);

                                        }
                                        // A fresh adapter is built on every load instead of
                                        // updating the old one; notifyDataSetChanged then redraws
                                        // the list.
                                        timeTableAdapter = new TimeTableAdapter(TimeTableActivity.this, list, dialog);
                                        rcv.setAdapter(timeTableAdapter);
                                        timeTableAdapter.notifyDataSetChanged();

                                        noDataLayout.setVisibility(View.GONE);
                                        rcv.setVisibility(View.VISIBLE);
                                    } else {
                                        noDataLayout.setVisibility(View.VISIBLE);
                                        rcv.setVisibility(View.GONE);
                                    }

                                } else {
                                    noDataLayout.setVisibility(View.VISIBLE);
                                    rcv.setVisibility(View.GONE);

                                }
                            } else {
                                noDataLayout.setVisibility(View.VISIBLE);
                                rcv.setVisibility(View.GONE);

                            }
                            // Runs after every branch of onResponse, so the spinner stops whether
                            // or not data arrived.
                            eBookRefresh.setRefreshing(false);
                        }

                        @Override
                        public void onFailure(Call<TimeTableResponse> call, Throwable t) {

                            Log.e(TAG, "Failure: ");
                            eBookRefresh.setRefreshing(false);
                            noDataLayout.setVisibility(View.VISIBLE);
                            rcv.setVisibility(View.GONE);

                        }
                    });


        } else {
            Log.e(TAG, "No Net: ");
            eBookRefresh.setRefreshing(false);
            noDataLayout.setVisibility(View.VISIBLE);
            rcv.setVisibility(View.GONE);

        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Finishing on the home id returns to the previous screen; super is still called for all
        // other items.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
