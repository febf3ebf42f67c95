/*
 * Hosts two tabs in a pager: first a live list of exam-special videos, then earlier ones. The
 * pager adapter creates a fresh fragment per position through the child fragment manager, and the
 * tab titles come from string resources. The pager goes back to the first tab on every resume.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.databinding.FragmentExamSpecialBinding;

public class ExamSpecialFragment extends Fragment {

    private FragmentExamSpecialBinding binding;

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_exam_special, container, false);
        // Pages are added through this fragment's child manager.
        PagerAdapter adapter = new PagerAdapter(getChildFragmentManager());
        binding.container.setAdapter(adapter);
        binding.tblSpecial.setupWithViewPager(binding.container);
        binding.container.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(binding.tblSpecial));
        binding.tblSpecial.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(binding.container));
        binding.container.setCurrentItem(0, true);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen always shows the live tab.
        binding.container.setCurrentItem(0);
    }

    private class PagerAdapter extends FragmentPagerAdapter {

        PagerAdapter(final FragmentManager fm) {
            // Only the page on screen reaches the resumed state; the others stay started until
            // they are selected.
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(final int position) {
            // Any position other than 1 gets the live video list; getCount limits the positions to
            // 0 and 1.
            switch (position) {
                case 1:
                    return new PreviousFragment();
                case 0:
                default:
                    return new ExamSpecialVideoFragment();
            }
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(final int position) {
            switch (position) {
                case 0:
                    // Titles are read through getActivity(), so this needs the fragment to be
                    // attached. Other positions get an empty title.
                    return getActivity().getResources().getString(R.string.live);
                case 1:
                    return getActivity().getResources().getString(R.string.previous_title);
            }
            return "";
        }

    }
}
