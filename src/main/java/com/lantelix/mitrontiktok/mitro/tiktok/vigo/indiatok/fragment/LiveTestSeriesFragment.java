/*
 * Lists live test series, leaving out any series that has neither tests nor PDFs. It also serves
 * as the callback that TestSeriesViewModel uses to report back. onCreateView binds views with
 * ButterKnife and gets a ViewModel scoped to this fragment. It then starts a fetch with this
 * fragment as the listener and draws whatever list the ViewModel already holds. The ViewModel
 * answers through setTestSeries or setLayoutForNoConnection, and a swipe refetches. onResume
 * redraws from the ViewModel's list, so on first display the list is built in both onCreateView
 * and onResume.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.TestSeriesAdapter;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.TestSeriesFragmentListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.TestSeriesListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TestSeriesModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.TestSeriesViewModel;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class LiveTestSeriesFragment extends Fragment implements TestSeriesFragmentListener {

    @BindView(R.id.test_series_list)
    RecyclerView testSeriesList;

    @BindView(R.id.no_network_layout)
    LinearLayout noNetworkLayout;

    @BindView(R.id.test_series_swipe_refresh)
    SwipeRefreshLayout testSeriesSwipeRefresh;

    private TestSeriesAdapter testSeriesAdapter;
    private TestSeriesViewModel testSeriesViewModel;
    /**
     * This fragment, typed as the listener interface, handed to both the ViewModel and each
     * adapter.
     */
    private TestSeriesFragmentListener testSeriesFragment;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_live_test_series, container, false);
        // Must run before any bound field is used, because the fields stay null until ButterKnife
        // fills them.
        ButterKnife.bind(this, rootView);

        testSeriesFragment = this;

        // Scoped to this fragment, so the ViewModel survives configuration changes but is not
        // shared with the activity.
        testSeriesViewModel = ViewModelProviders.of(this).get(TestSeriesViewModel.class);
        testSeriesViewModel.fetchLiveTestSeries(testSeriesFragment);

        // Draws the list the ViewModel currently holds without waiting for the fetch started on
        // the line above.
        setTestSeries(testSeriesViewModel.getLiveTestSeries());

        testSeriesSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                testSeriesViewModel.fetchLiveTestSeries(testSeriesFragment);
            }
        });

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }

    @Override
    public void setSelectedTestSeries(TestSeriesModel testSeriesModel) {
        // Records the chosen series in the ViewModel and marks its solutions as hidden.
        testSeriesViewModel.setSelectedTestSeries(testSeriesModel);

        testSeriesViewModel.setHideSolution(true);

    }

    @Override
    public void setTestSeries(List<TestSeriesModel> testSeries) {
        // The list is shown and the no-network layout hidden even when filtering leaves no series.
        testSeriesList.setVisibility(View.VISIBLE);
        noNetworkLayout.setVisibility(View.GONE);

        testSeriesSwipeRefresh.setRefreshing(false);


        List<TestSeriesModel> nonEmptySeries = new ArrayList<>();



        // Keeps a series only when its test-title count plus PDF count is above zero, treating a
        // null count as 0. For example, "0" and "2" give 2 and the series is kept; null and null
        // give 0 and it is dropped. Each non-null count is parsed with Integer.parseInt, so it
        // must be integer text.
        for(TestSeriesModel seriesModel : testSeries){
            int total = 0;
            if(seriesModel.getTotalTestTitle() != null){
                total += Integer.parseInt(seriesModel.getTotalTestTitle());
            }
            if(seriesModel.getTotaltestpdf() != null){
                total += Integer.parseInt(seriesModel.getTotaltestpdf());
            }
            if(total > 0){
                nonEmptySeries.add(seriesModel);
            }
        }

        Timber.e("Size : "+nonEmptySeries.size());

        // Casts the host activity to TestSeriesListener, so the host must implement it or a
        // ClassCastException follows.
        testSeriesAdapter = new TestSeriesAdapter(getActivity(), (TestSeriesListener) getActivity(), testSeriesFragment, nonEmptySeries);
        testSeriesList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        testSeriesList.setAdapter(testSeriesAdapter);
        testSeriesAdapter.notifyDataSetChanged();
    }

    @Override
    public void setLayoutForNoConnection() {

        testSeriesSwipeRefresh.setRefreshing(false);

        testSeriesList.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.VISIBLE);

    }

    @Override
    public void setMyTest() {

       // Tells the ViewModel that the live series, not the user's own series, are in view.
       testSeriesViewModel.setMyTestSeries(false);

    }

    @Override
    public void onResume() {
        super.onResume();

        setTestSeries(testSeriesViewModel.getLiveTestSeries());

    }
}
