/*
 * Shows the tests and PDFs of one course in two lists and passes taps on them to the view model.
 * The course id comes from the fragment arguments and drives fetchTestTitleNew on a
 * TestSeriesViewModel scoped to this fragment. That fetch runs at view creation, on
 * pull-to-refresh and on every resume. Results arrive through the listener methods this fragment
 * implements: setTestTitle with the two lists, or setLayoutForNoConnection. setView supplies the
 * series model given to the PDF adapter, and loadingData shows or dismisses one reused progress
 * dialog.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.TestSeriesViewModel;

import java.util.List;

public class TestSeriesMyCourseFragment extends Fragment implements TestTitleFragmentListener {

    private TestTitleAdapter testTitleAdapter;
    private TestPdfAdapter testPdfAdapter;
    private RecyclerView testTitleList,testPdfList;
    private LinearLayout noNetworkLayout;

    public static final String TAG = "TestTitleFragment";

    private CommonListener commonListener;

    private SwipeRefreshLayout testTitleSwipeRefresh;

    private TestSeriesModel testSeriesModel;
    private TestSeriesMyCourseFragment testTitleFragment;
    private TestSeriesViewModel testSeriesViewModel;
    /**
     * Saved in onAttach and used to build the progress dialog in loadingData.
     */
    private Context context;
    private ProgressDialog progressDialog;
    String testid,
            courseid;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no arguments, getArguments() returns null and the exception sets the fallback "-1".
        // That value is numeric, so the fetch still runs with course -1. Arguments that lack the
        // key leave courseid null instead, which skips the fetch.
        try {
            courseid = getArguments().getString("courseid");
        }catch (Exception e){
            courseid = "-1";
        }
        // The host activity must implement CommonListener or this cast throws ClassCastException;
        // selectTestTitle uses it to dismiss the wait dialog.
        commonListener = (CommonListener) getActivity();
        testid = getArguments() != null ? getArguments().getString("testid") : null;

        View view = inflater.inflate(R.layout.testseries_mycourse, container, false);
        testTitleFragment = this;
        testPdfList = view.findViewById(R.id.test_pdf_list);
        testTitleList = view.findViewById(R.id.test_title_list);
        noNetworkLayout = view.findViewById(R.id.no_network_layout);
        testTitleSwipeRefresh = view.findViewById(R.id.test_title_swipe_refresh);
        testSeriesViewModel = ViewModelProviders.of(this).get(TestSeriesViewModel.class);
        testSeriesViewModel.getSelectedTestSeries(testTitleFragment);
        // A null or non-numeric courseid skips the fetch, here and in the refresh listener below.
        if(isNumeric(courseid))
        testSeriesViewModel.fetchTestTitleNew(testTitleFragment,Integer.parseInt(courseid));

        testTitleSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(isNumeric(courseid))
                testSeriesViewModel.fetchTestTitleNew(testTitleFragment,Integer.parseInt(courseid));
                else
                testTitleSwipeRefresh.setRefreshing(false);
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the lists are requested each time the fragment comes back into
        // view, in addition to the request from onCreateView.
        if(courseid!=null && isNumeric(courseid))
        testSeriesViewModel.fetchTestTitleNew(testTitleFragment,Integer.parseInt(courseid));
    }

    /**
     * True only when the whole string parses as an int. "-1" and "42" pass, while null, "", "4a"
     * and "3000000000" (above int range) fail, so a true result means the parseInt calls that
     * follow it cannot throw.
     */
    public static boolean isNumeric(String strNum) {
        try {
            Integer.parseInt(strNum);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }

    @Override
    public void setTestTitle(List<TestTitleModel> testTitleModels,List<TestPdfModel> testPdfModels) {
        // Both lists are made visible first, which undoes a hide from setLayoutForNoConnection or
        // from an earlier empty PDF result. Each call installs a new adapter and a new layout
        // manager.
        testTitleList.setVisibility(View.VISIBLE);
        testPdfList.setVisibility(View.VISIBLE);
        noNetworkLayout.setVisibility(View.GONE);
        testTitleSwipeRefresh.setRefreshing(false);
        testTitleAdapter = new TestTitleAdapter(getActivity(), testTitleFragment, testTitleModels);
        testTitleList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        testTitleList.setAdapter(testTitleAdapter);
        testTitleAdapter.notifyDataSetChanged();
        // The PDF list is replaced only when non-empty. An empty or null result hides the
        // list.
        if(testPdfModels!=null && testPdfModels.size()>0){
            // testSeriesModel stays null until setView has run.
            testPdfAdapter = new TestPdfAdapter(getActivity(), testTitleFragment, testPdfModels, testSeriesModel);
            testPdfList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            testPdfList.setAdapter(testPdfAdapter);
            testPdfAdapter.notifyDataSetChanged();
        } else {
            testPdfList.setVisibility(View.GONE);
        }

    }

    @Override
    public void insertLead(String videoid) {

    }

    @Override
    public void setLayoutForNoConnection() {
        // The reverse of setTestTitle's visibility changes: both lists hide, the no-network layout
        // shows, and the refresh spinner stops.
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
        // The chosen title is stored in the view model before TestActivity is started.
        testSeriesViewModel.setSelectedTestTitle(testTitleModel);
        commonListener.dismissPleaseWaitDialog();
        this.getActivity().startActivity(new Intent(getContext(), TestActivity.class));
    }

    @Override
    public void setTestMode(int mode) {
        testSeriesViewModel.setTestMode(mode);
    }

    @Override
    public void reattemptTest(TestTitleModel testTitleModel) {
        testSeriesViewModel.reattemptTest(testTitleModel, testTitleFragment);
    }

    @Override
    public void loadingData(boolean loading) {
        // reuse one dialog so that a later call can dismiss the one that was shown
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        if(loading) {
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }
        else
            progressDialog.dismiss();
    }

}
