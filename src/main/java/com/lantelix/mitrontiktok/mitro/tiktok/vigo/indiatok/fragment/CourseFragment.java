/*
 * Shows a course screen made of an optional auto-cycling image slider and a tabbed pager of course
 * lists. onViewCreated reads the stored slider list from app preferences and gets the combo and
 * course view models, both scoped to this fragment. It then calls refresh, which builds a
 * PagerAdapter whose tabs come from the combo flag and a category list stored as JSON. The adapter
 * reads the outer fragment's resources and view models, so those fields must be set before it is
 * built. The latest adapter is published in the static mAdapter and withdrawn again in
 * onDestroyView.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.SliderAdapterExample;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.CourseCategoryItem;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.SliderModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.AppUtil;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.ComboViewModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.CourseViewModel;
import com.smarteist.autoimageslider.IndicatorAnimations;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CourseFragment extends Fragment {

    private List<SliderModel> sliderlist;
    private SharedPreferences sharedpreferences;
    private ArrayList<CourseCategoryItem> namesList;
    private Resources resources;
    private SliderView sliderView;
    private Context context;
    /**
     * Gson type for a list of SliderModel, set in onViewCreated and read by setSlider; the adapter
     * declares its own local type of the same name for categories.
     */
    Type type;
    private CourseViewModel courseViewModel;
    private ComboViewModel comboViewModel;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Static, so it holds the adapter built by the latest refresh() call of any instance whose
     * view still exists, or null once that view is destroyed.
     */
    public static PagerAdapter mAdapter;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so onViewCreated can read resources from it; cleared again in onDetach.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_course, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        resources = context.getResources();
        namesList = new ArrayList<>();
        sharedpreferences = AppUtil.getAppPreferences(getActivity());
        type = new TypeToken<List<SliderModel>>() {
        }.getType();
        sliderView = view.findViewById(R.id.slider);
        // Both view models are scoped to this fragment, and the adapter asks them which tabs
        // exist, so they must be assigned before refresh runs.
        courseViewModel = ViewModelProviders.of(this).get(CourseViewModel.class);
        comboViewModel = ViewModelProviders.of(this).get(ComboViewModel.class);
        setSlider();
        tabLayout = view.findViewById(R.id.course_tabs);
        viewPager = view.findViewById(R.id.course_tabs_viewPager);
        refresh();

    }

    private void setSlider() {
        Gson gson = new Gson();
        // With no stored slider list the string is null, Gson returns null for it, and the slider
        // is left without an adapter.
        String json = sharedpreferences.getString("SLIDER_LIST", null);
        sliderlist = gson.fromJson(json, type);
        if (sliderlist != null) {
            SliderAdapterExample adapter = new SliderAdapterExample(getContext(), sliderlist);
            sliderView.setSliderAdapter(adapter);
            sliderView.setIndicatorAnimation(IndicatorAnimations.WORM);
            sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
            sliderView.setAutoCycleDirection(2);
            sliderView.setIndicatorSelectedColor(Color.WHITE);
            sliderView.setIndicatorUnselectedColor(Color.GRAY);
            // Moves to the next slide every 10 seconds once startAutoCycle runs.
            sliderView.setScrollTimeInSec(10);
            sliderView.startAutoCycle();
        }
    }

    /**
     * Rebuilds the tabs from scratch: a new adapter reads the combo flag and stored categories
     * again, replaces mAdapter and is set on the pager. Does nothing while the fragment has no
     * activity, and needs viewPager and tabLayout from onViewCreated.
     */
    public void refresh() {
        if (getActivity() != null) {
            mAdapter = new PagerAdapter(getChildFragmentManager());
            // Keeps every page except the current one alive off screen: with 4 tabs the limit is
            // 3; with one tab it stays 1, the smallest limit ViewPager accepts.
            int offscreen = 1;
            if (mAdapter.getCount() > 1) {
                offscreen = mAdapter.getCount() - 1;
            }
            viewPager.setOffscreenPageLimit(offscreen);
            // setupWithViewPager runs before the adapter is set; TabLayout listens for the pager's
            // adapter change and builds its tabs from getPageTitle when setAdapter runs at the
            // end.
            tabLayout.setupWithViewPager(viewPager);
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
            viewPager.setAdapter(mAdapter);
        }
    }

    /**
     * Selects the All Courses tab, which follows the combo tab when the shown pager has one.
     */
    void switchToAllCourses() {
        // Reads the adapter on this instance's pager rather than the static mAdapter, so the pager
        // must already have an adapter.
        viewPager.setCurrentItem(((PagerAdapter) viewPager.getAdapter()).pageList.indexOf(resources.getString(R.string.all_courses)));
    }


    /**
     * Tab order is combo (if present), all courses, then one tab per stored category.
     */
    public class PagerAdapter extends FragmentPagerAdapter {
        /**
         * Tab titles in position order; the constructor fills it, and getCount, getItemId and the
         * category lookups read it.
         */
        public ArrayList<String> pageList = new ArrayList<>();

        PagerAdapter(FragmentManager fm) {
            // 1 is FragmentPagerAdapter's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the
            // selected page is resumed while the others stay started.
            super(fm, 1);
            if (comboViewModel.isComboPresent()) {
                pageList.add(resources.getString(R.string.combo));
            }

            pageList.add(resources.getString(R.string.all_courses));
            Type type = new TypeToken<List<CourseCategoryItem>>() {
            }.getType();
            // Replaces the outer fragment's namesList, so it holds the categories of the adapter
            // built last.
            namesList = new ArrayList<>();
            Gson gson = new Gson();
            SharedPreferences sharedpreferences = AppUtil.getAppPreferences(getContext());
            // A missing key gives an empty string instead of null.
            String jsonText = sharedpreferences.getString("ALL_CATEGORIES_LIST", "");
            namesList = gson.fromJson(jsonText, type);
            // If parsing yields null, an empty list is used so only the fixed tabs appear.
            // Example: with a combo and stored categories For All, SSC and Banking, the tabs are
            // combo, All Courses, SSC, Banking.
            if (namesList == null) {
                namesList = new ArrayList<>();
            }
            // "For All" categories get no tab of their own
            for(CourseCategoryItem courseCategoryItem : namesList){
                // The match ignores case, so FOR ALL is skipped as well.
                if(courseCategoryItem.getExamCategory().equalsIgnoreCase("For All")){

                }else{
                    pageList.add(courseCategoryItem.getExamCategory());
                }

            }
        }


        @Override
        public Fragment getItem(int position) {

            Fragment fragment = new Fragment();

            if (comboViewModel.isComboPresent() && courseViewModel.isMyCoursePresent()) {
                if (position == 0) {
                    fragment = new ComboFragment();
                } else if (position == 1) {
                    fragment = new AllCourseFragment();
                } else {
                    for (int i = 2; i < pageList.size(); i++) {
                        if (position == i) {

                            // Passes the tab title, which is the category's exam category string.
                            return new CategoryCourseFragment(pageList.get(i));
                        }
                    }
                }
            } else if (comboViewModel.isComboPresent() && !courseViewModel.isMyCoursePresent()) {
                if (position == 0) {
                    fragment = new ComboFragment();
                } else if (position == 1) {
                    fragment = new AllCourseFragment();
                } else {
                    for (int i = 2; i < pageList.size(); i++) {
                        if (position == i) {
                            return new CategoryCourseFragment(pageList.get(i));
                        }
                    }
                }
            } else if (!comboViewModel.isComboPresent() && courseViewModel.isMyCoursePresent()) {
                if (position == 0) {
                    fragment = new AllCourseFragment();
                } else {
                    for (int i = 1; i < pageList.size(); i++) {
                        if (position == i) {
                            return new CategoryCourseFragment(pageList.get(i));
                        }
                    }
                }
            } else if (!comboViewModel.isComboPresent() && !courseViewModel.isMyCoursePresent()) {
                if (position == 0) {
                    fragment = new AllCourseFragment();
                } else {
                    for (int i = 1; i < pageList.size(); i++) {
                        if (position == i) {
                            return new CategoryCourseFragment(pageList.get(i));
                        }
                    }
                }
            }

            return fragment;
        }

        @Override
        public long getItemId(int position) {
            // FragmentPagerAdapter tags each page fragment with this id, so a page with the same
            // title is reattached from the child fragment manager instead of being rebuilt by
            // getItem, even across adapters made by refresh. Titles must differ, since equal
            // titles give equal ids.
            return pageList.get(position).hashCode();
        }

        @Override
        public int getCount() {
            return pageList.size();
        }

        /**
         * Appends a title only if it is absent, which keeps titles unique for getItemId. It does
         * not notify the pager, so callers need notifyDataSetChanged before the tab shows.
         */
        public void addPage(String tabName) {
            if (pageList.indexOf(tabName) == -1) {
                pageList.add(tabName);
            }

        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (comboViewModel.isComboPresent() && courseViewModel.isMyCoursePresent()) {
                if (position == 0) {
                    return resources.getString(R.string.combo);
                } else if (position == 1) {
                    return resources.getString(R.string.all_courses);
                } else {
                    for (int i = 2; i < pageList.size(); i++) {
                        if (position == i) {
                            return pageList.get(i);
                        }
                    }
                }
            } else if (comboViewModel.isComboPresent() && !courseViewModel.isMyCoursePresent()) {
                if (position == 0) {
                    return resources.getString(R.string.combo);
                } else if (position == 1) {
                    return resources.getString(R.string.all_courses);
                } else {
                    for (int i = 2; i < pageList.size(); i++) {
                        if (position == i) {
                            return pageList.get(i);
                        }
                    }
                }
            } else if (!comboViewModel.isComboPresent() && courseViewModel.isMyCoursePresent()) {
                if (position == 0) {
                    return resources.getString(R.string.all_courses);
                } else {
                    for (int i = 1; i < pageList.size(); i++) {
                        if (position == i) {
                            return pageList.get(i);
                        }
                    }
                }
            } else if (!comboViewModel.isComboPresent() && !courseViewModel.isMyCoursePresent()) {
                if (position == 0) {
                    return resources.getString(R.string.all_courses);
                } else {
                    for (int i = 1; i < pageList.size(); i++) {
                        if (position == i) {
                            return pageList.get(i);
                        }
                    }
                }
            }

            return null;
        }

    }


    @Override
    public void onDestroyView() {
        // Clears the static adapter only when it is the one this fragment's pager shows, so
        // destroying an older view does not wipe an adapter published by a newer refresh.
        if (mAdapter != null && viewPager != null && mAdapter == viewPager.getAdapter()) {
            mAdapter = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // Drops the context so the detached fragment keeps no reference to its host.
        context = null;
        super.onDetach();
    }


}
