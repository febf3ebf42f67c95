/*
 * Shows the test titles and PDFs of one test series, and opens TestActivity when a title is
 * chosen. The fragment passes itself to TestSeriesViewModel as a TestTitleFragmentListener, and
 * the listener methods below update the screen: setTestTitle fills both lists,
 * setLayoutForNoConnection swaps them for the no-network layout, and setView stores the series
 * model that later adapters receive. The fetch for the "testid" argument runs when the view is
 * created, on every resume and on each swipe-to-refresh.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.TestActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.TestPdfAdapter;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.TestTitleAdapter;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.CommonListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.TestTitleFragmentListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TestPdfModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TestSeriesModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TestTitleModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.TestSeriesViewModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestTitlePurchaseFragment extends Fragment implements TestTitleFragmentListener {

    public static final String TAG = "TestTitlePurchaseFrag";
    private RecyclerView testTitleList, testPdfList;
    private LinearLayout noNetworkLayout;
    private TestTitlePurchaseFragment testTitleFragment;
    private Activity testSeriesActivity;
    private TestSeriesViewModel testSeriesViewModel;
    private TestSeriesModel testSeriesModel;
    private String testid;
    private Map<String, String> headers;
    private LoginManager loginManager;
    private SwipeRefreshLayout testTitleSwipeRefresh;
    private TestTitleAdapter testTitleAdapter;
    private TestPdfAdapter testPdfAdapter;
    private CommonListener commonListener;

    public TestTitlePurchaseFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_test_title_purchase, container, false);

        // The host activity must implement CommonListener, or this cast throws ClassCastException.
        commonListener = (CommonListener) getActivity();

        // Holds this fragment so the anonymous refresh listener can pass it on, because inside
        // that listener "this" would be the listener object.
        testTitleFragment = this;

        testSeriesActivity = getActivity();

        testTitleList = view.findViewById(R.id.test_title_list);
        testPdfList = view.findViewById(R.id.test_pdf_list);
        noNetworkLayout = view.findViewById(R.id.no_network_layout);
        testTitleSwipeRefresh = view.findViewById(R.id.test_title_swipe_refresh);

        // The view model is scoped to this fragment, so every call made here shares one instance
        // for the fragment's lifetime.
        testSeriesViewModel = ViewModelProviders.of(this).get(TestSeriesViewModel.class);

        // The arguments bundle must be set and carry "testid". Without arguments, getArguments()
        // returns null and this line throws.
        testid = this.getArguments().getString("testid");

        testSeriesViewModel.fetchTestTitleByTestSeriesId(testTitleFragment, testid);

        loginManager = new LoginManager(testSeriesActivity);
        headers = new HashMap<>();
        headers.put("User-ID", loginManager.getuserid());
        headers.put("Authorization", loginManager.gettoken());

        // A swipe re-runs the same fetch. The spinner is stopped only in setTestTitle or
        // setLayoutForNoConnection.
        testTitleSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                testSeriesViewModel.fetchTestTitleByTestSeriesId(testTitleFragment, testid);
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching again on resume refreshes the lists when the user returns, for example from
        // TestActivity. On first display, both this and onCreateView request the list.
        testSeriesViewModel.fetchTestTitleByTestSeriesId(testTitleFragment, testid);
    }

    @Override
    public void setTestTitle(List<TestTitleModel> testTitleLists, List<TestPdfModel> testPdfs) {

        testTitleList.setVisibility(View.VISIBLE);
        testPdfList.setVisibility(View.VISIBLE);
        noNetworkLayout.setVisibility(View.GONE);
        testTitleSwipeRefresh.setRefreshing(false);

        testTitleAdapter = new TestTitleAdapter(getActivity(), testTitleFragment, testTitleLists, testSeriesModel);
        testTitleList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        testTitleList.setAdapter(testTitleAdapter);
        testTitleAdapter.notifyDataSetChanged();

        // When testPdfs is null or empty, the PDF list's adapter is removed so no earlier PDFs
        // stay on screen.
        if ( null != testPdfs && testPdfs.size() > 0) {
            testPdfAdapter = new TestPdfAdapter(getActivity(), testTitleFragment, testPdfs, testSeriesModel);
            testPdfList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            testPdfList.setAdapter(testPdfAdapter);
            testPdfAdapter.notifyDataSetChanged();
        } else {
            testPdfList.setAdapter(null);
        }
    }

    @Override
    public void setLayoutForNoConnection() {
        testTitleSwipeRefresh.setRefreshing(false);
        testTitleList.setVisibility(View.GONE);
        testPdfList.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void setView(TestSeriesModel testSeriesModel) {
        this.testSeriesModel = testSeriesModel;
    }

    @Override
    public void selectTestTitle(TestTitleModel testTitleModel) {

        testSeriesViewModel.setSelectedTestTitle(testTitleModel);
        commonListener.dismissPleaseWaitDialog();
        Intent mTestSeriesActivity = new Intent(testSeriesActivity,TestActivity.class);
        testSeriesActivity.startActivity(mTestSeriesActivity);
    }

    @Override
    public void setTestMode(int mode) {
        testSeriesViewModel.setTestMode(mode);
    }

    @Override
    public void insertLead(String topic) {

    }

    @Override
    public void loadingData(boolean validity) {

    }

    @Override
    public void reattemptTest(TestTitleModel testTitleModel) {
        // Passes this fragment along so the view model can report back through the same listener.
        testSeriesViewModel.reattemptTest(testTitleModel, testTitleFragment);
    }
}
