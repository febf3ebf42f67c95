/*
 * Shows the combo offers in a RecyclerView with pull-to-refresh and a no-network view.
 * ComboViewModel supplies a cached list at once, and fetchCombos is handed this fragment as its
 * ComboListener. setCombos shows the list and refreshes the adapter; setLayoutForNoConnection
 * swaps in the no-network layout. Both callbacks stop the refresh spinner, so a swipe ends on
 * either answer.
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

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.ComboAdapter;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.ComboListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.ComboModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.ComboViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Combo tab of CourseFragment: lists the combo offers; a card's buy button opens the host's
 * payment sheet (ComboAdapter).
 */
public class ComboFragment extends Fragment implements ComboListener {

    public static final String TAG = ComboFragment.class.getSimpleName();

    private ComboViewModel comboViewModel;
    private RecyclerView comboList;
    private LinearLayout noNetworkLayout;
    private SwipeRefreshLayout comboSwipeRefresh;

    /**
     * ComboAdapter keeps this list by reference, so setCombos refills it and calls updateList.
     */
    private final List<ComboModel> combos = new ArrayList<>();
    private ComboAdapter comboAdapter;

    public ComboFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the all-courses layout and its course_* ids.
        View view = inflater.inflate(R.layout.fragment_all_course, container, false);

        comboList = view.findViewById(R.id.course_list);
        noNetworkLayout = view.findViewById(R.id.no_network_layout);
        comboSwipeRefresh = view.findViewById(R.id.course_swipe_refresh);

        // The view model is scoped to this fragment, so the list cached by getCombos can outlive
        // the view.
        comboViewModel = ViewModelProviders.of(this).get(ComboViewModel.class);

        comboAdapter = new ComboAdapter(getActivity(), this, combos);
        comboList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        comboList.setAdapter(comboAdapter);

        // The cached list shows at once; the fetch below replaces it when the server answers.
        setCombos(comboViewModel.getCombos());
        comboViewModel.fetchCombos(this);

        // The spinner started by the swipe is cleared in setCombos or setLayoutForNoConnection.
        comboSwipeRefresh.setOnRefreshListener(() -> comboViewModel.fetchCombos(this));

        return view;
    }

    @Override
    public void setCombos(List<ComboModel> comboModels) {
        comboList.setVisibility(View.VISIBLE);
        noNetworkLayout.setVisibility(View.GONE);
        comboSwipeRefresh.setRefreshing(false);
        // The view model may hand back this same list instance. Clearing it first would then empty
        // it before addAll: with 3 items, clear leaves 0 and addAll copies 0.
        if (comboModels != combos) {
            combos.clear();
            combos.addAll(comboModels);
        }
        // The adapter holds this list, so it is told to refresh only after the refill.
        comboAdapter.updateList();
    }

    @Override
    public void setSelectedCombo(ComboModel comboModel) {
        // ComboAdapter reports no selection: its buy button goes straight to the host's payment
        // sheet.
    }

    @Override
    public void setLayoutForNoConnection() {
        comboSwipeRefresh.setRefreshing(false);
        comboList.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.VISIBLE);
    }
}
