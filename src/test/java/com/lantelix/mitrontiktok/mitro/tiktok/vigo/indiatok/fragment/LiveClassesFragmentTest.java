/*
 * Tests for the live classes list. openLiveClasses builds MainActivity, clicks the live-by-exam
 * item and waits for four rows, and watch lays the list out and clicks one row's watch button. A
 * bought class must open the chat player with its video id. An unbought one opens a preview
 * fragment whose free time counts down to a cover image and a Buy Now button, after which the
 * server reports zero preview time left.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.AppTestSupport;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.VideoTestSupport;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.MainActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.YoutubePlayerLiveChatActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.ModelTimeRemainingLiveClassResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.RetrofitClient;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import launcher.YouTubePage;

@RunWith(RobolectricTestRunner.class)
public class LiveClassesFragmentTest {

    private MainActivity openLiveClasses() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.nav_live_by_exam).performClick();
        // The list, its adapter and the item count are each checked, because the view or the
        // adapter may not exist yet when polling starts.
        AppTestSupport.waitUntil(() -> list(main) != null && list(main).getAdapter() != null && list(main).getAdapter().getItemCount() == 4);
        return main;
    }

    private static RecyclerView list(MainActivity main) {
        return main.findViewById(R.id.live_class_list);
    }

    private static void watch(MainActivity main, int row) {
        RecyclerView list = list(main);
        list.measure(0, 0);
        // Laying the list out at 1000 by 4000 leaves room for all four rows, so
        // findViewHolderForAdapterPosition returns a holder for the chosen row.
        list.layout(0, 0, 1000, 4000);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.video_layout_button_watch).performClick();
    }

    @Test
    public void boughtClassOpensPlayerWithChat() throws Exception {
        VideoTestSupport.signIn("asha@example.com", "asha1234");
        MainActivity main = openLiveClasses();
        watch(main, 0);
        // The activity start can come after a network reply, so the test waits until one is queued
        // before taking it.
        AppTestSupport.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(YoutubePlayerLiveChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Aq1Bw2Ce3Df", next.getStringExtra("url"));
    }

    @Test
    public void unboughtClassPreviewEndsWithCoverAndBuy() throws Exception {
        LoginManager asha = VideoTestSupport.signIn("asha@example.com", "asha1234");
        // Seeded: Asha has 20 s of the Banking class's free preview left.
        MainActivity main = openLiveClasses();
        watch(main, 2);
        // Row 2 replaces the content of frameContainer with the unpaid preview fragment, and the
        // test waits for that replacement.
        AppTestSupport.waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.frameContainer) instanceof FragmentLiveClassYoutubeUnpaid);
        View preview = main.getSupportFragmentManager().findFragmentById(R.id.frameContainer).requireView();
        assertTrue(VideoTestSupport.texts(preview).contains("Free 0:20 Min left"));

        // The player page becomes ready and plays; the countdown runs while it plays.
        AppTestSupport.idle(100);
        // Each serve call is followed by 100 ms of idle, and the loop ends once serve returns
        // false.
        while (YouTubePage.serve(preview)) {
            AppTestSupport.idle(100);
        }
        // 21 000 ms is one second more than the 20 s of preview left, so the countdown has ended.
        AppTestSupport.idle(21_000);
        assertEquals(View.VISIBLE, preview.findViewById(R.id.cover_image).getVisibility());
        // The player view must be INVISIBLE rather than GONE while the cover is shown.
        assertEquals(View.INVISIBLE, preview.findViewById(R.id.youtube_player_view).getVisibility());
        assertTrue(VideoTestSupport.texts(preview).contains("Buy Now"));
        // The server holds no preview time for this class any more.
        AppTestSupport.waitUntil(() -> "0".equals(previewLeft(asha, "3")));
    }

    private static String previewLeft(LoginManager lm, String classId) {
        try {
            ModelTimeRemainingLiveClassResponse r = RetrofitClient.getInstance().getApi()
                    .getTimeRemainingLiveClass(lm.gettoken(), lm.getuserid(), "-1", lm.getuserid(), classId).execute().body();
            // Only the first entry of data is read, and its time is a string, "0" once the preview
            // is used up.
            return r.getData().get(0).getTime();
        } catch (Exception e) {
            // Any failure, including a null body, is rethrown as an AssertionError.
            throw new AssertionError(e);
        }
    }
}
