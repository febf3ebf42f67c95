/*
 * Lists the upcoming items of one course, named by the "courseid" argument, in a RecyclerView with
 * swipe-to-refresh. loadLayout checks connectivity, then asks the Retrofit API's
 * getUpcomingMyCourse for the items, sending the user's id and token as headers. It shows exactly
 * one of three states: the list, the no-data layout or the no-network layout. It runs once when
 * the view is created and again on each refresh, and the views it touches are looked up in
 * onViewCreated, which must run first.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.MyCourseUpcomingAdapter;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.LiveMyCourseResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.LiveMyCourseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.RetrofitClient;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.NetworkCheck;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpcomingSectionOnlineCourseFragment extends Fragment {

    private LinearLayout noInternet;
    private RecyclerView rcv;
    private SwipeRefreshLayout eBookRefresh;
    private List<LiveMyCourseModel> eBookList;
    private MyCourseUpcomingAdapter youtubeLiveAdapter;
    private RelativeLayout noDataLayout;
    private String courseid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The arguments bundle must be set and contain "courseid". It is read here, before the
        // view exists.
        courseid = getArguments().getString("courseid");
        return inflater.inflate(R.layout.upcomingmycoursefragment, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        noDataLayout = view.findViewById(R.id.no_data_layout);
        rcv = view.findViewById(R.id.eBook_rcv);
        rcv.setHasFixedSize(true);
        noInternet = view.findViewById(R.id.no_network_layout);
        noDataLayout = view.findViewById(R.id.no_data_layout);
        rcv.setLayoutManager(new LinearLayoutManager(getActivity()));
        eBookRefresh = view.findViewById(R.id.ebookRefresh);
        loadLayout();
        eBookRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadLayout();
            }

        });
    }

    /**
     * Builds a new LoginManager on each call so the headers carry the current user id and token.
     */
    private void loadLayout() {
        final LoginManager loginManager = new LoginManager(getContext());
        // When offline, no request is made: the else branch shows the no-network layout and stops
        // the spinner.
        if (NetworkCheck.isConnect(getContext())) {
            eBookRefresh.setRefreshing(true);
            rcv.setVisibility(View.GONE);
            noInternet.setVisibility(View.GONE);
            // While the request runs, the no-data layout is what stays visible behind the spinner.
            noDataLayout.setVisibility(View.VISIBLE);
            Map<String, String> headers = new HashMap<>();
            headers.put("User-ID", loginManager.getuserid());
            headers.put("Authorization", loginManager.gettoken());
            // Query values sent with the request. "start" is always sent as the fixed string "-1".
            Map<String, String> added = new HashMap<>();
            added.put("start", "-1");
            added.put("courseid", courseid);

            // The call runs asynchronously. Retrofit on Android delivers onResponse and onFailure
            // on the main thread, so they may change views directly.
            RetrofitClient.getInstance().getApi().getUpcomingMyCourse(headers, added).enqueue(new Callback<LiveMyCourseResponse>() {
                @Override
                public void onResponse(Call<LiveMyCourseResponse> call, Response<LiveMyCourseResponse> response) {
                    // An HTTP error status and a body with null data both fall to the no-data
                    // state, as does an empty list below.
                    if (response.isSuccessful() && response.body().getData() != null) {

                        Log.e("TAG", "Size : " + response.body().getData().size());
                        // Example: 3 items give a new adapter and show the list, while 0 items
                        // show the no-data layout.
                        if (response.body().getData().size() > 0) {
                            eBookList = response.body().getData();
                            youtubeLiveAdapter = new MyCourseUpcomingAdapter(getActivity(), eBookList);
                            rcv.setAdapter(youtubeLiveAdapter);
                            youtubeLiveAdapter.notifyDataSetChanged();
                            noInternet.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.GONE);
                            rcv.setVisibility(View.VISIBLE);
                        } else {
                            noDataLayout.setVisibility(View.VISIBLE);
                            noInternet.setVisibility(View.GONE);
                            rcv.setVisibility(View.GONE);
                        }
                    } else {
                        noDataLayout.setVisibility(View.VISIBLE);
                        noInternet.setVisibility(View.GONE);
                        rcv.setVisibility(View.GONE);
                    }
                    // Stops the spinner after every response branch.
                    eBookRefresh.setRefreshing(false);
                }

                @Override
                public void onFailure(Call<LiveMyCourseResponse> call, Throwable t) {
                    // A transport failure, such as a timeout or an unparsable body, is shown as
                    // the no-network layout, not as no data.
                    eBookRefresh.setRefreshing(false);
                    noInternet.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);
                    rcv.setVisibility(View.GONE);
                }
            });
        } else {
            eBookRefresh.setRefreshing(false);
            noDataLayout.setVisibility(View.GONE);
            noInternet.setVisibility(View.VISIBLE);
            rcv.setVisibility(View.GONE);
        }
    }
}
