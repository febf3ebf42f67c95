/*
 * Tests for the exam notes and jobs screens of MainActivity after a server reset and sign-in. The
 * notes test checks one tab per category and the paging: ten notes load first, showing the last
 * row asks for the next page, and an empty page stops any further loading. The jobs test reads the
 * three category lists held by JobsCategoryFragment and checks that pausing prevents a timed
 * promotion. It then opens a job's page and shares it.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment;

import static com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.AppTestSupport.idle;
import static com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.AppTestSupport.waitUntil;
import static com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.ReadingTestSupport.count;
import static com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.ReadingTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.AppTestSupport;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.ReadingTestSupport;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ExamNotesAndJobsTest {

    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        AppTestSupport.freshServer();
        AppTestSupport.signIn("asha@example.com", "asha1234");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    @Test
    public void examNotesHaveATabPerCategoryAndPageByTen() {
        main.findViewById(R.id.nav_exam_notes).performClick();
        idle(100);
        TabLayout tabs = main.findViewById(R.id.notes_tabs);
        // Two tabs are expected, with SSC at index 1.
        waitUntil(() -> tabs.getTabCount() == 2);
        assertEquals("SSC", tabs.getTabAt(1).getText().toString());
        RecyclerView upsc = main.findViewById(R.id.notes_list_recycler);
        waitUntil(() -> count(upsc) == 10);
        // Seeing the last note asks for the next ten from 10.
        upsc.scrollToPosition(9);
        // Calling row on position 9 after scrolling binds the last row, which must start the
        // request for the next page.
        row(upsc, 9, R.id.name);
        // The page from 10 holds two notes, so the list grows from 10 to 12, and the last note is
        // UPSC Notes 12.
        waitUntil(() -> count(upsc) == 12);
        assertEquals("UPSC Notes 12", ((TextView) row(upsc, 11, R.id.name)).getText().toString());
        // The empty page from 20 ends the list: no loading row or request comes after it.
        idle(500);
        waitUntil(() -> count(upsc) == 12);
        // The last row is rebound ten times, 50 ms apart. A new load would be started if the end
        // of the list had not been recorded, so the count must stay at 12 each time.
        for (int i = 0; i < 10; i++) {
            idle(50);
            row(upsc, 11, R.id.name);
            assertEquals(12, count(upsc));
        }
    }

    @Test
    public void jobsByCategoryOpenTheirPageAndShare() {
        main.findViewById(R.id.nav_jobs).performClick();
        idle(100);
        JobsCategoryFragment jobs = (JobsCategoryFragment) main.getSupportFragmentManager().findFragmentByTag(JobsCategoryFragment.TAG);
        // fragmentList positions 0, 1 and 2 are vacancies, results and admit cards, each with its
        // own jobs_recyclerd list.
        RecyclerView vacancies = jobs.fragmentList.get(0).getView().findViewById(R.id.jobs_recyclerd);
        RecyclerView results = jobs.fragmentList.get(1).getView().findViewById(R.id.jobs_recyclerd);
        RecyclerView admitCards = jobs.fragmentList.get(2).getView().findViewById(R.id.jobs_recyclerd);
        waitUntil(() -> count(vacancies) == 10 && count(results) == 2 && count(admitCards) == 2);
        assertEquals("SSC CGL Tier 1 result declared", ((TextView) row(results, 0, R.id.name)).getText().toString());
        // Paused before its 5 s are up, the screen opens no promotion.
        controller.pause();
        // Idling the main looper 5 s while paused runs any delayed task due by then, so a dialog
        // showing afterwards would mean the pause left it scheduled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        controller.resume();
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        row(results, 0, R.id.info_button).performClick();
        idle(100);
        WebViewFragment page = (WebViewFragment) main.getSupportFragmentManager().findFragmentByTag(WebViewFragment.TAG);
        // The info button gives WebViewFragment a url argument that ends with the job's page path,
        // here job 31.
        assertTrue(page.getArguments().getString("url").endsWith("/page/job/31.html"));

        // The share action is tested with WRITE_EXTERNAL_STORAGE already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        row(results, 0, R.id.share_layout).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The started activity is a chooser, and the share intent itself is its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("SSC CGL Tier 1 result declared"));
        // The attachment is a file Uri rather than a content Uri.
        assertEquals("file", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }
}
