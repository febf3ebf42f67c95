/*
 * Shows a pull-to-refresh list of items fetched from the server, keeping only those whose type is
 * 1, and opens an item's PDF link in a WebViewFragment when the adapter reports a click. The
 * fragment's own context, taken in onAttach, is needed by onViewCreated and loadLayout, so both
 * rely on the fragment being attached. loadLayout checks for a network first, then clears and
 * refills the list shared with the adapter from an asynchronous Retrofit call. Each outcome
 * (loading, data, no data, server error, failure, offline) is shown by toggling which one of the
 * recycler, noData and noInternet views is visible.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.CurrentAffairAdapter;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.CaResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.CaModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.RetrofitClient;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.FragmentHelper;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.LeadsViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DailyFragment extends Fragment implements CurrentAffairAdapter.OnViewPdfClickListener {

    private static final String TAG = "DailyFragment";
    /**
     * Set in onAttach and set to null in onDetach; resources, LoginManager and the adapter are all
     * built from it.
     */
    private Context context;
    /**
     * The same list instance is handed to the adapter, so loadLayout clears and appends to it
     * rather than replacing it, and the adapter sees each refill.
     */
    private List<CaModel> eBookList = new ArrayList<>();
    private CurrentAffairAdapter mAdapter;
    private RecyclerView rcv;
    private SwipeRefreshLayout eBookRefresh;
    private TextView noInternet, noData;
    private long downloadID;

    private Resources resources;

    LeadsViewModel leadsViewModel;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDetach() {
        context = null;
        super.onDetach();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_daily, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Cached so the callbacks can look up status strings without going back through the
        // context.
        resources = context.getResources();

        leadsViewModel = ViewModelProviders.of(this).get(LeadsViewModel.class);

        rcv = view.findViewById(R.id.daily_rcv);
        rcv.setHasFixedSize(true);
        noInternet = view.findViewById(R.id.dailyNoInternet);
        noData = view.findViewById(R.id.dailyNoData);
        rcv.setLayoutManager(new LinearLayoutManager(getActivity()));

        eBookRefresh = view.findViewById(R.id.dailyRefresh);
        // The adapter keeps eBookList, which every load refills.
        loadLayout();
        // A pull gesture reruns the whole load, including the connectivity check and the list
        // clear.
        eBookRefresh.setOnRefreshListener(this::loadLayout);
        // Created after the first load is enqueued; it is attached to the recycler only inside
        // onResponse, once a reply arrives.
        mAdapter = new CurrentAffairAdapter(context, eBookList,"Daily",getActivity());

        mAdapter.setOnViewPdfClickListener(this);
    }
    /**
     * Sends the request with User-ID and Authorization headers read from LoginManager, passing
     * "-1" as given, and shows the "please wait" text with the list hidden until the callback
     * runs.
     */
    private void loadLayout() {
        LoginManager loginManager = new LoginManager(context);
        if (isInternet()) {
            eBookRefresh.setRefreshing(true);
            noData.setText(resources.getString(R.string.please_wait_));
            rcv.setVisibility(View.GONE);
            noInternet.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
            // Emptied before the request so a refresh never shows stale rows next to new ones; the
            // response only appends.
            eBookList.clear();
            Map<String, String> map = new HashMap<>();
            map.put("User-ID", loginManager.getuserid());
            map.put("Authorization", loginManager.gettoken());
            Call<CaResponse> call = RetrofitClient.getInstance().getApi().getCurrentAffairs(map,"-1");
            call.enqueue(new Callback<CaResponse>() {
                @Override
                public void onResponse(@NonNull Call<CaResponse> call, @NonNull Response<CaResponse> response) {
                    if (response.isSuccessful()) {
                        if (response.body().getData()!=null) {
                            List<CaModel>list=response.body().getData();

                                for(CaModel model:list){
                                    // The type string is parsed and compared with 1; for example,
                                    // items typed "1", "2" and "1" leave two rows.
                                    if(Integer.parseInt(model.getType())==1){
                                        eBookList.add(model);
                                    }
                                }

                            // The adapter is set again on every successful reply, then notified of
                            // the refilled list.
                            rcv.setAdapter(mAdapter);
                            mAdapter.notifyDataSetChanged();
                            noData.setVisibility(View.GONE);
                            noInternet.setVisibility(View.GONE);
                            rcv.setVisibility(View.VISIBLE);
                        } else {
                            noData.setText(resources.getString(R.string.no_data_available));
                            noData.setVisibility(View.VISIBLE);
                            noInternet.setVisibility(View.GONE);
                            rcv.setVisibility(View.GONE);
                        }
                    } else {
                        noData.setText(resources.getString(R.string.no_response_from_server));
                        noData.setVisibility(View.VISIBLE);
                        noInternet.setVisibility(View.GONE);
                        rcv.setVisibility(View.GONE);
                    }
                    // Runs after both the data and the error branches, so the spinner stops on
                    // every HTTP reply.
                    eBookRefresh.setRefreshing(false);
                }

                @Override
                public void onFailure(@NonNull Call<CaResponse> call, @NonNull Throwable t) {
                    eBookRefresh.setRefreshing(false);
                    noData.setText(resources.getString(R.string.server_not_responding));
                    noData.setVisibility(View.VISIBLE);
                    noInternet.setVisibility(View.GONE);
                    rcv.setVisibility(View.GONE);
                }
            });
        } else {
            // Offline: no request is made and the list is left as it was, only hidden behind the
            // no-internet message.
            eBookRefresh.setRefreshing(false);
            noInternet.setText(resources.getString(R.string.no_internet_));
            noData.setVisibility(View.GONE);
            noInternet.setVisibility(View.VISIBLE);
            rcv.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true whenever any active network is reported, without checking that the server is
     * reachable; requireNonNull throws if the fragment has no activity.
     */
    private Boolean isInternet() {
        ConnectivityManager cm = (ConnectivityManager) Objects.requireNonNull(getActivity()).getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    @Override
    public void onViewClick(CaModel caModel) {
        Log.e(TAG,"onViewClick");
        FragmentHelper.AddFragment(getContext(),
                R.id.coordinator,
                WebViewFragment.newInstance(caModel.getPdfLink()),
                WebViewFragment.TAG);
    }
}
