/*
 * Drives CurrentAffairsActivity against the test server, with the seeded user signed in before
 * each test. One test turns the activity's ViewPager to each tab and waits on list and adapter
 * counts. These cover the daily and monthly lists, the quiz list, and a vertical pager of bytes
 * that loads more items as its last page is reached. Another test checks a pop-up shown five
 * seconds after its data arrives, by advancing the main looper's clock.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity;

import static com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.AppTestSupport.idle;
import static com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.AppTestSupport.waitUntil;
import static com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.ReadingTestSupport.count;
import static com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.ReadingTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.AppTestSupport;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.ReadingTestSupport;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment.WebViewFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CurrentAffairsActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.freshServer();
        AppTestSupport.signIn("asha@example.com", "asha1234");
    }

    @Test
    public void dailyOpensItsPdfMonthlyListsAndBytesPageOnByTen() {
        CurrentAffairsActivity activity = Robolectric.buildActivity(CurrentAffairsActivity.class).setup().get();
        ViewPager tabs = activity.findViewById(R.id.ca_tabs_viewPager);

        // Tab 1 holds both the daily and the monthly lists, which is why both are found in the
        // activity's views.
        tabs.setCurrentItem(1, false);
        RecyclerView daily = activity.findViewById(R.id.daily_rcv);
        // The server seeds three daily entries.
        waitUntil(() -> count(daily) == 3);
        assertEquals("Daily Current Affairs 2 March", ((TextView) row(daily, 0, R.id.ca_item_name)).getText().toString());
        // Viewing the PDF adds a WebViewFragment whose "url" argument carries the file's address.
        row(daily, 0, R.id.btn_view_pdf).performClick();
        idle(100);
        Fragment web = activity.getSupportFragmentManager().findFragmentByTag(WebViewFragment.TAG);
        assertTrue(web.getArguments().getString("url").endsWith("/pdf/ca/101.pdf"));

        RecyclerView monthly = activity.findViewById(R.id.monthly_rcv);
        waitUntil(() -> count(monthly) == 2);
        assertEquals("Monthly Current Affairs February", ((TextView) row(monthly, 0, R.id.ca_item_name)).getText().toString());

        // The Quiz tab lists the current-affairs quizzes.
        tabs.setCurrentItem(3, false);
        RecyclerView quizzes = activity.findViewById(R.id.quiz_list_recycler);
        waitUntil(() -> count(quizzes) == 1);

        tabs.setCurrentItem(4, false);
        ViewPager bytes = activity.findViewById(R.id.vertical_view_pager);
        // The first page of bytes holds ten items.
        waitUntil(() -> bytes.getAdapter() != null && bytes.getAdapter().getCount() == 10);
        // Reaching the last byte of a page asks for the next one.
        bytes.setCurrentItem(9, false);
        // Twelve items show that the next page added two more.
        waitUntil(() -> bytes.getAdapter().getCount() == 12);
        // After the last byte meets an empty page, going to the top pages on by ten again.
        PagerAdapter full = bytes.getAdapter();
        bytes.setCurrentItem(11, false);
        // Reaching the last of the twelve asks for another page. The empty answer replaces the
        // adapter, which is noticed by comparing it with the one kept before.
        waitUntil(() -> bytes.getAdapter() != full);
        activity.findViewById(R.id.go_to_top).performClick();
        // Going to the top starts again from the first page of ten.
        waitUntil(() -> bytes.getAdapter().getCount() == 10);
        bytes.setCurrentItem(9, false);
        waitUntil(() -> bytes.getAdapter().getCount() == 12);
    }

    @Test
    public void aRandomPopUpShowsFiveSecondsAfterItArrives() {
        CurrentAffairsActivity activity = Robolectric.buildActivity(CurrentAffairsActivity.class).setup().get();
        // The items field is set once the pop-up data has arrived.
        waitUntil(() -> activity.items != null);
        idle(100);
        // After only 100 ms, no dialog may be showing yet.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        // Advances the looper's clock by five seconds without sleeping, which runs the delayed
        // task that shows the pop-up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Dialog popUp = ShadowDialog.getLatestDialog();
        assertTrue(popUp.isShowing());
        // Either title is accepted, because the pop-up picks one of the seeded items at random.
        assertTrue(java.util.Arrays.asList("20% off the SSC CGL course", "See all paid courses")
                .contains(((TextView) popUp.findViewById(R.id.title)).getText().toString()));
    }
}
