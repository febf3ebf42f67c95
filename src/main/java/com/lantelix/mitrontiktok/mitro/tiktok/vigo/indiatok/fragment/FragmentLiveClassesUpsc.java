/*
 * Shows one page of live classes as a RecyclerView list with pull-to-refresh. The parent
 * FragmentLiveClassesList holds the data and fetch logic. It is passed into both setters so that a
 * pull can call back its fetchData, and so the item adapter gets a reference to it. Both setters
 * do nothing if this page's view has not been created yet.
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

public class FragmentLiveClassesUpsc extends Fragment {

    private RecyclerView recyclerViewUpsc;
    private SwipeRefreshLayout swipeRefreshLayout;
    private View fragmentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        fragmentView = inflater.inflate(R.layout.fragment_live_classes_upsc, container, false);
        // Looked up at inflation time so that setSwipeRefresh and setRecyclerViewUpsc can reach it
        // as soon as the view exists.
        swipeRefreshLayout = fragmentView.findViewById(R.id.swipe_refresh_live_upsc);
        return fragmentView;

    }

    /**
     * @Name setRecyclerViewUpsc
     * @param videosList
     * @Desc to set recycler view
     */
    public void setRecyclerViewUpsc(ArrayList<ModelLiveClassesData> videosList, FragmentLiveClassesList fragmentLiveClassesList) {

        // If data arrives before onCreateView has run, it is dropped without error; a later fetch
        // must deliver it again.
        if (fragmentView != null){

            recyclerViewUpsc = fragmentView.findViewById(R.id.recycler_view_fragment_upsc);
            recyclerViewUpsc.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerViewUpsc.setItemAnimator(new DefaultItemAnimator());

            // A new adapter is built for each delivery, so the whole list is replaced rather than
            // updated item by item.
            RecyclerViewAdapterLiveClasses adapterLiveClasses = new RecyclerViewAdapterLiveClasses(videosList, getActivity(),fragmentLiveClassesList);

            recyclerViewUpsc.setAdapter(adapterLiveClasses);
            adapterLiveClasses.notifyDataSetChanged();

            // Stops the spinner that a pull-to-refresh started, whether or not the new data
            // differs.
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }

        }
    }

    /**
     * @Name setSwipeRefresh
     * @Desc to refresh latest videos
     */
    public void setSwipeRefresh(FragmentLiveClassesList fragmentLiveClassesList) {

        // Before the view exists no listener is attached, so a call made that early has no effect
        // and must be repeated later.
        if (swipeRefreshLayout != null){
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A pull goes back to the parent, which asks its view model to fetch again
                    // rather than reloading here.
                    fragmentLiveClassesList.fetchData();
                }
            });
        }

    }

}
