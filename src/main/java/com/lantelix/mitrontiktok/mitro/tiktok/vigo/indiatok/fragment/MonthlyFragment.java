/*
 * Shows the monthly current-affairs entries in a pull-to-refresh list, with two text views taking
 * the list's place while there is no network, while a load is running, after a server error or
 * when nothing matched. onViewCreated wires the RecyclerView to an adapter built on monthlyList,
 * then calls loadLayout, which the swipe gesture also calls. loadLayout fetches entries of every
 * type in one request, copies only the type-2 ones into monthlyList and tells the adapter to
 * redraw. showOnly keeps exactly one of the three views visible at a time.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.CurrentAffairAdapter;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.CaResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.CaModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.RetrofitClient;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.AppUtil;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.FragmentHelper;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the "Monthly" current-affairs items (type 2) and opens an item's PDF link in a
 * WebViewFragment when it is tapped.
 */
public class MonthlyFragment extends Fragment implements CurrentAffairAdapter.OnViewPdfClickListener {

    /**
     * Value that getType, parsed as an integer, must equal for an entry to be kept; entries of any
     * other type are dropped while loading.
     */
    private static final int TYPE_MONTHLY = 2;
    /**
     * Final and only cleared and refilled in place, never reassigned; the adapter is given this
     * instance when it is created.
     */
    private final List<CaModel> monthlyList = new ArrayList<>();
    private CurrentAffairAdapter mAdapter;
    private RecyclerView rcv;
    private SwipeRefreshLayout refreshLayout;
    private TextView noInternet, noData;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_monthly, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rcv = view.findViewById(R.id.monthly_rcv);
        rcv.setHasFixedSize(true);
        rcv.setLayoutManager(new LinearLayoutManager(getActivity()));
        noInternet = view.findViewById(R.id.monthlyNoInternet);
        noData = view.findViewById(R.id.monthlyNoData);
        refreshLayout = view.findViewById(R.id.monthlyRefresh);

        // Besides the list, the adapter gets the "Monthly" label and the activity, and this
        // fragment registers itself for PDF taps.
        mAdapter = new CurrentAffairAdapter(getContext(), monthlyList, "Monthly", getActivity());
        mAdapter.setOnViewPdfClickListener(this);
        rcv.setAdapter(mAdapter);

        // A swipe reruns the same load as the first display.
        refreshLayout.setOnRefreshListener(this::loadLayout);
        loadLayout();
    }

    /**
     * Fetches all current affairs and keeps the monthly ones; shows exactly one of the list,
     * noData or noInternet.
     */
    private void loadLayout() {
        // Without a network no request is sent: the spinner stops and only the no-internet text
        // shows.
        if (!AppUtil.isNetworkAvailable(requireContext())) {
            refreshLayout.setRefreshing(false);
            noInternet.setText(getString(R.string.no_internet_));
            showOnly(noInternet);
            return;
        }
        // While waiting, the no-data text carries a please-wait message and the list is hidden.
        refreshLayout.setRefreshing(true);
        noData.setText(getString(R.string.please_wait_));
        showOnly(noData);

        LoginManager loginManager = new LoginManager(requireContext());
        Map<String, String> map = AppUtil.getHeadersWithAuth();
        // The start argument "-1" brings back entries of every type, so the monthly filter is
        // applied below, on the client.
        RetrofitClient.getInstance().getApi().getCurrentAffairs(map, "-1").enqueue(new Callback<CaResponse>() {
            @Override
            public void onResponse(@NonNull Call<CaResponse> call, @NonNull Response<CaResponse> response) {
                // The reply can arrive after the fragment has left its activity, when getString
                // would throw, so it is dropped.
                if (!isAdded()) {
                    return;
                }
                refreshLayout.setRefreshing(false);
                // An HTTP error or a missing body leaves the old entries in monthlyList but hides
                // the list behind the no-response text.
                if (!response.isSuccessful() || response.body() == null) {
                    noData.setText(getString(R.string.no_response_from_server));
                    showOnly(noData);
                    return;
                }
                // Cleared only once a usable body has arrived, so a refresh replaces rows instead
                // of adding to them; a null data list ends as an empty result.
                monthlyList.clear();
                List<CaModel> list = response.body().getData();
                if (list != null) {
                    for (CaModel model : list) {
                        // getType is a string parsed as an integer: "2" is kept and "1" dropped,
                        // and a non-numeric value makes parseInt throw.
                        if (Integer.parseInt(model.getType()) == TYPE_MONTHLY) {
                            monthlyList.add(model);
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
                // A reply with no type-2 entries, for example only daily ones, shows the no-data
                // text instead of an empty list.
                if (monthlyList.isEmpty()) {
                    noData.setText(getString(R.string.no_data_available));
                    showOnly(noData);
                } else {
                    showOnly(rcv);
                }
            }

            @Override
            public void onFailure(@NonNull Call<CaResponse> call, @NonNull Throwable t) {
                if (!isAdded()) {
                    return;
                }
                refreshLayout.setRefreshing(false);
                noData.setText(getString(R.string.server_not_responding));
                showOnly(noData);
            }
        });
    }

    /**
     * Compares by reference with the three fields, so any other view passed in hides all three.
     */
    private void showOnly(View shown) {
        rcv.setVisibility(shown == rcv ? View.VISIBLE : View.GONE);
        noData.setVisibility(shown == noData ? View.VISIBLE : View.GONE);
        noInternet.setVisibility(shown == noInternet ? View.VISIBLE : View.GONE);
    }

    /**
     * Called by the adapter when an entry's view button is tapped; the entry's PDF link goes to a
     * new WebViewFragment, shown through FragmentHelper under WebViewFragment.TAG.
     */
    @Override
    public void onViewClick(CaModel caModel) {
        // Same container as the daily tab: the current-affairs screen's R.id.coordinator.
        FragmentHelper.AddFragment(getContext(),
                R.id.coordinator,
                WebViewFragment.newInstance(caModel.getPdfLink()),
                WebViewFragment.TAG);
    }
}
