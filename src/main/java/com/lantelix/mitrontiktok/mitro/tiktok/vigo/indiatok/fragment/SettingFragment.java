/*
 * Shows the settings screen as a pager holding one page, a GeneralFragment. The nested adapter
 * collects the fragments added to it, but reports one page and always returns the first fragment,
 * so only the first fragment added is shown.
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

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;

import java.util.ArrayList;

public class SettingFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The pager needs a fragment added before setAdapter, since getItem reads the first list
        // entry.
        final ViewPager viewpaper = view.findViewById(R.id.setting_tabs_viewPager);

        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());

        adapter.addFragment(new GeneralFragment());
        viewpaper.setAdapter(adapter);

    }

    /**
     * Whatever the position, getItem returns the first added fragment and getCount reports one
     * page, so any later addFragment calls never appear.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> mFragMentList = new ArrayList<>();

        ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        void addFragment(Fragment fragment) {
            mFragMentList.add(fragment);
        }

        @Override
        public Fragment getItem(int i) {
            return mFragMentList.get(0);
        }

        @Override
        public int getCount() {
            return 1;
        }
    }
}
