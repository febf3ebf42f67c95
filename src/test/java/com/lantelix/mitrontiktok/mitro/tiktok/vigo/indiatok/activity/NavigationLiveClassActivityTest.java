/*
 * Drives the live class screen end to end under Robolectric with a signed-in user. It waits for
 * the first page of the list, then lays the RecyclerView out at a fixed 720 by 1200 size so rows
 * get view holders. It then checks the live tag, paging on scroll, pull to refresh and the watch
 * button. Each step reads the adapter count through count, so progress is judged by rows bound,
 * not by network calls.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.AppTestSupport;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.VideoTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class NavigationLiveClassActivityTest {

    /**
     * Returns 0 while no adapter is set, so the wait conditions can be polled before the first
     * response arrives without a null check.
     */
    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void featuredListShowsLiveTagPagesRefreshesAndWatches() throws Exception {
        VideoTestSupport.signIn("asha@example.com", "asha1234");
        NavigationLiveClassActivity screen = Robolectric.buildActivity(NavigationLiveClassActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.live_class_list);
        AppTestSupport.waitUntil(() -> count(list) == 10);
        // Without an explicit measure and layout nothing is laid out, and
        // findViewHolderForAdapterPosition would return null for rows 0 and 2.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1200);
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.liveTag).getVisibility());
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.liveTag).getVisibility());

        // Scrolling near the end asks for the next page (12 classes in all).
        list.scrollToPosition(7);
        list.layout(0, 0, 720, 1200);
        // scrollToPosition does not scroll by any pixels, so this one-pixel scroll gives the
        // scroll listener real movement once row 7 is in view.
        list.scrollBy(0, 1);
        AppTestSupport.waitUntil(() -> count(list) == 12);
        // The page is added below the rows in view; the list does not jump back to the top.
        list.layout(0, 0, 720, 1200);
        assertTrue(((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() > 0);

        // Pull to refresh loads the first page again.
        SwipeRefreshLayout refresh = screen.findViewById(R.id.live_class_swipe_refresh);
        // The listener is read from SwipeRefreshLayout's private field and called directly, so the
        // refresh runs without simulating a drag gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        AppTestSupport.waitUntil(() -> count(list) == 10);

        list.layout(0, 0, 720, 1200);
        list.scrollToPosition(0);
        list.layout(0, 0, 720, 1200);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.video_layout_button_watch).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(YoutubePlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("kQ3vLx8aP2m", next.getStringExtra("videoId"));
    }
}
