/*
 * Robolectric tests for the live-class chat screen. openChat first has a DashboardViewModel fetch
 * the configuration and waits until it is stored in preferences, then launches the chat activity
 * with a video id, a title and a class id in its intent. post types into the comment box, clicks
 * send and lets the looper run, and rows reads the chat adapter's item count. Each test compares
 * row counts before and after posting. One test checks that a post is listed and that the
 * 30-second posting interval is kept; the other checks that a user refused by the configuration
 * cannot post.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.AppTestSupport;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.VideoTestSupport;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.AppUtil;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.DashboardViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class YoutubePlayerLiveChatActivityTest {

    private YoutubePlayerLiveChatActivity openChat() {
        // The configuration (with the user's chat block) arrives as MainActivity fetches it.
        new DashboardViewModel(RuntimeEnvironment.getApplication()).configuration();
        // The configuration request is asynchronous, so the test polls the stored
        // CONFIGURATION_MODEL string before building the activity that reads it.
        AppTestSupport.waitUntil(() -> AppUtil.getAppPreferences(RuntimeEnvironment.getApplication()).getString("CONFIGURATION_MODEL", null) != null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YoutubePlayerLiveChatActivity.class)
                .putExtra("url", "Aq1Bw2Ce3Df").putExtra("title", "Fundamental Rights – Live | UPSC").putExtra("classid", "1");
        return Robolectric.buildActivity(YoutubePlayerLiveChatActivity.class, intent).setup().get();
    }

    private static void post(YoutubePlayerLiveChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.comment_box)).setText(text);
        chat.findViewById(R.id.sendbutton).performClick();
        // The 100 ms idle lets the send handler and the list update run before callers count rows
        // or read toasts.
        AppTestSupport.idle(100);
    }

    private static int rows(YoutubePlayerLiveChatActivity chat) {
        return ((RecyclerView) chat.findViewById(R.id.recyclerView2)).getAdapter().getItemCount();
    }

    @Test
    public void postIsListedAndASecondOneWithin30sIsRefused() throws Exception {
        VideoTestSupport.signIn("asha@example.com", "asha1234");
        YoutubePlayerLiveChatActivity chat = openChat();
        // The chat database lives as long as the process: earlier tests may have posted here.
        int before = rows(chat);
        post(chat, "Hello class");
        assertEquals(before + 1, rows(chat));
        RecyclerView list = chat.findViewById(R.id.recyclerView2);
        // Measuring and laying the list out at 1000 by 2000 makes it create the child views that
        // texts reads; an unlaid list has no children to search.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertTrue(VideoTestSupport.texts(list).contains("Hello class"));

        post(chat, "Too soon");
        assertEquals("Please wait 30 seconds before you comment again", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, rows(chat));

        // Advancing the clock 30 000 ms passes the interval, so the third post raises the count
        // from before + 1 to before + 2.
        AppTestSupport.idle(30_000);
        post(chat, "Now again");
        assertEquals(before + 2, rows(chat));
    }

    @Test
    public void blockedUserCannotPost() throws Exception {
        VideoTestSupport.signIn("rahul@example.com", "rahul1234");
        YoutubePlayerLiveChatActivity chat = openChat();
        int before = rows(chat);
        // This second account is refused with a toast, and the row count stays at its starting
        // value.
        post(chat, "Spam");
        assertEquals("Comment disabled", ShadowToast.getTextOfLatestToast());
        assertEquals(before, rows(chat));
    }
}
