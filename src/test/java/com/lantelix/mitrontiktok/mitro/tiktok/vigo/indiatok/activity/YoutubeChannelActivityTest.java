/*
 * Checks that the YouTube channel screen opens on a cached first page of 50 videos and loads more
 * when scrolled to its end, reaching 62. Getting there follows the app's own order. A first splash
 * start stores the key list, Home puts a working key into Constants.YOUTUBE_API_KEY, and a second
 * splash start caches the channel's first page with that key.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.AppTestSupport;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.VideoTestSupport;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.constant.Constants;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.AppUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class YoutubeChannelActivityTest {

    @Test
    public void channelFeedIsCachedAtOpenAndPaged() throws Exception {
        VideoTestSupport.signIn("asha@example.com", "asha1234");
        // Both statics are cleared so a key or page token left by another test cannot skip a step
        // of that order.
        Constants.YOUTUBE_API_KEY = null;
        Constants.YOUTUBE_NEXT_PAGE_TOKEN = null;
        // The app's opening fetches the YouTube keys, Home picks a working one, and the next opening caches the
        // channel's first page with it.
        Robolectric.buildActivity(SplashActivity.class).setup();
        AppTestSupport.waitUntil(() -> AppUtil.getAppPreferences(RuntimeEnvironment.getApplication()).getString("YOUTUBE_API_LIST", null) != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.bar_home).performClick();
        AppTestSupport.waitUntil(() -> Constants.YOUTUBE_API_KEY != null);
        Robolectric.buildActivity(SplashActivity.class).setup();
        AppTestSupport.waitUntil(() -> AppUtil.getAppPreferences(RuntimeEnvironment.getApplication()).getString("YOUTUBE_RESPONSE", null) != null);

        YoutubeChannelActivity channel = Robolectric.buildActivity(YoutubeChannelActivity.class).setup().get();
        RecyclerView list = channel.findViewById(R.id.youtube_video_display);
        assertEquals(50, list.getAdapter().getItemCount());
        // A fixed 720 by 1200 size lets the list lay out rows and scroll.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1200);
        // After jumping to the last of the 50 rows and laying out again, a 1-pixel scroll makes
        // the list report a scroll at its end, which fetches the next page: 50 + 12 = 62 items.
        list.scrollToPosition(49);
        list.layout(0, 0, 720, 1200);
        list.scrollBy(0, 1);
        AppTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 62);
    }
}
