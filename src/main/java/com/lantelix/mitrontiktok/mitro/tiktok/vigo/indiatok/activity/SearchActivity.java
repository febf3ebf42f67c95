/*
 * Runs a text search screen that sends the query, with the screen name and optional exam and
 * course ids from the launching intent, to SearchViewModel, and renders results through its
 * SearchListener methods into one of four sections: courses grouped by exam category, test series,
 * paid records, free records, or else a no-data message. Paid and free records arrive in pages:
 * performSearch() resets the paging state and asks for offset 0, and a scroll listener asks for
 * the next page through performSearch(int), using the count already shown as the offset. The
 * paging fields mLayoutManager, loading and previousTotal are shared by the paid and free paths.
 * Selection callbacks hand the chosen course or test series to its view model and open the
 * matching activity.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.FreeCourseRecordAdapter;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.MyCourseNewAdapter;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.PaidCourseRecordAdapter;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.TestSeriesAdapter;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.SearchListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.AllRecordModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.AllRecordYoutubeClassModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.CourseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.MyCourseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.SearchRequestModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TestSeriesModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.CourseViewModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.SearchViewModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.TestSeriesViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchActivity extends CustomAppCompatActivity implements SearchListener {

    private static final String TAG = "SearchActivity";
    /**
     * The view fields below are filled by ButterKnife.bind in onCreate, so they are null until it
     * runs and their ids must exist in activity_search.
     */
    @BindView(R.id.back)
    FrameLayout back;
    @BindView(R.id.search_text)
    EditText searchText;
    @BindView(R.id.search)
    FrameLayout search;
    @BindView(R.id.free_record_list)
    RecyclerView freeRecordList;
    @BindView(R.id.paid_record_list)
    RecyclerView paidRecordList;
    @BindView(R.id.no_data_image)
    ImageView noDataImage;
    @BindView(R.id.no_data_text)
    TextView noDataText;
    @BindView(R.id.no_data_layout)
    LinearLayout noDataLayout;
    @BindView(R.id.course_list)
    RecyclerView courseList;
    @BindView(R.id.test_series_list)
    RecyclerView testSeriesList;
    @BindView(R.id.test_series_layout)
    LinearLayout testSeriesLayout;
    @BindView(R.id.course_layout)
    LinearLayout courseLayout;
    private FreeCourseRecordAdapter freeCourseRecordAdapter;
    private PaidCourseRecordAdapter paidCourseRecordAdapter;
    private MyCourseNewAdapter courseAdapter;
    private TestSeriesAdapter testSeriesAdapter;
    private Bundle bundle;
    private ProgressDialog pDialog;
    private SearchViewModel searchViewModel;
    private CourseViewModel courseViewModel;
    private TestSeriesViewModel testSeriesViewModel;
    /**
     * Alias of this, used where an anonymous listener or an adapter needs the activity.
     */
    private SearchActivity searchActivity;
    private String screenName;
    private String examId;
    private String courseId;
    private Dialog dialog;
    private LinearLayoutManager mLayoutManager;
    /**
     * Starts true so the first scroll only records the first page's size in previousTotal and
     * requests nothing. It turns true again after each page request and false once the item count
     * grows past previousTotal.
     */
    private boolean loading = true;
    /**
     * Scratch values that the scroll listeners overwrite on every scroll event.
     */
    int firstVisibleItem, visibleItemCount, totalItemCount;
    /**
     * Item count at the last recorded page. A value of 0 marks the next paid or free result as a
     * first page, so the adapter is built; otherwise it is the offset sent for the next page.
     */
    private int previousTotal = 0;
    /**
     * How many unseen items may remain past the viewport before the next page is requested.
     */
    private int visibleThreshold = 4;
    private List<CourseModel> courseModelList;
    private List<TestSeriesModel> testSeriesModelList;
    /**
     * Backing lists handed to the paid and free adapters. Pages are appended to them in place, so
     * the adapters see new items after notifyDataSetChanged, and a fresh query clears them.
     */
    private List<AllRecordModel> allRecordModels;
    private List<AllRecordYoutubeClassModel> allRecordYoutubeClassModels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);

        searchActivity = this;
        allRecordModels = new ArrayList<>();
        allRecordYoutubeClassModels = new ArrayList<>();

        pDialog = new ProgressDialog(this);
        dialog = new Dialog(this);

        // Activity-scoped view models; the selection callbacks below write into courseViewModel
        // and testSeriesViewModel before starting the next activity.
        searchViewModel = ViewModelProviders.of(this).get(SearchViewModel.class);
        courseViewModel = ViewModelProviders.of(this).get(CourseViewModel.class);
        testSeriesViewModel = ViewModelProviders.of(this).get(TestSeriesViewModel.class);

        // The launching intent must carry extras, since the bundle is read directly. ScreenName
        // goes into every request, while ExamId and CourseId may be absent and are then sent as
        // empty strings.
        bundle = getIntent().getExtras();
        screenName = bundle.getString("ScreenName");
        examId = bundle.getString("ExamId");
        courseId = bundle.getString("CourseId");

        // The keyboard's search action runs the same fresh search as the search button; returning
        // false for other actions leaves them to default handling.
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Shows the course section with results grouped by exam category. With an empty list the
     * adapter is still set, and then the section is hidden again.
     */
    @Override
    public void setCourseList(List<CourseModel> courseModelList) {
        dismissDialog();
        noDataLayout.setVisibility(View.GONE);
        courseLayout.setVisibility(View.VISIBLE);
        Log.e(TAG, courseModelList.toString());
        courseAdapter = new MyCourseNewAdapter(searchActivity, getCollectionFromList(courseModelList));
        courseList.setLayoutManager(new LinearLayoutManager(searchActivity, LinearLayoutManager.VERTICAL, false));
        courseList.setAdapter(courseAdapter);
        courseAdapter.notifyDataSetChanged();
        if (courseModelList.size() == 0) {
            courseLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one MyCourseModel for each distinct getExamCategory value, keeping each group's
     * courses in input order. Groups come out in HashMap iteration order, not first-seen order.
     * For example, categories A, B, A give two models: A with the first and third course and B
     * with the second. An empty input returns an empty list, and a null category is a valid
     * HashMap key that forms its own group.
     */
    public List<MyCourseModel> getCollectionFromList(List<CourseModel> courseModelList) {
        Map<String, ArrayList<CourseModel>> map = new HashMap<>();
        List<MyCourseModel> myCourseModels = new ArrayList<>();

        for (int i = 0; i < courseModelList.size(); i++) {
            String key = courseModelList.get(i).getExamCategory();
            if (!map.containsKey(key)) {
                map.put(key, new ArrayList<CourseModel>());
            }
            // Group courses by exam category
            map.get(key).add(courseModelList.get(i));
        }
        for (Map.Entry<String, ArrayList<CourseModel>> entry : map.entrySet()) {
            myCourseModels.add(new MyCourseModel(entry.getKey(), entry.getValue()));
        }
        return myCourseModels;
    }


    /**
     * Same pattern as setCourseList, with the adapter given the SEARCH tag. An empty list hides
     * the section again.
     */
    @Override
    public void setTestSeriesList(List<TestSeriesModel> testSeriesModelList) {
        dismissDialog();
        Log.e(TAG, "setTestSeriesList");
        Log.e(TAG, testSeriesModelList.toString());
        noDataLayout.setVisibility(View.GONE);
        testSeriesLayout.setVisibility(View.VISIBLE);
        testSeriesAdapter = new TestSeriesAdapter(this, "SEARCH", testSeriesModelList);
        testSeriesList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        testSeriesList.setAdapter(testSeriesAdapter);
        testSeriesAdapter.notifyDataSetChanged();
        if (testSeriesModelList.size() == 0) {
            testSeriesLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Appends one page of paid records. On the first page (previousTotal still 0) it switches the
     * screen to the paid list, builds the adapter over allRecordModels and installs the paging
     * scroll listener; later pages only append and notify.
     */
    @Override
    public void setPaidRecords(List<AllRecordModel> allRecordModels) {
        dismissDialog();
        Log.e(TAG, "setPaidRecords size : " + allRecordModels.size());
        this.allRecordModels.addAll(allRecordModels);
        if (previousTotal == 0) {
            paidRecordList.setVisibility(View.VISIBLE);
            freeRecordList.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
            paidRecordList.setHasFixedSize(true);
            mLayoutManager = new LinearLayoutManager(this);
            paidCourseRecordAdapter = new PaidCourseRecordAdapter(this, this.allRecordModels, dialog);
            paidRecordList.setLayoutManager(mLayoutManager);
            paidRecordList.setAdapter(paidCourseRecordAdapter);


            // Drops any listener left from an earlier query before adding this one, so a single
            // listener drives paging.
            paidRecordList.clearOnScrollListeners();
            paidRecordList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    visibleItemCount = recyclerView.getChildCount();
                    totalItemCount = mLayoutManager.getItemCount();
                    firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();

                    // A page request counts as in flight until the adapter count exceeds the last
                    // recorded total; that new total then becomes the offset for the next request.
                    if (loading) {
                        if (totalItemCount > previousTotal) {
                            loading = false;
                            previousTotal = totalItemCount;
                        }
                    }
                    // Asks for the next page once the unseen items past the viewport are within
                    // visibleThreshold. With 20 items, 6 visible and the first visible at 10, 20 -
                    // 6 = 14 <= 10 + 4, so performSearch(20) runs, and loading blocks repeat
                    // requests until more items arrive.
                    if (!loading && (totalItemCount - visibleItemCount)
                            <= (firstVisibleItem + visibleThreshold)) {
                        // End has been reached
                        performSearch(previousTotal);
                        loading = true;
                    }
                }
            });
        }
        // Every page, as on the free path: the adapter reads the list just appended to.
        paidCourseRecordAdapter.notifyDataSetChanged();
    }


    /**
     * Free-record counterpart of setPaidRecords, appending to allRecordYoutubeClassModels and
     * showing freeRecordList. Unlike the paid path, it replaces the scroll listener on every page,
     * not only the first.
     */
    @Override
    public void setFreeRecords(List<AllRecordYoutubeClassModel> allRecordYoutubeClassModels) {
        dismissDialog();
        this.allRecordYoutubeClassModels.addAll(allRecordYoutubeClassModels);
        if (previousTotal == 0) {
            paidRecordList.setVisibility(View.GONE);
            freeRecordList.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            freeRecordList.setHasFixedSize(true);
            mLayoutManager = new LinearLayoutManager(this);
            freeCourseRecordAdapter = new FreeCourseRecordAdapter(this, this.allRecordYoutubeClassModels);
            freeRecordList.setLayoutManager(mLayoutManager);
            freeRecordList.setAdapter(freeCourseRecordAdapter);
        }
        freeCourseRecordAdapter.notifyDataSetChanged();

        // Clearing first keeps a single listener even though this runs for every page.
        freeRecordList.clearOnScrollListeners();
        freeRecordList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();

                // Same paging rule as the paid list: record the grown total, then request offset
                // previousTotal once within visibleThreshold items of the end.
                if (loading) {
                    if (totalItemCount > previousTotal) {
                        loading = false;
                        previousTotal = totalItemCount;
                    }
                }
                if (!loading && (totalItemCount - visibleItemCount)
                        <= (firstVisibleItem + visibleThreshold)) {
                    // End has been reached
                    performSearch(previousTotal);
                    loading = true;
                }
            }
        });
    }


    /**
     * Hides all four result sections and shows the no-data layout with the given message.
     */
    @Override
    public void setNoResultLayout(String message) {
        dismissDialog();
        paidRecordList.setVisibility(View.GONE);
        freeRecordList.setVisibility(View.GONE);
        courseLayout.setVisibility(View.GONE);
        testSeriesLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
        noDataText.setText(message);
    }

    /**
     * Bound to both the back and search views: back closes the screen, and search starts a fresh
     * query from offset 0.
     */
    @OnClick({R.id.back, R.id.search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.search:
                performSearch();
                break;
        }
    }

    /**
     * Starts a new query at offset 0. An empty field only shows a toast and leaves the current
     * results and paging state as they are.
     */
    public void performSearch() {
        if (!searchText.getText().toString().isEmpty()) {
            // Missing exam or course ids are sent as empty strings, and the third argument is
            // empty in both search paths.
            SearchRequestModel searchRequestModel = new SearchRequestModel(searchText.getText().toString(), screenName, "", examId == null ? "" : examId, courseId == null ? "" : courseId, 0);
            Log.e(TAG, searchRequestModel.toString());
            // Reset before the request so the result callbacks take their first-page branch and
            // rebuild the adapters, and the previous query's sections are hidden.
            previousTotal = 0;
            loading = true;
            allRecordModels.clear();
            allRecordYoutubeClassModels.clear();
            paidRecordList.setVisibility(View.GONE);
            freeRecordList.setVisibility(View.GONE);
            courseLayout.setVisibility(View.GONE);
            testSeriesLayout.setVisibility(View.GONE);
            searchViewModel.search(searchActivity, searchRequestModel);
        } else {
            Toast.makeText(searchActivity, getResources().getString(R.string.please_enter_text_to_search_), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests the page that starts at the given offset without touching the paging state or the
     * stored lists, so its results are appended. Unlike the fresh search, it also hides the
     * keyboard. The scroll listeners call it with previousTotal.
     */
    public void performSearch(int previousTotal) {
        Log.e(TAG, "Start : " + previousTotal);
        if (!searchText.getText().toString().isEmpty()) {
            SearchRequestModel searchRequestModel = new SearchRequestModel(searchText.getText().toString(), screenName, "", examId == null ? "" : examId, courseId == null ? "" : courseId, previousTotal);
            Log.e(TAG, searchRequestModel.toString());
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
            searchViewModel.search(searchActivity, searchRequestModel);
        } else {
            Toast.makeText(searchActivity, getResources().getString(R.string.please_enter_text_to_search_), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a progress dialog the user cannot cancel; the result callbacks and the lifecycle
     * methods below close it through dismissDialog.
     */
    @Override
    public void showDialog() {
        pDialog.show();
        pDialog.setMessage(getResources().getString(R.string.searching));
        pDialog.setCancelable(false);
    }

    @Override
    public void dismissDialog() {
        // Guarded so callers may invoke it whether or not a dialog is showing.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * These pass-throughs only store state in the view models; they change no screen.
     */
    @Override
    public void setMyTest(boolean value) {
        testSeriesViewModel.setMyTestSeries(value);
    }

    @Override
    public void setSelectedCourse(CourseModel courseModel) {
        courseViewModel.setSelectedCourse(courseModel);
    }

    /**
     * Opens CourseActivity tagged with screenName SEARCH; the intent carries no course, only the
     * tag.
     */
    @Override
    public void moveToCourseDetailFragment() {
        Intent intent = new Intent(this, CourseActivity.class);
        intent.putExtra("screenName", "SEARCH");
        startActivity(intent);
    }

    @Override
    public void setSelectedTestSeries(TestSeriesModel testSeriesModel) {
        testSeriesViewModel.setSelectedTestSeries(testSeriesModel);
    }

    /**
     * Opens TestSeriesActivity tagged the same way; the selection was stored earlier by
     * setSelectedTestSeries.
     */
    @Override
    public void moveToTestTitleFragment() {
        Intent intent = new Intent(this, TestSeriesActivity.class);
        intent.putExtra("screenName", "SEARCH");
        startActivity(intent);
    }

    /**
     * Passes the two ids to MyCourseActivity under the extras courseid and testid.
     */
    @Override
    public void paidCourseActivity(String courseId, String testSeriesId) {
        Intent intent = new Intent(this, MyCourseActivity.class);
        intent.putExtra("courseid", courseId);
        intent.putExtra("testid", testSeriesId);
        startActivity(intent);
    }

    /**
     * onPause, onStop and onDestroy each close the progress dialog so it does not outlive the
     * visible screen.
     */
    @Override
    protected void onPause() {
        super.onPause();
        dismissDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissDialog();
    }

    @Override
    protected void onStop() {
        super.onStop();
        dismissDialog();
    }
}
