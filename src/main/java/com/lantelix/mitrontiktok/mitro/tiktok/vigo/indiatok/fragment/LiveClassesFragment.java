/*
 * Lists live classes in a RecyclerView, grouped into sections shown as tabs above it.
 * LiveClassesViewModel does the loading and answers through LiveClassListListener: setSection
 * builds the tabs, setLiveVideos fills the list or shows the empty layout, and
 * setLayoutForNoConnection shows the offline layout. Tab taps, horizontal swipes on the list and
 * pull-to-refresh each ask the view model again. TabsPagerAdapter is used here only to inflate the
 * custom selected and unselected tab views.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.LiveClassAdapter;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.LiveClassListListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.ModelLiveClassesData;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.OnSwipeTouchListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.LiveClassesViewModel;

import java.util.ArrayList;

public class LiveClassesFragment extends Fragment implements LiveClassListListener {

    private static final String TAG = "LiveClassesFragment";

    private TabsPagerAdapter tabPagerAdapter;
    private TabLayout liveClassTab;

    /**
     * Section names from the latest setSection call; setTabView reads labels from it by tab
     * position, so it has to line up with the tabs.
     */
    private ArrayList<String> sectionList;
    private LinearLayout layout;
    private RecyclerView liveClassList;
    private LiveClassesViewModel liveClassesViewModel;
    private LinearLayout liveClassLayout, noNetworkLayout;
    private RelativeLayout noLiveClassCourse;
    private ProgressDialog progressDialog;
    private LiveClassAdapter liveClassAdapter;
    /**
     * Self reference used inside the anonymous listeners, where this refers to the listener and
     * not the fragment.
     */
    private LiveClassesFragment liveClassesFragment;
    private SwipeRefreshLayout liveClassSwipeRefresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_classes, container, false);
        liveClassesFragment = this;
        liveClassTab = view.findViewById(R.id.live_class_tab);
        layout = view.findViewById(R.id.layout);
        liveClassList = view.findViewById(R.id.live_class_list);
        liveClassLayout = view.findViewById(R.id.live_class_layout);
        noNetworkLayout = view.findViewById(R.id.no_network_layout);
        noLiveClassCourse = view.findViewById(R.id.no_live_class_layout);

        liveClassSwipeRefresh = view.findViewById(R.id.live_class_swipe_refresh);
        // Pull-to-refresh reloads everything; setLiveVideos or setLayoutForNoConnection turns the
        // spinner off again.
        liveClassSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                liveClassesViewModel.fetchAllLiveVideos(liveClassesFragment);
            }
        });

        // Right and left swipes on the list step between tabs; top and bottom swipes do nothing.
        liveClassList.setOnTouchListener(new OnSwipeTouchListener(getActivity()) {
            @Override
            public void onSwipeRight() {
                swipeRight();
            }

            @Override
            public void onSwipeLeft() {
                swipeLeft();
            }

            @Override
            public void onSwipeTop() {

            }

            @Override
            public void onSwipeBottom() {

            }
        });
        return view;
    }

    /**
     * Selects the previous tab, then requests that tab's classes by position; on the first tab it
     * requests the first tab again without moving. select() also runs the listener added in
     * setSection, which requests by section name.
     */
    private void swipeRight() {
        int selectedTab = liveClassTab.getSelectedTabPosition();
        if (selectedTab > 0) {
            liveClassTab.getTabAt(selectedTab - 1).select();
        }
        liveClassesViewModel.getLiveClassBySection
                (liveClassesFragment, liveClassTab.getSelectedTabPosition());
    }

    /**
     * Mirror of swipeRight toward the last tab; on the last tab the request repeats for the
     * current one.
     */
    private void swipeLeft() {
        int selectedTab = liveClassTab.getSelectedTabPosition();
        if (selectedTab < liveClassTab.getTabCount() - 1) {
            liveClassTab.getTabAt(selectedTab + 1).select();
        }
        liveClassesViewModel.getLiveClassBySection
                (liveClassesFragment, liveClassTab.getSelectedTabPosition());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        liveClassesFragment = this;
        // A ViewModel scoped to this fragment survives configuration changes; fetchAllLiveVideos
        // reports back through the listener methods.
        liveClassesViewModel = ViewModelProviders.of(this).get(LiveClassesViewModel.class);
        liveClassesViewModel.fetchAllLiveVideos(this);
    }

    @Override
    public void setLiveVideos(ArrayList<ModelLiveClassesData> videoList) {

        // The callback can arrive after the fragment has left its activity; returning here avoids
        // touching views at that point.
        if (getActivity() == null) return;
        noNetworkLayout.setVisibility(View.GONE);
        liveClassSwipeRefresh.setRefreshing(false);
        // The view model decides whether the list is shown; the size of videoList is not checked
        // here.
        if (liveClassesViewModel.isLiveClassPresent()) {
            liveClassLayout.setVisibility(View.VISIBLE);
            noLiveClassCourse.setVisibility(View.GONE);

            // A new adapter and layout manager are set each time results arrive.
            liveClassAdapter = new LiveClassAdapter(videoList, getActivity(), liveClassesFragment);
            liveClassList.setLayoutManager(new LinearLayoutManager(getContext(),
                    RecyclerView.VERTICAL, false));
            liveClassList.setAdapter(liveClassAdapter);
            liveClassAdapter.notifyDataSetChanged();
        } else {
            noLiveClassCourse.setVisibility(View.VISIBLE);
            liveClassLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLayoutForNoConnection() {
        // Hides the list and shows the offline layout; the no-class layout keeps whatever
        // visibility it had.
        liveClassSwipeRefresh.setRefreshing(false);
        liveClassLayout.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds every tab's custom view, giving the selected style only to the given position;
     * setting null first drops the old view. It needs setSection to have run, because it reads
     * tabPagerAdapter and sectionList.
     */
    public void setTabView(int tab) {
        for (int i = 0; i < liveClassTab.getTabCount(); i++) {
            liveClassTab.getTabAt(i).setCustomView(null);
            if (i == tab) {
                liveClassTab.getTabAt(i).setCustomView(tabPagerAdapter.getSelectedTabView(sectionList.get(i)));
            } else {
                liveClassTab.getTabAt(i).setCustomView(tabPagerAdapter.getUnselectedTabView(sectionList.get(i)));
            }
        }
    }

    @Override
    public void setSection(ArrayList<String> mSectionList, int selectedTabPos) {
        // Stored before the activity check, so sectionList is up to date even when the tabs are
        // not rebuilt.
        this.sectionList = mSectionList;
        if (getActivity() == null) return;
        liveClassTab.removeAllTabs();
        // Removing old listeners stops repeated setSection calls from stacking handlers that would
        // each request data on a tab tap.
        liveClassTab.clearOnTabSelectedListeners();

        for (int i = 0; i < mSectionList.size(); i++) {
            liveClassTab.addTab(liveClassTab.newTab().setText(mSectionList.get(i)));
        }
        // The adapter's count equals the tab count; in this class it only supplies tab views.
        tabPagerAdapter = new TabsPagerAdapter(getActivity().getSupportFragmentManager(),
                liveClassTab.getTabCount());
        // Three or fewer tabs share the width; four or more scroll, so five sections give a
        // scrollable strip.
        if (liveClassTab.getTabCount() <= 3) {
            liveClassTab.setTabMode(TabLayout.MODE_FIXED);
        } else {
            liveClassTab.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        // Styling matches setTabView; selectedTabPos only marks which tab gets the selected look
        // and does not call select.
        for (int j = 0; j < liveClassTab.getTabCount(); j++) {
            liveClassTab.getTabAt(j).setCustomView(null);
            if (j == selectedTabPos) {
                liveClassTab.getTabAt(j).setCustomView(tabPagerAdapter.getSelectedTabView(mSectionList.get(j)));
            } else {
                liveClassTab.getTabAt(j).setCustomView(tabPagerAdapter.getUnselectedTabView(mSectionList.get(j)));
            }
        }

        // Added after the tabs exist, so adding them does not trigger a load; a tap requests the
        // section by its label text and restyles the tabs.
        liveClassTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                liveClassesViewModel.getLiveClassBySection
                        (liveClassesFragment, tab.getText().toString());
                setTabView(tab.getPosition());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    public class TabsPagerAdapter extends FragmentStatePagerAdapter {


        // Count number of tabs
        int mNumOfTabs;

        public TabsPagerAdapter(FragmentManager fm, int tabCount) {
            super(fm);
            this.mNumOfTabs = tabCount;

        }

        @Override
        public Fragment getItem(int pos) {
            return null;
        }

        @Override
        public int getCount() {
            return mNumOfTabs;
        }


        /**
         * Inflated with a null parent and given to setCustomView; only the tab_name text is set
         * from tabText.
         */
        public View getUnselectedTabView(String tabText) {

            View view = LayoutInflater.from(getContext()).inflate(R.layout.custom_unselected_tab, null);
            TextView customText = view.findViewById(R.id.tab_name);
            ImageView tab_dot = view.findViewById(R.id.tab_dot);
            customText.setText(tabText);
            return view;

        }

        /**
         * Same as getUnselectedTabView but uses the selected-tab layout.
         */
        public View getSelectedTabView(String tabText) {

            View view = LayoutInflater.from(getContext()).inflate(R.layout.custom_selected_tab, null);
            TextView customText = view.findViewById(R.id.tab_name);
            ImageView tab_dot = view.findViewById(R.id.tab_dot);
            customText.setText(tabText);
            return view;

        }
    }

    public void startProgressBar() {
        if (getActivity() == null) return;
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getActivity().getResources().getString(R.string.loading));
        // Cannot be cancelled by back press or an outside touch, so it stays until
        // stopProgressBar.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Dismisses only the most recently created dialog, because each startProgressBar call replaces
     * the field.
     */
    public void stopProgressBar() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }


}
