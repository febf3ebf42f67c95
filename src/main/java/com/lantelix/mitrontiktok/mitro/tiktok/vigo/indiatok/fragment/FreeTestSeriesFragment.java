/*
 * Lists free test series with pull-to-refresh and a fallback layout for lost connectivity. On view
 * creation it gets a fragment-scoped TestSeriesViewModel and starts fetchFreeTestSeries with
 * itself as listener. It then renders at once whatever getFreeTestSeries already holds. The view
 * model answers through setTestSeries or setLayoutForNoConnection, which switch between the list
 * and the no-network layout. setTestSeries keeps only series with at least one test and builds a
 * fresh adapter each time. onResume re-renders the cached list, and selection callbacks from the
 * adapter are forwarded to the view model.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment;

import android.os.Bundle;
import android.util.Log;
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
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.TestSeriesAdapter;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.TestSeriesFragmentListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.TestSeriesListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TestSeriesModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.TestSeriesViewModel;

import java.util.ArrayList;
import java.util.List;

public class FreeTestSeriesFragment extends Fragment implements TestSeriesFragmentListener {
    public static final String TAG = "FreeTestSeriesFragment";
    private RecyclerView testSeriesList;
    private TestSeriesAdapter testSeriesAdapter;
    private FreeTestSeriesFragment testSeriesFragment;
    private LinearLayout noNetworkLayout;
    private SwipeRefreshLayout testSeriesSwipeRefresh;
    private TestSeriesViewModel testSeriesViewModel;

    public FreeTestSeriesFragment() {
        // Required empty public constructor
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_free_test_series, container, false);
        // Kept as a field because inside the anonymous refresh listener, this would refer to the
        // listener, not the fragment.
        testSeriesFragment = this;
        testSeriesList = view.findViewById(R.id.test_series_list);
        noNetworkLayout = view.findViewById(R.id.no_network_layout);
        testSeriesSwipeRefresh = view.findViewById(R.id.test_series_swipe_refresh);

        testSeriesViewModel = ViewModelProviders.of(this).get(TestSeriesViewModel.class);
        testSeriesViewModel.fetchFreeTestSeries(testSeriesFragment);
        // Renders cached data without waiting for the fetch; getFreeTestSeries must not return
        // null, because setTestSeries iterates over it.
        setTestSeries(testSeriesViewModel.getFreeTestSeries());

        testSeriesSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                testSeriesViewModel.fetchFreeTestSeries(testSeriesFragment);
            }
        });


        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Logs at error level each time the view is created, under TAG.
        Log.e(TAG,"FreeTestSeriesFragment");
    }

    @Override
    public void setSelectedTestSeries(TestSeriesModel testSeries) {
        // Stores the chosen series in the shared view model and clears its hide-solution flag
        // before anything reads them.
        testSeriesViewModel.setSelectedTestSeries(testSeries);
        testSeriesViewModel.setHideSolution(false);
    }


    @Override
public void setTestSeries(List<TestSeriesModel> testSeries) {
    // Undoes setLayoutForNoConnection and stops any refresh spinner, since this method ends both
    // the first load and pull-to-refresh loads.
    testSeriesList.setVisibility(View.VISIBLE);
    noNetworkLayout.setVisibility(View.GONE);
    testSeriesSwipeRefresh.setRefreshing(false);

    List<TestSeriesModel> freeTestSeriesList = new ArrayList<>();
    for (TestSeriesModel testSeriesModel : testSeries) {
        // The total is stored as a string and parsed here; a null or non-numeric value throws
        // NumberFormatException. For example, "3" keeps the series and "0" drops it.
        if (Integer.parseInt(testSeriesModel.getTotalTestTitle()) > 0) {
            // Keep only series that contain at least one test
            freeTestSeriesList.add(testSeriesModel);
        }
    }
    // The host activity must implement TestSeriesListener, or this cast throws ClassCastException;
    // a new adapter replaces the old one on every call.
    testSeriesAdapter = new TestSeriesAdapter(getActivity(), (TestSeriesListener) getActivity(), testSeriesFragment, freeTestSeriesList);
    testSeriesList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    testSeriesList.setAdapter(testSeriesAdapter);
    testSeriesAdapter.notifyDataSetChanged();
}

    @Override
    public void setLayoutForNoConnection() {
        // Stops the spinner and swaps the list for the no-network layout; setTestSeries reverses
        // this.
        testSeriesSwipeRefresh.setRefreshing(false);
        testSeriesList.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void setMyTest() {
        // Passes false to the view model's my-test-series flag.
        testSeriesViewModel.setMyTestSeries(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the view model's current list again without starting a fetch.
        setTestSeries(testSeriesViewModel.getFreeTestSeries());
    }
}
