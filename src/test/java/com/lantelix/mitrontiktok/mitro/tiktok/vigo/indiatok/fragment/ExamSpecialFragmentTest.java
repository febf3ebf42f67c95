/*
 * Tests for the exam special screen, a pager with a Live page and a Previous page inside the
 * fragment tagged EXAM_SPECIAL. page finds the child fragment of the wanted type and returns its
 * rv_live list only once that list has a view and an adapter, and null otherwise, so callers poll
 * it. layout forces a 720 by 1280 measure and layout pass so the lists create child views.
 * openExamSpecial runs that pass on every poll until the Live list holds 10 items. The tests cover
 * paging on both tabs, the tab shown after coming back from a video, and the player's
 * recommendations and share text.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.AppTestSupport;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.VideoTestSupport;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.MainActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.YoutubePlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class ExamSpecialFragmentTest {

    /** The list of the Live (0) or Previous (1) page. */
    private static RecyclerView page(MainActivity main, int position) {
        // Position 0 maps to ExamSpecialVideoFragment, and any other position maps to
        // PreviousFragment.
        Class<?> type = position == 0 ? ExamSpecialVideoFragment.class : PreviousFragment.class;
        Fragment special = main.getSupportFragmentManager().findFragmentByTag("EXAM_SPECIAL");
        if (special == null) {
            return null;
        }
        for (Fragment f : special.getChildFragmentManager().getFragments()) {
            // A matching fragment whose view is not yet created is skipped. The first match that
            // has a view decides the result.
            if (type.isInstance(f) && f.getView() != null) {
                RecyclerView list = f.getView().findViewById(R.id.rv_live);
                // A list with no adapter yet counts as not ready, and null keeps the caller's poll
                // going.
                return list.getAdapter() != null ? list : null;
            }
        }
        return null;
    }

    private static ActivityController<MainActivity> openExamSpecial() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.nav_exam_special).performClick();
        AppTestSupport.waitUntil(() -> {
            // Each poll lays the whole window out again, so pager pages and their lists that
            // appeared since the last poll get views and rows.
            layout(main.getWindow().getDecorView());
            return page(main, 0) != null && page(main, 0).getAdapter().getItemCount() == 10;
        });
        return controller;
    }

    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 1280);
    }

    @Test
    public void liveAndPreviousTabs() throws Exception {
        VideoTestSupport.signIn("asha@example.com", "asha1234");
        ActivityController<MainActivity> controller = openExamSpecial();
        MainActivity main = controller.get();
        ViewPager pager = main.findViewById(R.id.container);
        layout(main.getWindow().getDecorView());
        RecyclerView live = page(main, 0);
        assertEquals(10, live.getAdapter().getItemCount());
        assertTrue(VideoTestSupport.texts(live).contains("G20 Summit Explained"));
        // The end of the list shows a loading row until the last two arrive.
        live.scrollBy(0, 5000);
        assertEquals(11, live.getAdapter().getItemCount());
        AppTestSupport.waitUntil(() -> live.getAdapter().getItemCount() == 12);

        pager.setCurrentItem(1, false);
        // Previous: only the videos that are no longer live (7 of the first 10; 9 of all 12).
        AppTestSupport.waitUntil(() -> page(main, 1) != null && page(main, 1).getAdapter().getItemCount() == 7);
        layout(main.getWindow().getDecorView());
        RecyclerView previous = page(main, 1);
        assertTrue(VideoTestSupport.texts(previous).contains("Monsoon Session Highlights"));
        assertTrue(!VideoTestSupport.texts(previous).contains("G20 Summit Explained"));
        // Scrolling the Previous list loads the next page, adding two more past videos, so 7
        // becomes 9.
        previous.scrollBy(0, 5000);
        AppTestSupport.waitUntil(() -> previous.getAdapter().getItemCount() == 9);

        // Back from a previous video: the screen resumes on the Live tab.
        previous.getChildAt(0).findViewById(R.id.btn_watch_now).performClick();
        // Running pause, stop, restart and resume mirrors coming back from the player, and the
        // pager must then be on position 0.
        controller.pause().stop().restart().resume();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void watchOpensVideoWithRecommendedVideosAndShare() throws Exception {
        VideoTestSupport.signIn("asha@example.com", "asha1234");
        MainActivity main = openExamSpecial().get();
        layout(main.getWindow().getDecorView());
        // Clicking Watch on row 0 starts YoutubePlayerActivity and reports a view, which the
        // server logs as item 101, type 6.
        page(main, 0).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_watch_now).performClick();
        Intent watch = shadowOf(main).getNextStartedActivity();
        assertEquals(YoutubePlayerActivity.class.getName(), watch.getComponent().getClassName());
        AppTestSupport.waitUntil(() -> AppServer.log().contains("[server] lead: user 1, item 101 type 6: Viewed"));

        // The captured intent is used to build the player activity, so its own views can be
        // inspected.
        YoutubePlayerActivity player = Robolectric.buildActivity(YoutubePlayerActivity.class, watch).setup().get();
        // The six newest videos less the one playing.
        assertEquals(5, ((RecyclerView) player.findViewById(R.id.recommeded_recycler)).getAdapter().getItemCount());
        player.findViewById(R.id.share_layout).performClick();
        Intent chooser = shadowOf(player).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The title must appear in double quotes, and the video link must be preceded by a space
        // and followed by a newline.
        assertTrue(text, text.contains("\"G20 Summit Explained\""));
        assertTrue(text, text.contains(" https://www.youtube.com/watch?v=Xa1Yb2Zc3Ad\n"));
    }
}
