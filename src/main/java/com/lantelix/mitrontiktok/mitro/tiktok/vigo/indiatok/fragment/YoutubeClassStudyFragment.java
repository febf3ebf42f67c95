/*
 * Shows a three-column grid of study items for one exam, loaded from the server and reloaded on
 * swipe-to-refresh. onCreateView reads the exam id from the arguments, and onViewCreated binds the
 * views, sets up the grid and starts the first load. loadLayout checks connectivity and then
 * either shows the offline message or sends an asynchronous request carrying the user's id and
 * token. Each outcome of that request toggles the same views, so the list and title show together,
 * or one status message shows in their place.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.FreeCourseStudyAdapter;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.YoutubeClassStudyResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.YoutubeClassStudyModel;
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

public class YoutubeClassStudyFragment extends Fragment {
    private static final String TAG = "YoutubeClassStudyFrag";
    private RecyclerView rcv;
    private TextView noInternet;
    private TextView noData;
    private TextView title;
    private SwipeRefreshLayout eBookRefresh;
    private List<YoutubeClassStudyModel> eBookList;
    private FreeCourseStudyAdapter freeCourseStudyAdapter;
    private String examid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read before any view exists because loadLayout, first run from onViewCreated, sends it
        // as the "examid" parameter and passes it to the adapter.
        examid=getArguments().getString("examid");
        return inflater.inflate(R.layout.studymycoursefragment, container, false);


    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        rcv =  view.findViewById(R.id.eBook_rcv);
        // The RecyclerView's own size does not depend on its item count, so adapter changes do not
        // force it to measure itself again.
        rcv.setHasFixedSize(true);
        noInternet = view.findViewById(R.id.ebookNoInternet);
        title = view.findViewById(R.id.title);

        noData = view.findViewById(R.id.ebookNoData);


        // Three items per row, so seven items lay out as rows of 3, 3 and 1.
        rcv.setLayoutManager(new GridLayoutManager(getActivity(),3));
        eBookRefresh = view.findViewById(R.id.ebookRefresh);
        // The first load runs as soon as the views are bound; the refresh listener below repeats
        // the same call.
        loadLayout();

        eBookRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                loadLayout();
            }
        });


    }

    private void loadLayout() {

        // New maps on every call, so a refresh sends the current user id, token and exam id rather
        // than values kept from an earlier load.
        Map<String, String> headers = new HashMap<>();
        Map<String, String> params = new HashMap<>();
        LoginManager loginManager = new LoginManager(getContext());

        if (NetworkCheck.isConnect(getContext())) {

            // The spinner stays on while the request is in flight; every branch of the callback
            // below turns it off.
            eBookRefresh.setRefreshing(true);
            noData.setText(getActivity().getResources().getString(R.string.please_wait_));
            rcv.setVisibility(View.GONE);
            title.setVisibility(View.GONE);
            noInternet.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
            headers.put("User-ID", loginManager.getuserid());
            headers.put("Authorization", loginManager.gettoken());
            params.put("examid", examid);

            // Only the params map is logged, which holds the exam id and not the header values.
            Log.e(TAG, "Params : " + params.toString());
            Call<YoutubeClassStudyResponse> call = RetrofitClient.getInstance().getApi().getYoutubeClassStudy(headers, params);

            // Retrofit runs the request off the main thread and on Android delivers these
            // callbacks on the main thread, so they can touch views directly.
            call.enqueue(new Callback<YoutubeClassStudyResponse>() {
                @Override
                public void onResponse(Call<YoutubeClassStudyResponse> call, Response<YoutubeClassStudyResponse> response) {

                    if (response.isSuccessful()) {

                        // Any non-null list is shown, including an empty one; only a null list
                        // produces the "no data" message.
                        if (response.body().getData() != null ) {

                            eBookList = response.body().getData();

                            // A new adapter is built on each successful load, so a refresh
                            // replaces the shown items rather than adding to them.
                            freeCourseStudyAdapter = new FreeCourseStudyAdapter(getActivity(), eBookList,examid);
                            rcv.setAdapter(freeCourseStudyAdapter);
                            freeCourseStudyAdapter.notifyDataSetChanged();

                            noData.setVisibility(View.GONE);
                            noInternet.setVisibility(View.GONE);
                            rcv.setVisibility(View.VISIBLE);
                            title.setVisibility(View.VISIBLE);
                        } else {
                            noData.setText(noData.getContext().getString(R.string.no_data_available));
                            noData.setVisibility(View.VISIBLE);
                            noInternet.setVisibility(View.GONE);
                            rcv.setVisibility(View.GONE);
                            title.setVisibility(View.GONE);
                        }
                    } else {
                        // For a non-2xx status the raw error body text is added after the message;
                        // if reading it fails, errorText adds nothing.
                        noData.setText(noData.getContext().getString(R.string.no_response_from_server) + errorText(response));
                        noData.setVisibility(View.VISIBLE);
                        noInternet.setVisibility(View.GONE);
                        rcv.setVisibility(View.GONE);
                        title.setVisibility(View.GONE);
                    }


                    eBookRefresh.setRefreshing(false);
                }

                @Override
                public void onFailure(Call<YoutubeClassStudyResponse> call, Throwable t) {

                    eBookRefresh.setRefreshing(false);
                    // Reached when no response arrives or the body cannot be converted, and the
                    // message shows the generic server text.
                    noData.setText(noData.getContext().getString(R.string.server_not_responding));

                    // getContext returns null once the fragment is detached, so the toast is shown
                    // only while it is still attached.
                    if (getContext() != null)
                        Toast.makeText(getContext(), getActivity().getResources().getString(R.string.error) + t, Toast.LENGTH_SHORT).show();

                    noData.setVisibility(View.VISIBLE);
                    noInternet.setVisibility(View.GONE);
                    rcv.setVisibility(View.GONE);
                    title.setVisibility(View.GONE);
                }
            });
        } else {

            // No request is sent offline, and the spinner is stopped in case a swipe turned it on.
            eBookRefresh.setRefreshing(false);
            noInternet.setText(getActivity().getResources().getString(R.string.no_internet_));
            noData.setVisibility(View.GONE);
            noInternet.setVisibility(View.VISIBLE);
            rcv.setVisibility(View.GONE);
            title.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the whole error body as a string; an IOException yields an empty string so the
     * caller's message keeps its prefix.
     */
    private static String errorText(Response<?> response) {
        try {
            return response.errorBody().string();
        } catch (IOException e) {
            return "";
        }
    }
}
