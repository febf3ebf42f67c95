/*
 * Loads the signed-in user's exam list from the server and shows it as sections, one per exam
 * category. Entries with a total video count of "0" are left out, and the sections are ordered
 * from the most entries to the fewest. The request is asynchronous: onCreate starts it and then
 * sets up the RecyclerView, and the Retrofit callback later builds a SectionRecyclerViewAdapter
 * and attaches it. The window is flagged secure, so its content cannot be captured in screenshots.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.SectionRecyclerViewAdapter;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.YoutubeClassExamListResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.SectionModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.YoutubeClassExamListModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.RetrofitClient;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.AppUtil;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.NetworkCheck;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class YoutubeClassActivity extends CustomAppCompatActivity{

    private RecyclerView recyclerView;
    public static final String TAG = "YoutubeClassActivity";
    private LoginManager loginManager;
    /**
     * Holds the data list from the last successful response.
     */
    private List<YoutubeClassExamListModel> examlist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE stops screenshots and screen recording of this window. It must be set before
        // the content is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_youtube_class);

        Toolbar maintoolbar = findViewById(R.id.maintoolbar);
        setSupportActionBar(maintoolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        } else {
            Log.e("TOOLBAR", "NULL");
        }
        loginManager = new LoginManager(this);

        // With no connection, only a toast is shown and no adapter is ever attached, so the list
        // stays empty.
        if (NetworkCheck.isConnect(this)) {
            fetchAllCourses();
        } else {
            Toast.makeText(this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }

        // This runs after fetchAllCourses has been called, which works because enqueue returns at
        // once. The callback runs later on the main thread, when recyclerView is already assigned.
        recyclerView = findViewById(R.id.recycle_examlist);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

    }

    public void fetchAllCourses() {
        LoginManager loginManager = new LoginManager(YoutubeClassActivity.this);
        // Maps each category to its entries. HashMap order is arbitrary, which is why the sections
        // are sorted later.
        HashMap<String, ArrayList<YoutubeClassExamListModel>> examMap = new HashMap<>();

        if (AppUtil.isNetworkAvailable(getApplication())) {
            // The token and user id come from LoginManager, so they must already be stored for the
            // request to identify the user.
            RetrofitClient.getInstance().getApi().getExamList(loginManager.gettoken(), loginManager.getuserid()).enqueue(new Callback<YoutubeClassExamListResponse>() {
                @Override
                public void onResponse(Call<YoutubeClassExamListResponse> call, Response<YoutubeClassExamListResponse> response) {
                    // Only 2xx responses that have a body are handled. Any other response leaves
                    // the screen unchanged and shows no message.
                    if (response.isSuccessful() && response.code() < 300) {
                        if (response.body() != null) {
                            Log.e(TAG, "Number of Course :" + response.body().getData().size());
                            examlist = response.body().getData();

                            List<String> videos = new ArrayList<>();

                            for (int i = 0; i < examlist.size(); i++) {
                                // This is a string comparison, so an entry is skipped only when
                                // its total is exactly "0".
                                if (!examlist.get(i).getTotalvideos().equalsIgnoreCase("0")) {
                                    // The first time a category appears, an empty list is created
                                    // for it, so the add on the next line always has a list to add
                                    // to.
                                    if (!examMap.containsKey(examlist.get(i).getExam_category())) {
                                        examMap.put(examlist.get(i).getExam_category(), new ArrayList<>());
                                    }
                                    examMap.get(examlist.get(i).getExam_category()).add(examlist.get(i));
                                }
                                // Collects distinct exam names. This list is only used for the
                                // size logged below.
                                if (!examlist.get(i).getTotalvideos().equalsIgnoreCase("0")) {
                                    if (!videos.contains(examlist.get(i).getExam_name()))
                                        videos.add(examlist.get(i).getExam_name());
                                }
                            }

                            Log.e(TAG, "Exam Title Size : " + videos.size());

                            ArrayList<SectionModel> allSampleData = new ArrayList<>();
                            for (HashMap.Entry<String, ArrayList<YoutubeClassExamListModel>> i : examMap.entrySet()) {
                                allSampleData.add(new SectionModel(i.getKey(), i.getValue()));
                            }
                            // Sorts sections by entry count, largest first. For example, sections
                            // with 5, 2 and 8 entries become 8, 5, 2. Collections.sort is stable,
                            // so sections with equal counts keep their HashMap order.
                            Collections.sort(allSampleData, (entry1, entry2) -> Integer.compare(entry2.getItemArrayList().size(), entry1.getItemArrayList().size()));

                            SectionRecyclerViewAdapter adapter = new SectionRecyclerViewAdapter(YoutubeClassActivity.this, allSampleData);
                            recyclerView.setAdapter(adapter);

                        }
                    }
                }

                @Override
                public void onFailure(Call<YoutubeClassExamListResponse> call, Throwable t) {
                    // Network or parsing failures show the server-error text with the throwable
                    // appended.
                    Toast.makeText(getApplication(), getResources().getString(R.string.server_error) + t, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Returns the entries whose exam name, not category, equals the given string, ignoring case.
     * It returns an empty list when nothing matches.
     */
    private ArrayList<YoutubeClassExamListModel> getSectionData(String exam_category, List<YoutubeClassExamListModel> data) {
        ArrayList<YoutubeClassExamListModel> dataList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (exam_category.equalsIgnoreCase(data.get(i).getExam_name())) {
                dataList.add(data.get(i));
            }
        }
        return dataList;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Ends the activity when the toolbar's up button is pressed.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
