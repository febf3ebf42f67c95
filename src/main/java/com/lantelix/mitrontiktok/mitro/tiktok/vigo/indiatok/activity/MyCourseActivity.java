/*
 * Reads both ids from the launching intent once and keeps them in fields. The inner pager adapter
 * copies them into a new argument Bundle for every fragment it builds. onCreate wires the
 * ViewPager, the adapter and the TabLayout, and the tabs take their labels from getPageTitle.
 * getPageTitle's position order must therefore match getItem's, or labels sit over the wrong
 * pages. Pressing Up just finishes the activity.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment.LiveMyCourseFragment;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment.LiveUpcomingCourseFragment;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment.StudyMyCourseFragment;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment.TestSeriesMyCourseFragment;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment.UpcomingSectionOnlineCourseFragment;

/**
 * A purchased course, chosen by the "courseid" extra ("testid" is its test series): tabs for live
 * classes, live and upcoming together, upcoming classes, subjects, and tests with PDFs. Each tab
 * gets both ids as arguments. Being a CustomAppCompatActivity it is the CommonListener the tests
 * tab needs.
 */
public class MyCourseActivity extends CustomAppCompatActivity {

    /**
     * Either id is null when the intent lacks that extra, and the null is passed into every
     * fragment's arguments unchanged.
     */
    private String courseId, testId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paid content: no screenshots or recordings, as on the other purchased-course screens.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_my_course);

        // Set before the adapter is attached, so the ids are already in place when the pager first
        // asks getItem for pages.
        courseId = getIntent().getStringExtra("courseid");
        testId = getIntent().getStringExtra("testid");

        // The action bar can be absent depending on the theme, hence the null check before titling
        // it.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.my_courses));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        TabLayout tabs = findViewById(R.id.my_course_tabs);
        ViewPager viewPager = findViewById(R.id.my_course_viewPager);
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Keeps every tab alive once created, so switching tabs does not reload them.
        viewPager.setOffscreenPageLimit(adapter.getCount() - 1);
        // Scrollable mode lets the five labels run wider than the screen instead of being squeezed
        // to fit.
        tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Builds one tab per page from getPageTitle and keeps tab and page selection in step both
        // ways. It must come after setAdapter so there are pages to read.
        tabs.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes this screen instead of navigating to a declared parent, then the item still
        // goes on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * FragmentPagerAdapter keeps the fragment it built for each position and reuses it, so getItem
     * normally runs once per position.
     */
    private class PagerAdapter extends FragmentPagerAdapter {

        PagerAdapter(FragmentManager fm) {
            // Only the visible page reaches RESUMED, while off-screen pages stay STARTED, so work
            // a tab does in onResume runs when that tab becomes current.
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            // Positions 0 to 3 map to fixed fragments, and default covers 4 (the tests tab) as
            // well as any other position.
            switch (position) {
                case 0:
                    fragment = new LiveMyCourseFragment();
                    break;
                case 1:
                    fragment = new LiveUpcomingCourseFragment();
                    break;
                case 2:
                    fragment = new UpcomingSectionOnlineCourseFragment();
                    break;
                case 3:
                    fragment = new StudyMyCourseFragment();
                    break;
                default:
                    fragment = new TestSeriesMyCourseFragment();
                    break;
            }
            // Every tab gets both keys, whether or not it uses them.
            Bundle data = new Bundle();
            data.putString("courseid", courseId);
            data.putString("testid", testId);
            fragment.setArguments(data);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Same order as getItem
            switch (position) {
                case 0:
                    return getResources().getString(R.string.live);
                case 1:
                    return getResources().getString(R.string.live_and_upcoming);
                case 2:
                    return getResources().getString(R.string.upcoming);
                case 3:
                    return getResources().getString(R.string.subjects);
                default:
                    return getResources().getString(R.string.tests);
            }
        }

        @Override
        public int getCount() {
            // Must equal the number of pages getItem and getPageTitle handle (cases 0 to 3 plus
            // default). Adding a tab means changing all three.
            return 5;
        }
    }
}
