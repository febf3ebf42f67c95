/*
 * Shows an exam's name as a title over three swipeable tabs (live, timetable and subjects), each a
 * child fragment that receives the "examid" argument. The exam id and name come from this
 * fragment's arguments, which must be set before the view is created.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;

public class YoutubeClassFragment extends Fragment {
    private String examName, examId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        examId = getArguments().getString("examid");
        examName = getArguments().getString("examName");
        return inflater.inflate(R.layout.fragment_youtubeclass, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        TextView toolbarTitle;
        TabLayout tabs;
        ViewPager viewPager;

        toolbarTitle = view.findViewById(R.id.youTubeTitle);
        toolbarTitle.setText(examName);

        tabs = view.findViewById(R.id.youtube_tabs);
        viewPager = view.findViewById(R.id.youtube_tabs_viewPager);
        // Uses the child fragment manager so the pages are nested in this fragment and removed
        // with it.
        PagerAdapter adapter = new PagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);

        // With 3 pages this is 2, so every page stays in memory once created. A single page still
        // gets the minimum of 1.
        int offscreenPageLimit = adapter.getCount() > 1 ? adapter.getCount() - 1 : 1;
        viewPager.setOffscreenPageLimit(offscreenPageLimit);

        tabs.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabs));
        tabs.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }
 /**
  * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach RESUMED; the others stop
  * at STARTED.
  */
 private class PagerAdapter extends FragmentPagerAdapter {

        PagerAdapter(FragmentManager fm) {
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = new Fragment();
            Bundle data = new Bundle();
            data.putString("examid",examId);
            switch (position) {
                case 0:
                    fragment = new YoutubeClassLiveFragment();
                    fragment.setArguments(data);
                    break;
                case 1:
                    fragment = new YoutubeClassUpcomingFragment();
                    fragment.setArguments(data);
                    break;
                case 2:
                    fragment = new YoutubeClassStudyFragment();
                    fragment.setArguments(data);
                    break;
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getActivity().getResources().getString(R.string.live);
                case 1:
                    return getActivity().getResources().getString(R.string.timetable);
                case 2:
                    return getActivity().getResources().getString(R.string.subjects);
            }
            return null;
        }

        @Override
        public int getCount() {
            // Must match the cases in getItem and getPageTitle.
            return 3;
        }
    }


}
