/*
 * Shows live classes in tabbed pages, loads them through a fragment-scoped LiveClassesViewModel,
 * and shows and hides a loading dialog. When the view is created, it sets up the ViewPager and
 * TabLayout, then asks the view model to fetch, with this fragment as the listener. When the view
 * model calls back setLiveVideos, the list and this fragment are handed to the pager adapter, and
 * swipe-refresh is wired. Child pages call back fetchData on a pull, and onResume calls it too. So
 * the view model is asked again each time the fragment comes to the foreground.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.ViewPagerAdapterLiveClass;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.LiveClassListListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.ModelLiveClassesData;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.LiveClassesViewModel;

import java.util.ArrayList;

public class FragmentLiveClassesList extends Fragment implements LiveClassListListener {

    private View fragmentView;
    private LiveClassesViewModel liveClassesViewModel;
    private ProgressDialog progressDialog;
    ViewPagerAdapterLiveClass adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        fragmentView = inflater.inflate(R.layout.fragment_fragment_live_classes_list, container, false);

        setupToolbarAndTabs();
        return fragmentView;
    }

    private void setupToolbarAndTabs() {

        ViewPager viewPager = fragmentView.findViewById(R.id.viewpager_live_classes);
        // The adapter uses the child fragment manager because its pages are nested inside this
        // fragment; this fragment is passed on as the listener for later callbacks.
        adapter = new ViewPagerAdapterLiveClass(getChildFragmentManager(), -1, this);
        viewPager.setAdapter(adapter);
        // ViewPager keeps up to ten pages on each side of the current one alive, so page views
        // stay created and can take data pushed to them while off screen.
        viewPager.setOffscreenPageLimit(10);
        TabLayout tabLayout = fragmentView.findViewById(R.id.tab_layout_live_classes);
        tabLayout.setupWithViewPager(viewPager);

        // Scoping to this fragment means the same view model instance is returned for this
        // fragment across configuration changes.
        liveClassesViewModel = ViewModelProviders.of(this).get(LiveClassesViewModel.class);
        liveClassesViewModel.fetchAllLiveVideos(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Depends on liveClassesViewModel having been set in onCreateView; fetchData's null check
        // covers calls made before that.
        fetchData();

    }


    @Override
    public void setSection(ArrayList<String> sectionsList, int position) {

    }

    @Override
    public void setLiveVideos(ArrayList<ModelLiveClassesData> liveClassesData) {
        // Relies on adapter having been built in setupToolbarAndTabs, so this callback must arrive
        // after onCreateView; an earlier call would throw a NullPointerException.
        adapter.setupRecyclerView(liveClassesData,this);
        adapter.setupSwipeRefresh();

    }

    @Override
    public void setLayoutForNoConnection() {

    }

    //fetch data
    public void fetchData() {
        // Public so that child pages can trigger a reload, and null-checked because it can be
        // called before the view model exists.
        if (liveClassesViewModel != null) {
            liveClassesViewModel.fetchAllLiveVideos(this);
        }
    }

    /**
     * @Name startProgressBar
     * @Desc to show progress bar
     */
    public void startProgressBar() {
        // Each call builds a new dialog, and progressDialog keeps only the latest one, so
        // stopProgressBar dismisses only the most recent one. It needs an attached activity.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getActivity().getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * @Name stopProgressBar
     * @Desc to stop progress bar
     */
    public void stopProgressBar() {
        // The check lets stop be called before any start without effect.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }



}
