/*
 * Exercises SearchActivity opened as the main menu opens it, with empty exam and course ids. Each
 * search types a query, presses search and waits until an expected title or the empty-state text
 * appears. Results are then opened with tap, and the started intent is read with next. The tests
 * cover each kind of result and where it leads, the empty state, paging of free lessons, and
 * hiding paid lessons from a user who has not bought their course.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity;

import static com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.AppTestSupport.tap;
import static com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.AppTestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.AppTestSupport;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.CourseTestSupport;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.constant.ScreenNameConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private SearchActivity activity;
    private View root;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshServer();
        AppTestSupport.signIn("asha@example.com", "asha1234");
        // As MainActivity's menu starts it.
        Intent intent = new Intent().putExtra("ScreenName", ScreenNameConstants.SEARCH)
                .putExtra("ExamId", "").putExtra("CourseId", "");
        activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        root = activity.getWindow().getDecorView();
    }

    /**
     * expectShown must be text that only this query's results contain, or the wait could pass on
     * rows left from a previous search.
     */
    private void search(String text, String expectShown) {
        ((EditText) activity.findViewById(R.id.search_text)).setText(text);
        activity.findViewById(R.id.search).performClick();
        AppTestSupport.waitUntil(() -> find(root, expectShown) != null);
    }

    /**
     * Each call removes the intent it returns from the shadow's queue, so it must be called once
     * per tap and in tap order.
     */
    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void findsEachKindByTitleWordAndOpensIt() {
        // Queries match title words regardless of case: "ssc course" finds "SSC CGL Complete
        // Course", and "POLITY rights" below finds a polity lesson.
        search("ssc course", "SSC CGL Complete Course");
        tap(root, "View course");
        Intent course = next();
        assertEquals(CourseActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("SEARCH", course.getStringExtra("screenName"));

        // Asha bought this course: it opens as her course.
        search("banking", "Banking Foundation Course");
        tap(root, "View course");
        Intent bought = next();
        assertEquals(MyCourseActivity.class.getName(), bought.getComponent().getClassName());
        assertEquals("901", bought.getStringExtra("courseid"));
        tap(root, "Banking Prelims Mock Test Series");
        Intent series = next();
        assertEquals(TestSeriesActivity.class.getName(), series.getComponent().getClassName());
        TestSeriesActivity opened = Robolectric.buildActivity(TestSeriesActivity.class, series).setup().get();
        CourseTestSupport.waitFor(opened.getWindow().getDecorView(), "Banking Prelims Mock 1");
        // Back restarts it on the test series list.
        opened.onBackPressed();
        // The restart intent carries no screenName extra, unlike the "SEARCH" value set when the
        // course was opened from search.
        assertNull(shadowOf(opened).getNextStartedActivity().getStringExtra("screenName"));

        search("POLITY rights", "Polity: Fundamental Rights Part 1");
        // A new query shows only its own sections.
        assertNull(find(root, "Banking Foundation Course"));
        assertNull(find(root, "Banking Prelims Mock Test Series"));
        tap(root, "Watch");
        Intent free = next();
        assertEquals(YoutubePlayerActivity.class.getName(), free.getComponent().getClassName());
        assertEquals("pol0001xyz", free.getStringExtra("videoId"));

        search("syllogism", "Reasoning: Syllogism Class 1");
        tap(root, "Watch");
        // The list asks for a further page as it is laid out: its progress dialog may be the latest one.
        Dialog chooser = ShadowDialog.getShownDialogs().stream().filter(d -> !(d instanceof ProgressDialog)).reduce((a, b) -> b).get();
        tap(chooser.getWindow().getDecorView(), "Player 1 (offline)");
        Intent paid = next();
        assertEquals(VideoDownloadActivity.class.getName(), paid.getComponent().getClassName());
        // A paid lesson opened with the offline player carries its file URL on the local server.
        assertEquals("http://127.0.0.1:8089/files/syllogism-class-1.mp4", paid.getStringExtra("url"));
    }

    @Test
    public void noMatchShowsTheEmptyState() {
        search("zebra", activity.getString(R.string.no_result_found));
        // Both the empty-state layout and the hidden list are checked, so the test cannot pass on
        // rows left in the list.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_data_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.free_record_list).getVisibility());
    }

    @Test
    public void scrollingLoadsTheNextPage() {
        search("polity", "Polity: Fundamental Rights Part 1");
        // Searching again starts over: the next page is then asked for from the end, not from the start.
        search("polity", "Polity: Fundamental Rights Part 1");
        // The idle lets any page request started by the second search finish before the count is
        // read, so 10 is the first page alone.
        AppTestSupport.idle(1000);
        RecyclerView list = activity.findViewById(R.id.free_record_list);
        assertEquals(10, list.getAdapter().getItemCount());
        list.scrollToPosition(9);
        // Scrolling to row 9 of 10 asks for more rows; 14 rows then means the 4 lessons past
        // offset 10 were appended.
        AppTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 14);
        // The exact log line confirms that the second request started from offset 10, the end of
        // the first page, and not from 0.
        assertTrue(AppServer.log().contains("[server] search \"polity\" from 10: 0 courses, 0 test series, 0 paid and 14 free lessons"));
    }

    @Test
    public void paidLessonsAreListedOnlyToBuyersOfTheirCourse() throws Exception {
        // A second user replaces the sign-in made in setUp, and the activity is rebuilt so that it
        // reads that user.
        AppTestSupport.signIn("rahul@example.com", "rahul1234");
        Intent intent = new Intent().putExtra("ScreenName", ScreenNameConstants.SEARCH);
        activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        root = activity.getWindow().getDecorView();
        search("syllogism", activity.getString(R.string.no_result_found));
        assertNull(find(root, "Reasoning: Syllogism Class 1"));
    }
}
