/*
 * Loads one course's study items from the server and shows them in a three-column grid, with
 * pull-to-refresh running the same load again. The course id is read from the fragment arguments
 * in onCreateView, before onViewCreated wires the views and calls loadLayout for the first time.
 * Each later pull calls loadLayout again. loadLayout moves the screen between four states:
 * waiting, list shown, a message in noData, or the no-internet text. It does this by toggling the
 * title, grid and two text views, and the Retrofit callback sets the final state and stops the
 * spinner.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.PaidCourseStudyAdapter;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.MyCourseStudyResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.MyCourseStudyModel;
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

public class StudyMyCourseFragment extends Fragment {
    private static final String TAG = "StudyMyCourseFragment";
    /**
     * Read from the arguments under "courseid"; it is sent as the request parameter and also
     * passed to the adapter.
     */
    private String courseid;
    /**
     * Set in onAttach and cleared in onDetach; onViewCreated reads resources from it, so the view
     * must be created while the fragment is attached.
     */
    private Context context;
    /**
     * Cached once in onViewCreated and used later by the offline branch and both network callbacks
     * to look up message strings.
     */
    private Resources resources;
    private SwipeRefreshLayout eBookRefresh;
    /**
     * Replaced as a whole by every successful response that carries data.
     */
    private List<MyCourseStudyModel> eBookList;
    private PaidCourseStudyAdapter paidCourseStudyAdapter;

    private RecyclerView rcv;
    private TextView noInternet, noData, title;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDetach() {
        context = null;
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The arguments must hold a "courseid" entry; this runs before onViewCreated, so courseid
        // is set before the first request.
        courseid = getArguments().getString("courseid");
        return inflater.inflate(R.layout.studymycoursefragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be set before loadLayout, because the offline branch reads strings from it straight
        // away.
        resources = context.getResources();

        rcv = view.findViewById(R.id.eBook_rcv);
        rcv.setHasFixedSize(true);

        noInternet = view.findViewById(R.id.ebookNoInternet);
        noData = view.findViewById(R.id.ebookNoData);
        title = view.findViewById(R.id.title);

        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        rcv.setLayoutManager(manager);

        eBookRefresh = view.findViewById(R.id.ebookRefresh);

        // The first load starts at once without waiting for a swipe; the listener below only
        // handles later pulls.
        loadLayout();

        eBookRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadLayout();
            }
        });
    }

    /**
     * Either shows the offline message without sending a request, or shows a waiting state and
     * enqueues the study-list request whose callback settles the view.
     */
    private void loadLayout() {

        LoginManager manager=new LoginManager(getContext());
        if (NetworkCheck.isConnect(getContext())) {
            // The spinner is started here so that the first, non-swipe load also shows it; every
            // callback path below turns it off again.
            eBookRefresh.setRefreshing(true);

            // While waiting, noData serves as a "please wait" label and the grid and title stay
            // hidden.
            noData.setText(getActivity().getResources().getString(R.string.please_wait_));
            title.setVisibility(View.GONE);
            rcv.setVisibility(View.GONE);
            noInternet.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
            Map<String, String> header = new HashMap<>();
            header.put("User-ID", manager.getuserid());
            header.put("Authorization", manager.gettoken());
            Map<String,String> params=new HashMap<>();
            params.put("courseid",courseid);
            Log.e(TAG, "getMyCourseStudy : " + params.toString());
            // The call runs asynchronously and Retrofit delivers its callbacks on the Android main
            // thread, so they can touch the views directly.
            RetrofitClient.getInstance().getApi().getMyCourseStudy(header,params).enqueue(new Callback<MyCourseStudyResponse>() {
                @Override
                public void onResponse(@NonNull Call<MyCourseStudyResponse> call, @NonNull Response<MyCourseStudyResponse> response) {
                    if (response.isSuccessful()) {
                        // A non-null but empty list still takes this branch, which shows the title
                        // above an empty grid.
                        if (response.body().getData() != null) {
                            eBookList = response.body().getData();
                            // A new adapter is built for each response rather than the old one
                            // being refilled.
                            paidCourseStudyAdapter = new PaidCourseStudyAdapter(getActivity(), eBookList,courseid);
                            rcv.setAdapter(paidCourseStudyAdapter);
                            paidCourseStudyAdapter.notifyDataSetChanged();
                            
                            noData.setVisibility(View.GONE);
                            noInternet.setVisibility(View.GONE);
                            title.setVisibility(View.VISIBLE);
                            rcv.setVisibility(View.VISIBLE);
                        } else {
                            noData.setText(resources.getString(R.string.no_data_available));
                            noData.setVisibility(View.VISIBLE);
                            noInternet.setVisibility(View.GONE);
                            title.setVisibility(View.GONE);
                            rcv.setVisibility(View.GONE);
                        }
                    } else {
                        // For a non-2xx reply, the message is followed by the error body's text.
                        noData.setText(String.format("%s%s", resources.getString(R.string.no_response_from_server), readErrorBody(response)));
                        noData.setVisibility(View.VISIBLE);
                        noInternet.setVisibility(View.GONE);
                        title.setVisibility(View.GONE);
                        rcv.setVisibility(View.GONE);
                    }
                    // Reached after both 2xx branches and the non-2xx branch, so the spinner stops
                    // in each case.
                    eBookRefresh.setRefreshing(false);
                }

                @Override
                public void onFailure(@NonNull Call<MyCourseStudyResponse> call, @NonNull Throwable t) {
                    // Retrofit calls this for network errors and for responses it cannot convert;
                    // no error detail is shown, only a fixed message.
                    eBookRefresh.setRefreshing(false);
                    noData.setText(resources.getString(R.string.server_not_responding));
                    noData.setVisibility(View.VISIBLE);
                    noInternet.setVisibility(View.GONE);
                    title.setVisibility(View.GONE);
                    rcv.setVisibility(View.GONE);
                }
            });
        } else {
            eBookRefresh.setRefreshing(false);
            noInternet.setText(resources.getString(R.string.no_internet_));
            noData.setVisibility(View.GONE);
            noInternet.setVisibility(View.VISIBLE);
            title.setVisibility(View.GONE);
            rcv.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the error body text, or an empty string when there is no body or reading it throws;
     * for example, a 404 with body "Not found" yields "Not found". The body stream is consumed by
     * string(), so it can be read only once.
     */
    private static String readErrorBody(Response<?> response) {
        try {
            return response.errorBody() != null ? response.errorBody().string() : "";
        } catch (IOException e) {
            Log.e(TAG, "readErrorBody", e);
            return "";
        }
    }
}
