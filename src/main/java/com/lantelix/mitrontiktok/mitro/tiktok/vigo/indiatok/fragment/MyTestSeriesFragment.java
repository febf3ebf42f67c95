/*
 * Lists the test series the user owns under a parent TestSeriesFragment, with an empty layout and
 * an offline layout. A TestSeriesViewModel scoped to the fragment holds the list. onCreateView
 * draws what the model already has, then fetches again with this fragment as the
 * TestSeriesFragmentListener, and a pull-to-refresh repeats the fetch. setTestSeries drops series
 * that have no tests and rebuilds the adapter. The adapter gets this fragment, whose
 * setSelectedTestSeries and setMyTest write to the model.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.TestSeriesAdapter;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.TestSeriesFragmentListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.TestSeriesListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TestSeriesModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.TestSeriesViewModel;

import java.util.ArrayList;
import java.util.List;

public class MyTestSeriesFragment extends Fragment implements TestSeriesFragmentListener {
    public static final String TAG = "MyTestSeriesFragment";

    //fragment
    private TestSeriesFragment testSeriesFragment;
    private MyTestSeriesFragment myTestSeriesFragment;

    //recyclerview
    private RecyclerView testSeriesList;

    private TestSeriesViewModel testSeriesViewModel;
    private TestSeriesAdapter testSeriesAdapter;

    private LinearLayout noNetworkLayout;
    private LinearLayout noTestSeriesLayout;
    private TextView browseTestSeries;

    private SwipeRefreshLayout testSeriesSwipeRefresh;


    /**
     * The no-arg constructor leaves this host null; the browse click then tries the parent
     * fragment.
     */
    public MyTestSeriesFragment(TestSeriesFragment testSeriesFragment) {
        this.testSeriesFragment = testSeriesFragment;
    }

    public MyTestSeriesFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_my_test_series, container, false);

        myTestSeriesFragment = this;
        testSeriesList = rootView.findViewById(R.id.test_series_list);
        noNetworkLayout = rootView.findViewById(R.id.no_network_layout);
        noTestSeriesLayout = rootView.findViewById(R.id.no_test_series_layout);
        browseTestSeries = rootView.findViewById(R.id.browse_test_series);
        testSeriesSwipeRefresh = rootView.findViewById(R.id.test_series_swipe_refresh);

        testSeriesViewModel = ViewModelProviders.of(this).get(TestSeriesViewModel.class);

        // Here the cached list is drawn before the fetch starts.
        setTestSeries(testSeriesViewModel.getMyTestSeries());

        testSeriesViewModel.fetchMyTestSeries(myTestSeriesFragment);

        testSeriesSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                testSeriesViewModel.fetchMyTestSeries(myTestSeriesFragment);
            }
        });

        browseTestSeries.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the parent fragment is checked. If it is not a TestSeriesFragment and no
                // host was passed in, the click does nothing.
                if (testSeriesFragment == null && getParentFragment() instanceof TestSeriesFragment) {
                    testSeriesFragment = (TestSeriesFragment) getParentFragment();
                }
                if (testSeriesFragment != null) {
                    testSeriesFragment.switchToAllCourses();
                }
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Adds nothing beyond the superclass; all view setup happens in onCreateView.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setSelectedTestSeries(TestSeriesModel testSeriesModel) {
        testSeriesViewModel.setSelectedTestSeries(testSeriesModel);
        // Choosing a series also clears the model's hide-solution flag.
        testSeriesViewModel.setHideSolution(false);
    }

    @Override
    public void setMyTest() {
        // Sets the model's my-test-series flag to true; nothing in this fragment sets it back.
        testSeriesViewModel.setMyTestSeries(true);
    }


    @Override
    public void setTestSeries(List<TestSeriesModel> testSeriesModels) {
        noNetworkLayout.setVisibility(View.GONE);
        testSeriesSwipeRefresh.setRefreshing(false);

        // The list or empty view is chosen by the model's flag, not by the size of the argument.
        if (testSeriesViewModel.isMyTestSeriesPresent()) {
            testSeriesList.setVisibility(View.VISIBLE);
            noTestSeriesLayout.setVisibility(View.GONE);
            testSeriesSwipeRefresh.setRefreshing(false);
            List<TestSeriesModel> filteredModelList = new ArrayList<>();

            // Only series that contain at least one test
            for (TestSeriesModel testSeries : testSeriesModels) {
                // totalTestTitle is parsed as an integer: "0" drops the series and "3" keeps it.
                // If every series is dropped, the list stays visible with no rows.
                if (Integer.parseInt(testSeries.getTotalTestTitle()) > 0)
                    filteredModelList.add(testSeries);
            }

            // The hosting activity is cast to TestSeriesListener, so it must implement that
            // interface. This fragment is passed as the second listener.
            testSeriesAdapter = new TestSeriesAdapter(getActivity(), (TestSeriesListener) getActivity(), myTestSeriesFragment, filteredModelList);
            testSeriesList.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
            testSeriesList.setAdapter(testSeriesAdapter);
            testSeriesAdapter.notifyDataSetChanged();
        } else {
            noTestSeriesLayout.setVisibility(View.VISIBLE);
            testSeriesList.setVisibility(View.GONE);
        }


    }

    @Override
    public void setLayoutForNoConnection() {
        // Shows the offline layout and hides both the list and the empty-series layout.
        testSeriesSwipeRefresh.setRefreshing(false);
        testSeriesList.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.VISIBLE);
        noTestSeriesLayout.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws from the model each time the fragment resumes, without a new fetch.
        setTestSeries(testSeriesViewModel.getMyTestSeries());
    }
}
