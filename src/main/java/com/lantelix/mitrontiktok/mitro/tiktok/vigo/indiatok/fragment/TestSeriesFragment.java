/*
 * Builds a tabbed pager of test-series lists and builds it again when setTestSeries is called.
 * onCreateView starts three fetches on a TestSeriesViewModel scoped to this fragment, passing the
 * fragment as their listener. It then builds a first three-page pager whose order depends on
 * isMyTestSeriesPresent. setTestSeries, from the listener interface, replaces the adapter with a
 * two- or three-page one. Both builds reuse the same tab views inflated once in onCreateView, and
 * one shared tab listener moves the dot and label colour to the selected position.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.TestSeriesFragmentListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TestSeriesModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.TestSeriesViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TestSeriesFragment extends Fragment implements TestSeriesFragmentListener {

    public static final String TAG = TestSeriesFragment.class.getSimpleName();

    /**
     * Holds this fragment; it is passed as the listener to the view model calls and to each
     * MyTestSeriesFragment.
     */
    TestSeriesFragment testSeriesFragment;
    TestSeriesViewModel testSeriesViewModel;

    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * Four tab containers from the test_series_tab layout; lin1 to lin3 become custom tab views by
     * position, while lin4 is only ever hidden.
     */
    LinearLayout lin1, lin2, lin3, lin4;
    TextView tab1, tab2, tab3, tab4;
    /**
     * One dot per tab position; onTabSelected shows the dot at the selected position, 0 to 3, and
     * hides the rest.
     */
    ImageView dot1,dot2,dot3,dot4;
    /**
     * Assigned only by setTestSeries; onCreateView builds its first adapter in a local variable of
     * the same name.
     */
    ViewPagerAdapter mAdapter;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_test_series2, container, false);
        testSeriesFragment = this;
        testSeriesViewModel = ViewModelProviders.of(this).get(TestSeriesViewModel.class);

        // setTestSeries reads tabLayout, viewPager and the tab views looked up below, so it must
        // not run before onCreateView has assigned them.
        testSeriesViewModel.fetchTestSeries(this);
        testSeriesViewModel.fetchMyTestSeries(testSeriesFragment);
        testSeriesViewModel.fetchLiveTestSeries(testSeriesFragment);
        tabLayout = view.findViewById(R.id.test_series_tabs);
        viewPager = view.findViewById(R.id.test_series_tabs_viewPager);

        TestSeriesFragment.ViewPagerAdapter mAdapter = new TestSeriesFragment.ViewPagerAdapter(getChildFragmentManager());
        // Inflated with a null parent, so the tab views belong to no container until they are
        // handed to the tabs through setCustomView.
        LayoutInflater mInflater = (LayoutInflater)
                Objects.requireNonNull(getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        View tabLayout1 = mInflater.inflate(R.layout.test_series_tab, null, false);
        lin1 = tabLayout1.findViewById(R.id.test_series_tab_layout_1);
        lin2 = tabLayout1.findViewById(R.id.test_series_tab_layout_2);
        lin3 = tabLayout1.findViewById(R.id.test_series_tab_layout_3);
        lin4 =tabLayout1.findViewById(R.id.test_series_tab_layout_4);

        tab1 = tabLayout1.findViewById(R.id.test_series_tab_1);
        tab2 = tabLayout1.findViewById(R.id.test_series_tab_2);
        tab3 = tabLayout1.findViewById(R.id.test_series_tab_3);
         tab4 = tabLayout1.findViewById(R.id.test_series_tab_4);

        // The starting state matches tab 0 being selected: only dot1 shows and only tab1 has the
        // first colour, the same state onTabSelected sets for position 0.
        dot1 = tabLayout1.findViewById(R.id.test_series_tab_1_dot);
        dot1.setVisibility(View.VISIBLE);
        dot2 = tabLayout1.findViewById(R.id.test_series_tab_2_dot);
        dot2.setVisibility(View.GONE);
        dot3 = tabLayout1.findViewById(R.id.test_series_tab_3_dot);
        dot3.setVisibility(View.GONE);
        dot4 = tabLayout1.findViewById(R.id.test_series_tab_4_dot);
        dot4.setVisibility(View.GONE);


        dot3.setVisibility(View.GONE);
        tab1.setTextColor(Color.parseColor("#131b37"));
        tab2.setTextColor(Color.parseColor("#818183"));
        tab3.setTextColor(Color.parseColor("#818183"));
         tab4.setTextColor(Color.parseColor("#818183"));

        // The order is decided from the view model's answer at this moment. Without any of the
        // user's own series, the list of all series comes first; otherwise the user's series do.
        // Previous-year papers come third in both builds. Example: isMyTestSeriesPresent true
        // gives pages My, All, Free, and tab1 to tab3 are labelled to match.
        if (!testSeriesViewModel.isMyTestSeriesPresent()) {
            mAdapter.addFragment(new AllTestSeriesFragment(), getResources().getString(R.string.all_test_series));
            mAdapter.addFragment(new MyTestSeriesFragment(testSeriesFragment), getResources().getString(R.string.my_test_series));
                mAdapter.addFragment(new FreeTestSeriesFragment(), getResources().getString(R.string.previous_year_papers));
            tab1.setText(getResources().getString(R.string.all_test_series));
            tab2.setText(getResources().getString(R.string.my_test_series));
            tab3.setText(getResources().getString(R.string.previous_year_papers));
        } else {
            mAdapter.addFragment(new MyTestSeriesFragment(testSeriesFragment), getResources().getString(R.string.my_test_series));
            mAdapter.addFragment(new AllTestSeriesFragment(), getResources().getString(R.string.all_test_series));
            mAdapter.addFragment(new FreeTestSeriesFragment(), getResources().getString(R.string.previous_year_papers));
            tab2.setText(getResources().getString(R.string.all_test_series));
            tab1.setText(getResources().getString(R.string.my_test_series));
            tab3.setText(getResources().getString(R.string.previous_year_papers));
        }
        viewPager.setAdapter(mAdapter);
        // setupWithViewPager recreates the tabs from the adapter's pages, so the custom views are
        // set after it. getTabAt returns null for a missing position and requireNonNull then
        // throws; this build always has three pages, so positions 0 to 2 exist.
        tabLayout.setupWithViewPager(viewPager);
        Objects.requireNonNull(tabLayout.getTabAt(0)).setCustomView(lin1);
        Objects.requireNonNull(tabLayout.getTabAt(1)).setCustomView(lin2);
        Objects.requireNonNull(tabLayout.getTabAt(2)).setCustomView(lin3);

        // Registered after setup, so it reacts to later selections, both taps and setCurrentItem
        // calls.
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        return  view;
    }

    @Override
    public void setSelectedTestSeries(TestSeriesModel testSeriesModel) {

    }

    /**
     * Ignores the list it is given and rebuilds the pager from the view model's flags alone. With
     * live series there are three pages: Live, My, All. Otherwise there are two: All then My when
     * the user has none of their own, and My then All when they do. Example: live absent and my
     * present gives tab1 labelled my series, tab2 all series, and lin3 hidden.
     */
    @Override
    public void setTestSeries(List<TestSeriesModel> testSeriesModels) {
        mAdapter = new ViewPagerAdapter(getChildFragmentManager());
        if (testSeriesViewModel.isLiveTestSeriesPresent()){
                Log.e(TAG,"1");
            mAdapter.addFragment(new LiveTestSeriesFragment(), getResources().getString(R.string.live_test_series));
            mAdapter.addFragment(new MyTestSeriesFragment(testSeriesFragment), getResources().getString(R.string.my_test_series));
            mAdapter.addFragment(new AllTestSeriesFragment(), getResources().getString(R.string.all_test_series));
            tab3.setText(getResources().getString(R.string.all_test_series));
            tab2.setText(getResources().getString(R.string.my_test_series));
            tab1.setText(getResources().getString(R.string.live_test_series));
            // lin3 carries the third tab, so it shows only when a third page exists; lin4 is
            // hidden in every case.
            lin3.setVisibility(View.VISIBLE);
            lin4.setVisibility(View.GONE);
        } else if (!testSeriesViewModel.isMyTestSeriesPresent()) {
                Log.e(TAG,"2");
            mAdapter.addFragment(new AllTestSeriesFragment(), getResources().getString(R.string.all_test_series));
            mAdapter.addFragment(new MyTestSeriesFragment(testSeriesFragment), getResources().getString(R.string.my_test_series));
            tab1.setText(getResources().getString(R.string.all_test_series));
            tab2.setText(getResources().getString(R.string.my_test_series));
            lin3.setVisibility(View.GONE);
            lin4.setVisibility(View.GONE);
        } else {
                Log.e(TAG,"3");
            mAdapter.addFragment(new MyTestSeriesFragment(testSeriesFragment), getResources().getString(R.string.my_test_series));
            mAdapter.addFragment(new AllTestSeriesFragment(), getResources().getString(R.string.all_test_series));
            tab2.setText(getResources().getString(R.string.all_test_series));
            tab1.setText(getResources().getString(R.string.my_test_series));
            lin3.setVisibility(View.GONE);
            lin4.setVisibility(View.GONE);
        }

        viewPager.setAdapter(mAdapter);
        tabLayout.setupWithViewPager(viewPager);
        Objects.requireNonNull(tabLayout.getTabAt(0)).setCustomView(lin1);
        Objects.requireNonNull(tabLayout.getTabAt(1)).setCustomView(lin2);
        // Only the live case builds three pages, so position 2 exists only then and getTabAt(2)
        // would otherwise be null.
        if(tabLayout.getTabCount()>2)
        Objects.requireNonNull(tabLayout.getTabAt(2)).setCustomView(lin3);
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    /**
     * Maps the tab position to which dot shows and which label gets the first colour. Each case
     * sets all four dots and all four colours, so no earlier selection lingers. Positions above 3
     * match no case and change nothing. Positions are tab slots, not page kinds, so the highlight
     * follows whatever page the current build placed there.
     */
    private final TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int pos = tab.getPosition();
                switch(pos) {
                    case 0:
                        dot1.setVisibility(View.VISIBLE);
                        dot2.setVisibility(View.GONE);
                        dot3.setVisibility(View.GONE);
                        dot4.setVisibility(View.GONE);
                        tab1.setTextColor(Color.parseColor("#131b37"));
                        tab2.setTextColor(Color.parseColor("#818183"));
                        tab3.setTextColor(Color.parseColor("#818183"));
                        tab4.setTextColor(Color.parseColor("#818183"));
                        break;
                    case 1:
                        dot1.setVisibility(View.GONE);
                        dot2.setVisibility(View.VISIBLE);
                        dot3.setVisibility(View.GONE);
                        dot4.setVisibility(View.GONE);
                        tab1.setTextColor(Color.parseColor("#818183"));
                        tab2.setTextColor(Color.parseColor("#131b37"));
                        tab3.setTextColor(Color.parseColor("#818183"));
                        tab4.setTextColor(Color.parseColor("#818183"));
                        break;
                    case 2:
                        dot1.setVisibility(View.GONE);
                        dot2.setVisibility(View.GONE);
                        dot3.setVisibility(View.VISIBLE);
                        dot4.setVisibility(View.GONE);
                        tab1.setTextColor(Color.parseColor("#818183"));
                        tab2.setTextColor(Color.parseColor("#818183"));
                        tab3.setTextColor(Color.parseColor("#131b37"));
                        tab4.setTextColor(Color.parseColor("#818183"));
                        break;

                    case 3:
                        dot1.setVisibility(View.GONE);
                        dot2.setVisibility(View.GONE);
                        dot4.setVisibility(View.VISIBLE);
                        dot3.setVisibility(View.GONE);
                        tab1.setTextColor(Color.parseColor("#818183"));
                        tab2.setTextColor(Color.parseColor("#818183"));
                        tab4.setTextColor(Color.parseColor("#131b37"));
                        tab3.setTextColor(Color.parseColor("#818183"));
                        break;
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };

    @Override
    public void setLayoutForNoConnection() {

    }

    @Override
    public void setMyTest() {
    }

    /**
     * Keeps fragments and titles in two parallel lists that addFragment grows together, so index i
     * gives both a page and its title. Both builds add every page before the adapter is set on the
     * pager.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {

        private final ArrayList<Fragment> mFragmentList = new ArrayList<>();
        private final ArrayList<String> mFragmentTitleList = new ArrayList<>();

        ViewPagerAdapter(FragmentManager manager) {
            // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page in view is resumed; the
            // other pages the pager has created stay at most started.
            super(manager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A position past the end of the list throws IndexOutOfBoundsException, as in getItem.
            return mFragmentTitleList.get(position);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        // The pager is built again as each list arrives; page ids of their own keep the pages of an
        // earlier build (still in the fragment manager under their tags) from standing in for these.
        @Override
        public long getItemId(int position) {
            return System.identityHashCode(mFragmentList.get(position));
        }
    }



    /**
     * Page 0 is whatever the latest build put first: All, My or Live, depending on the view
     * model's flags at that build.
     */
    public void switchToAllCourses() {
        viewPager.setCurrentItem(0);
    }
}
