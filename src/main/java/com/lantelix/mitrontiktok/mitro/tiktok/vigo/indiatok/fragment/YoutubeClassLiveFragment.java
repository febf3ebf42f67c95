/*
 * Lists the live classes for one exam, named by the "examid" argument, in a RecyclerView with
 * swipe-to-refresh. loadLayout checks connectivity, then asks the Retrofit API's getYoutubeClass
 * for the classes, sending the user's id and token as headers. It shows either the list, a message
 * in the noData text view (please wait, no data, no response with the error body, server not
 * responding) or the noInternet text. The Context kept between onAttach and onDetach feeds
 * LoginManager and the network check, while Resources, taken once in onViewCreated, supply every
 * message.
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
import android.widget.Toast;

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

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class YoutubeClassLiveFragment extends Fragment {

    private TextView noInternet,noData;
    private RecyclerView rcv;
    private SwipeRefreshLayout eBookRefresh;
    private List<YoutubeClassModel> eBookList;
    private YoutubeLiveAdapter youtubeLiveAdapter;
    private RelativeLayout noDataLayout;
    private String examId;
    private Resources resources;
    private Context context;

    public YoutubeClassLiveFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so loadLayout can build LoginManager and check the network without calling
        // getContext().
        this.context = context;
    }

    @Override
    public void onDetach() {
        // Cleared when detached, so callbacks arriving later use the stored resources instead.
        context = null;
        super.onDetach();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The arguments bundle must be set and contain "examid".
        examId = getArguments().getString("examid");
        return inflater.inflate(R.layout.youtubelivefragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onAttach, so context is set here. The Resources outlive the detach and keep
        // the message lookups working in late callbacks.
        resources = context.getResources();
        noDataLayout = view.findViewById(R.id.no_data_layout);
        rcv = view.findViewById(R.id.eBook_rcv);
        rcv.setHasFixedSize(true);
        noInternet = view.findViewById(R.id.ebookNoInternet);
        noData = view.findViewById(R.id.ebookNoData);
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
        // A new LoginManager on each call, so the headers carry the current user id and token.
        final LoginManager loginManager = new LoginManager(context);
        if (NetworkCheck.isConnect(context)) {
            eBookRefresh.setRefreshing(true);
            // The noData text doubles as the loading message until the response replaces it.
            noData.setText(resources.getString(R.string.please_wait_));
            rcv.setVisibility(View.GONE);
            noInternet.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.VISIBLE);
            Map<String, String> headers = new HashMap<>();
            headers.put("User-ID", loginManager.getuserid());
            headers.put("Authorization", loginManager.gettoken());
            // Query values sent with the request. "start" and "type" are fixed strings.
            Map<String, String> added = new HashMap<>();
            added.put("start", "-1");
            added.put("type", "1");
            added.put("examid", examId);

            RetrofitClient.getInstance().getApi().getYoutubeClass(headers, added).enqueue(new Callback<YoutubeClassResponse>() {
                @Override
                public void onResponse(Call<YoutubeClassResponse> call, Response<YoutubeClassResponse> response) {
                    // Only an HTTP success status reaches the list check; any other status takes
                    // the error-message branch.
                    if (response.isSuccessful()) {
                        // Null data and empty data both show the no-data message, so an exam with
                        // no classes never appears as a blank list.
                        if (response.body().getData() != null && response.body().getData().size() > 0) {
                            eBookList = response.body().getData();
                            youtubeLiveAdapter = new YoutubeLiveAdapter(getActivity(), 1, eBookList);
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
                        // The message is the "no response" string followed by the error body's text.
                        noData.setText(String.format("%s%s", resources.getString(R.string.no_response_from_server), errorText(response)));
                        noData.setVisibility(View.VISIBLE);
                        noDataLayout.setVisibility(View.VISIBLE);
                        noInternet.setVisibility(View.GONE);
                        rcv.setVisibility(View.GONE);
                    }
                    eBookRefresh.setRefreshing(false);
                }

                @Override
                public void onFailure(Call<YoutubeClassResponse> call, Throwable t) {
                    eBookRefresh.setRefreshing(false);
                    // A transport failure keeps the no-data layout but shows the
                    // server-not-responding text.
                    noData.setText(resources.getString(R.string.server_not_responding));
                    // The toast needs a live context, so it is skipped once the fragment is
                    // detached. It shows the error string followed by the throwable's toString.
                    if (getContext() != null)
                        Toast.makeText(getContext(), resources.getString(R.string.error) + t, Toast.LENGTH_SHORT).show();
                    noData.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.VISIBLE);
                    noInternet.setVisibility(View.GONE);
                    rcv.setVisibility(View.GONE);
                }
            });
        } else {
            eBookRefresh.setRefreshing(false);
            // When offline, no request is made and only the noInternet text is shown.
            noInternet.setText(resources.getString(R.string.no_internet_));
            noData.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
            noInternet.setVisibility(View.VISIBLE);
            rcv.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the error body as a string. The body can be read only once, and an IOException while
     * reading yields "", so the message then holds only the no-response string.
     */
    private static String errorText(Response<?> response) {
        try {
            return response.errorBody().string();
        } catch (IOException e) {
            return "";
        }
    }
}
