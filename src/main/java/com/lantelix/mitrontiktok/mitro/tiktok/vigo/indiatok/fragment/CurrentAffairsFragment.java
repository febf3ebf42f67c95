/*
 * Hosts the current-affairs section as five fixed tabs in a ViewPager. The nested PagerAdapter
 * maps each position to its page fragment and to a title string from resources, and onViewCreated
 * links the tabs to the pager. Positions must agree across getItem, getCount and getPageTitle, so
 * adding a tab means changing all three together.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;

public class CurrentAffairsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_current_affairs, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TabLayout tabLayout = view.findViewById(R.id.ca_tabs);
        ViewPager viewPager = view.findViewById(R.id.ca_tabs_viewPager);
        CurrentAffairsFragment.PagerAdapter mAdapter = new CurrentAffairsFragment.PagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(mAdapter);
        int offscreen=1;
        // getCount is 5, so the limit becomes 4, and all five pages are created and kept whichever
        // tab is selected.
        if (mAdapter.getCount()>1){
            offscreen = mAdapter.getCount()-1;
        }
        viewPager.setOffscreenPageLimit(offscreen);
        // The adapter is already set here, so the tabs are built from its titles at once.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }

    private class PagerAdapter extends FragmentPagerAdapter {

        PagerAdapter(FragmentManager fm ) {
            // 1 is FragmentPagerAdapter's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the
            // selected page is resumed.
            super(fm, 1);
        }

        @Override
        public Fragment getItem(int position) {
          // The pager asks only for positions 0 to 4, the range getCount gives, so the plain
          // Fragment fallback is not shown.
          Fragment fragment = new Fragment();
            switch (position) {
                case 0:
                    fragment= new ExamSpecialVideoFragment();
                    break;
                case 1:
                    fragment= new DailyFragment();
                    break;
                case 2:
                    fragment= new MonthlyFragment();
                    break;
                case 3:
                    fragment = new QuizListFragment("current affairs",null, R.id.cf_fragment_container);
                    break;
                case 4:
                    fragment= new CurrentAffairsByteFragment();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 5;
        }
        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are read through getActivity(), so this must run while the fragment is
            // attached, or getActivity returns null.
            switch (position) {
                case 0:
                    return getActivity().getResources().getString(R.string.video);
                case 1:
                    return getActivity().getResources().getString(R.string.daily);
                case 2:
                    return getActivity().getResources().getString(R.string.monthly);
                case 3:
                    return getActivity().getResources().getString(R.string.quiz);
                case 4:
                    return getActivity().getResources().getString(R.string.bytes);
            }
            return null;
        }
    }
}
