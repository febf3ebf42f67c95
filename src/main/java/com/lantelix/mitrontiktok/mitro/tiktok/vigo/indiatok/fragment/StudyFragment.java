/*
 * Shows the study screen as two tabs, class notes and e-books, in a pager linked to a tab strip.
 * The adapter builds each page when asked, picks its title by position and resumes only the page
 * on screen.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;

public class StudyFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_study, container, false);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        TabLayout tabLayout = rootView.findViewById(R.id.study_tabs);
        ViewPager view_pager = rootView.findViewById(R.id.study_tabs_viewPager);

        PagerAdapter adapter = new PagerAdapter(getChildFragmentManager());
        view_pager.setAdapter(adapter);
        // With two pages this sets a limit of 1, which keeps the other page loaded; the minimum of
        // 1 covers a single page.
        view_pager.setOffscreenPageLimit(adapter.getCount() > 1 ? adapter.getCount() - 1 : 1);
        tabLayout.setupWithViewPager(view_pager);

        // These listeners keep the swiped page and the selected tab in step in both directions.
        view_pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(view_pager));
    }

    private class PagerAdapter extends FragmentPagerAdapter {

        PagerAdapter(FragmentManager fragmentManager) {
            // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible page; the other one
            // stays started.
            super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {

            // A plain Fragment is returned for any position other than 0 or 1; with getCount at 2
            // those are the only positions asked for.
            Fragment fragment = new Fragment();
            switch (position) {
                case 0:
                    fragment = new ClassNotesFragment();
                    break;
                case 1:
                    fragment = new EBookFragment();
                    break;
            }

            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {


            switch (position) {
                case 0:
                    // Titles come from string resources through the hosting activity, so they
                    // follow the app's language.
                    return getActivity().getResources().getString(R.string.class_notes);
                case 1:
                    return getActivity().getResources().getString(R.string.e_books);
            }

            return null;
        }

        @Override
        public int getCount() {
            // Must match the cases in getItem and getPageTitle.
            return 2;
        }
    }


}
