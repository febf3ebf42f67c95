/*
 * Hosts a tabbed pager of download pages: on each view creation it binds the views, builds a pager
 * adapter with the child fragment manager, ties the tab strip to the pager and selects the tab
 * given to the constructor.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.NewDownloadListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.NewDownloadViewModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewpager.DownloadViewPagerAdapter;

public class NewDownloadFragment extends Fragment implements NewDownloadListener {

    @BindView(R.id.heading)
    TextView heading;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private Activity mainActivity;
    private DownloadViewPagerAdapter downloadViewPagerAdapter;
    private NewDownloadViewModel newDownloadViewModel;
    private NewDownloadFragment newDownloadFragment;
    /**
     * Index of the page selected when the view is created; 0 when the no-argument constructor is
     * used.
     */
    private int tab = 0;

    /**
     * Fragments are re-created by the framework through this constructor, so a restored instance
     * always opens on the first tab.
     */
    public NewDownloadFragment() {
    }

    public NewDownloadFragment(int tab) {
        this.tab = tab;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_download, container, false);
        // Fills the @BindView fields; it must run before tabLayout and viewPager are used below.
        ButterKnife.bind(this, view);
        newDownloadFragment = this;
        mainActivity = getActivity();
        newDownloadViewModel = ViewModelProviders.of(this).get(NewDownloadViewModel.class);
        downloadViewPagerAdapter = new DownloadViewPagerAdapter(getChildFragmentManager(),
                mainActivity, newDownloadFragment);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(downloadViewPagerAdapter);
        // Keeps two pages on each side of the current one alive, so switching between neighbouring
        // tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(2);
        // Called after the adapter is set, since the pager has no pages to select before that.
        viewPager.setCurrentItem(tab);
        return view;
    }
}
