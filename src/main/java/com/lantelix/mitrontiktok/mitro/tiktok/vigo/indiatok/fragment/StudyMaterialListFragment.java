/*
 * Base for the study-material tabs: a subclass supplies only the type string, and this class loads
 * the materials of that type into a pull-to-refresh list. onViewCreated binds the list to an
 * adapter built on the materials list and starts loadMaterials, which the swipe gesture repeats.
 * Each load replaces the list contents from one request, and showOnly then leaves exactly one of
 * the list, a no-data text or a no-internet text visible. Replies that arrive after the fragment
 * is detached are ignored.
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
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.RcvAdapter;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.MaterialResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.StudyModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.RetrofitClient;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.AppUtil;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One tab of the study-material screen: the materials of one type from get/studymaterialbytype,
 * shown through RcvAdapter (which opens free or bought PDFs and offers the rest for sale).
 */
abstract class StudyMaterialListFragment extends Fragment {

    /**
     * Given to the adapter when it is created and afterwards only cleared and refilled, never
     * reassigned.
     */
    private final List<StudyModel> materials = new ArrayList<>();
    private RcvAdapter adapter;
    private RecyclerView rcv;
    private SwipeRefreshLayout refreshLayout;
    private TextView noInternet, noData;

    /**
     * The server's material type: 1 class notes, 2 e-books.
     */
    abstract String materialType();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_study_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rcv = view.findViewById(R.id.study_list_rcv);
        rcv.setLayoutManager(new LinearLayoutManager(getActivity()));
        noInternet = view.findViewById(R.id.studyListNoInternet);
        noData = view.findViewById(R.id.studyListNoData);
        refreshLayout = view.findViewById(R.id.studyListRefresh);

        // RcvAdapter needs the activity as its context: the buy button calls
        // StudyMaterialActivity.showBottomPaymentDialog.
        adapter = new RcvAdapter(requireActivity(), materials);
        rcv.setAdapter(adapter);

        // A swipe and the first display run the same load.
        refreshLayout.setOnRefreshListener(this::loadMaterials);
        loadMaterials();
    }

    private void loadMaterials() {
        // No request is sent without a network; the spinner stops and the list is hidden behind
        // the no-internet text.
        if (!AppUtil.isNetworkAvailable(requireContext())) {
            refreshLayout.setRefreshing(false);
            noInternet.setText(getString(R.string.no_internet_));
            showOnly(noInternet);
            return;
        }
        // The spinner and the please-wait text cover the wait; the old rows are hidden but stay in
        // materials until a usable reply replaces them.
        refreshLayout.setRefreshing(true);
        noData.setText(getString(R.string.please_wait_));
        showOnly(noData);

        LoginManager loginManager = new LoginManager(requireContext());
        Map<String, String> headers = AppUtil.getHeadersWithAuth();
        // Only the type differs between tabs; start is always "-1".
        Map<String, String> params = new HashMap<>();
        params.put("start", "-1");
        params.put("type", materialType());
        RetrofitClient.getInstance().getApi().getStudyMaterials(headers, params).enqueue(new Callback<MaterialResponse>() {
            @Override
            public void onResponse(@NonNull Call<MaterialResponse> call, @NonNull Response<MaterialResponse> response) {
                // Once the tab is detached, getString would throw, so the reply is dropped.
                if (!isAdded()) {
                    return;
                }
                refreshLayout.setRefreshing(false);
                // A non-2xx reply or a missing body keeps the old contents but shows the
                // no-response text.
                if (!response.isSuccessful() || response.body() == null) {
                    noData.setText(getString(R.string.no_response_from_server));
                    showOnly(noData);
                    return;
                }
                // Replaced, not appended, so a refresh cannot duplicate rows; a null data list
                // leaves the tab empty.
                materials.clear();
                if (response.body().getData() != null) {
                    materials.addAll(response.body().getData());
                }
                // Must come after the in-place change so that the adapter redraws from the updated
                // list.
                adapter.notifyDataSetChanged();
                if (materials.isEmpty()) {
                    noData.setText(getString(R.string.no_data_available));
                    showOnly(noData);
                } else {
                    showOnly(rcv);
                }
            }

            @Override
            public void onFailure(@NonNull Call<MaterialResponse> call, @NonNull Throwable t) {
                if (!isAdded()) {
                    return;
                }
                // Any transport or conversion failure ends in the server-not-responding text.
                refreshLayout.setRefreshing(false);
                noData.setText(getString(R.string.server_not_responding));
                showOnly(noData);
            }
        });
    }

    /**
     * Compares by reference, so exactly one of the three fields ends up visible when one of them
     * is passed.
     */
    private void showOnly(View shown) {
        rcv.setVisibility(shown == rcv ? View.VISIBLE : View.GONE);
        noData.setVisibility(shown == noData ? View.VISIBLE : View.GONE);
        noInternet.setVisibility(shown == noInternet ? View.VISIBLE : View.GONE);
    }
}
