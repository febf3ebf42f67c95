/*
 * Shows a vertical list of classes for one exam, loaded from the server with fixed "start" and
 * "type" parameters and reloaded on swipe-to-refresh. The fragment keeps its own Context from
 * onAttach to onDetach and takes Resources from it in onViewCreated; loadLayout and its callbacks
 * use both. Each load toggles the list, a message and the layout around that message so that only
 * one state is visible. The same type value is passed to the adapter, alongside the list it
 * displays.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.YoutubeLiveAdapter;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.YoutubeClassResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.YoutubeClassModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.RetrofitClient;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.NetworkCheck;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class YoutubeClassUpcomingFragment extends Fragment {
    /**
     * Set in onAttach and cleared in onDetach; loadLayout uses it for LoginManager and the
     * connectivity check.
     */
    private Context context;
    private RecyclerView rcv;
    private TextView noInternet;
    private RelativeLayout noDataLayout;
    private TextView noData;
    private SwipeRefreshLayout eBookRefresh;
    private List<YoutubeClassModel> eBookList;
    private YoutubeLiveAdapter youtubeLiveAdapter;
    private String examId;
    /**
     * Cached once in onViewCreated and used for every status string, including those set inside
     * the network callbacks.
     */
    private Resources resources;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context=context;
    }

    @Override
    public void onDetach() {
        // Cleared so the fragment holds no reference to the host's context after it leaves.
        context=null;
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read before the views are created; loadLayout sends it as the "examid" parameter on
        // every load.
        examId=getArguments().getString("examid");
        return inflater.inflate(R.layout.youtube_upcoming_fragment, container, false);


    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on context being set, which holds because onAttach runs before the fragment's
        // view is created.
        resources=context.getResources();

        noDataLayout=view.findViewById(R.id.no_data_layout);
        rcv =  view.findViewById(R.id.eBook_rcv);
        rcv.setHasFixedSize(true);
        noInternet = view.findViewById(R.id.ebookNoInternet);


        noData = view.findViewById(R.id.ebookNoData);


        // One item per row in a vertical scrolling list.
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

    private void loadLayout() {

        Map<String, String> headers = new HashMap<>();
        Map<String, String> params = new HashMap<>();
        LoginManager loginManager = new LoginManager(context);

        if (NetworkCheck.isConnect(context)) {

            eBookRefresh.setRefreshing(true);
            noData.setText(resources.getString(R.string.please_wait_));
            rcv.setVisibility(View.GONE);
            noInternet.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
            // noDataLayout is visible whenever noData shows a message and hidden when the list
            // shows; the offline branch hides both.
            noDataLayout.setVisibility(View.VISIBLE);
            headers.put("User-ID", loginManager.getuserid());
            headers.put("Authorization", loginManager.gettoken());
            // These fixed values go with the exam id on every load, and the adapter below receives
            // the same type value 2.
            params.put("start", "-1");
            params.put("type", "2");
            params.put("examid", examId);

            Call<YoutubeClassResponse> call = RetrofitClient.getInstance().getApi().getYoutubeClass(headers, params);

            call.enqueue(new Callback<YoutubeClassResponse>() {
                @Override
                public void onResponse(Call<YoutubeClassResponse> call, Response<YoutubeClassResponse> response) {

                    if (response.isSuccessful()) {

                        // A null list and an empty list are treated alike, so zero items shows the
                        // "no data" message instead of a blank list.
                        if (response.body().getData() != null && response.body().getData().size()>0) {

                            eBookList = response.body().getData();

                            // A new adapter per load replaces the shown items rather than adding
                            // to them.
                            youtubeLiveAdapter = new YoutubeLiveAdapter(getActivity(), 2,eBookList);
                            rcv.setAdapter(youtubeLiveAdapter);
                            youtubeLiveAdapter.notifyDataSetChanged();

                            noData.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.GONE);
                            noInternet.setVisibility(View.GONE);
                            rcv.setVisibility(View.VISIBLE);

                        } else {
                            noData.setText(resources.getString(R.string.no_data_available));
                            noData.setVisibility(View.VISIBLE);
                            noDataLayout.setVisibility(View.VISIBLE);
                            noInternet.setVisibility(View.GONE);
                            rcv.setVisibility(View.GONE);
                        }
                    } else {
                        // Only the fixed server message is shown here; the error body is not read.
                        noData.setText(resources.getString(R.string.no_response_from_server));
                        noData.setVisibility(View.VISIBLE);
                        noDataLayout.setVisibility(View.VISIBLE);
                        noInternet.setVisibility(View.GONE);
                        rcv.setVisibility(View.GONE);
                    }


                    // The spinner is turned off after every onResponse branch.
                    eBookRefresh.setRefreshing(false);
                }

                @Override
                public void onFailure(Call<YoutubeClassResponse> call, Throwable t) {

                    // On failure only the status message changes; no toast is shown.
                    eBookRefresh.setRefreshing(false);
                    noData.setText(resources.getString(R.string.server_not_responding));
                    noData.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.VISIBLE);
                    noInternet.setVisibility(View.GONE);
                    rcv.setVisibility(View.GONE);
                }
            });
        } else {

            // No request is sent offline; the spinner is stopped in case a swipe turned it on, and
            // only the no-internet text is shown.
            eBookRefresh.setRefreshing(false);
            noInternet.setText(resources.getString(R.string.no_internet_));
            noData.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
            noInternet.setVisibility(View.VISIBLE);
            rcv.setVisibility(View.GONE);
        }
    }
}
