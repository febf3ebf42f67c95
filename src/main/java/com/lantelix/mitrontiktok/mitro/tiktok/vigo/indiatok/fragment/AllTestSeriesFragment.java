/*
 * Lists every test series in a vertical list backed by TestSeriesViewModel, with three exclusive
 * states: the list, a no-test-series layout and a no-network layout. The fragment passes itself as
 * the listener to fetchTestSeries, and the view model answers through setTestSeries or
 * setLayoutForNoConnection. Cached data is shown before each fetch and again on resume, and swipe
 * refresh fetches again. Selecting a series stores it in the view model and clears the
 * hide-solution flag.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class AllTestSeriesFragment extends Fragment implements TestSeriesFragmentListener {

    public static final String TAG = "AllTestSeriesFragment";

    private AllTestSeriesFragment testSeriesFragment;
    private TestSeriesViewModel testSeriesViewModel;

    private RecyclerView testSeriesList;
    private LinearLayout noNetworkLayout, noTestSeriesLayout;
    private TextView noTestSeriesMessage;
    private SwipeRefreshLayout testSeriesSwipeRefresh;

    private TestSeriesAdapter testSeriesAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.e(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_test_series, container, false);
        testSeriesFragment = this;
        testSeriesList = view.findViewById(R.id.test_series_list);
        noNetworkLayout = view.findViewById(R.id.no_network_layout);
        noTestSeriesLayout = view.findViewById(R.id.no_test_series_layout);
        noTestSeriesMessage = view.findViewById(R.id.no_test_series_message);
        testSeriesSwipeRefresh = view.findViewById(R.id.test_series_swipe_refresh);

        testSeriesViewModel = ViewModelProviders.of(this).get(TestSeriesViewModel.class);
        // Cached data is drawn first, so the screen is filled before the fetch answers. An empty
        // cache shows the no-test-series layout until then.
        setTestSeries(testSeriesViewModel.getAllTestSeries());
        testSeriesViewModel.fetchTestSeries(testSeriesFragment);

        testSeriesSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                testSeriesViewModel.fetchTestSeries(testSeriesFragment);
            }
        });
        return view;

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e(TAG, "onViewCreated");
    }

    @Override
    public void setSelectedTestSeries(@NotNull TestSeriesModel testSeriesModel) {
        testSeriesViewModel.setSelectedTestSeries(testSeriesModel);
        // Selecting from this list always resets hide-solution to false.
        testSeriesViewModel.setHideSolution(false);
    }

    @Override
    public void setTestSeries(@NonNull List<TestSeriesModel> testSeriesModels) {
        Log.e(TAG, "setTestSeries");
        // An empty list gets its own layout rather than the no-network one.
        if (testSeriesModels.size() == 0) {
            setNoTestSeriesLayout();
        } else {
            testSeriesList.setVisibility(View.VISIBLE);
            noNetworkLayout.setVisibility(View.GONE);
            noTestSeriesLayout.setVisibility(View.GONE);
            testSeriesSwipeRefresh.setRefreshing(false);

            List<TestSeriesModel> list = new ArrayList<>();

            // A null count counts as 0. Because the test is total >= 0, only negative counts are
            // dropped: "5" and null are kept, "-1" is dropped. A non-numeric count throws
            // NumberFormatException.
            for (TestSeriesModel model : testSeriesModels) {
                int total = 0;
                if (model.getTotalTestTitle() != null) {
                    total = Integer.parseInt(model.getTotalTestTitle());
                }
                if (total >= 0) {
                    list.add(model);
                }
            }
            testSeriesAdapter = new TestSeriesAdapter(
                    getActivity(),
                    (TestSeriesListener) getActivity(),
                    testSeriesFragment,
                    list
            );
            testSeriesList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            testSeriesList.setAdapter(testSeriesAdapter);
            testSeriesAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setLayoutForNoConnection() {
        Log.e(TAG, "setLayoutForNoConnection");
        testSeriesSwipeRefresh.setRefreshing(false);
        testSeriesList.setVisibility(View.GONE);
        noTestSeriesLayout.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows only the empty-state layout and stops the spinner, keeping the three layouts mutually
     * exclusive.
     */
    public void setNoTestSeriesLayout() {
        testSeriesSwipeRefresh.setRefreshing(false);
        noTestSeriesLayout.setVisibility(View.VISIBLE);
        testSeriesList.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.GONE);
    }

    @Override
    public void setMyTest() {
        // Sets the view model's my-test-series flag to false.
        testSeriesViewModel.setMyTestSeries(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume");
        // Redraws from cached data on every return to the screen, without fetching.
        setTestSeries(testSeriesViewModel.getAllTestSeries());
    }
}
