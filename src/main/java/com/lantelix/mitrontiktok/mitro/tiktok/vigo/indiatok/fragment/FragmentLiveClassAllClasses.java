/*
 * Shows live classes in a pull-to-refresh list that a parent FragmentLiveClassesList fills and
 * refreshes. onCreateView captures the view and the refresh layout, and until it runs both fields
 * are null, so the two public setters do nothing if called earlier. The parent pushes each new
 * list through setRecyclerViewAllClasses. setSwipeRefresh makes a pull gesture call the parent's
 * fetchData, whose new list, delivered back through the setter, ends the spinner.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.RecyclerViewAdapterLiveClasses;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.ModelLiveClassesData;

import java.util.ArrayList;

/**
 * Fragment containing all Live Classes
 */
public class FragmentLiveClassAllClasses extends Fragment {

    /**
     * Null until onCreateView runs; setRecyclerViewAllClasses checks it so a list pushed before
     * the view exists is dropped instead of failing.
     */
    private View fragmentView;
    private SwipeRefreshLayout swipeRefreshLayout;


    public FragmentLiveClassAllClasses() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        fragmentView = inflater.inflate(R.layout.fragment_live_classes_all_classes, container, false);

        swipeRefreshLayout = fragmentView.findViewById(R.id.swipe_refresh_live_all_classes);

        return fragmentView;
    }

    /**
     * Method to set Recycler List in this fragment from parent Fragment
     *
     * @param modelLiveClassesData            list of live classes to be shown
     * @param fragmentLiveClassesList reference of parent fragment
     */
    public void setRecyclerViewAllClasses(ArrayList<ModelLiveClassesData> modelLiveClassesData, FragmentLiveClassesList fragmentLiveClassesList) {

        if (fragmentView != null) {

            // Every call builds a new layout manager, animator and adapter, so each list passed in
            // replaces the one shown before rather than being merged with it.
            RecyclerView recyclerView = fragmentView.findViewById(R.id.recycler_view_fragment_all_classes);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setItemAnimator(new DefaultItemAnimator());

            RecyclerViewAdapterLiveClasses recyclerViewAdapterLiveClasses = new RecyclerViewAdapterLiveClasses(modelLiveClassesData, getActivity(), fragmentLiveClassesList);
            recyclerView.setAdapter(recyclerViewAdapterLiveClasses);
            recyclerViewAdapterLiveClasses.notifyDataSetChanged();

            // Turns off the spinner started by a pull gesture, so a refresh counts as finished
            // only when the parent delivers data back here.
            if (swipeRefreshLayout != null)
                swipeRefreshLayout.setRefreshing(false);

        }

    }

    /**
     * Sets swipe refresh listener on this fragment
     *
     * @param fragmentLiveClassesList reference to parent fragment for the list
     */

    public void setSwipeRefresh(final FragmentLiveClassesList fragmentLiveClassesList) {
        // No listener is attached while the refresh layout is still null, so the parent has to
        // call this after onCreateView.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(
                    new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {

                            fragmentLiveClassesList.fetchData();

                        }
                    }
            );
        }

    }


}
