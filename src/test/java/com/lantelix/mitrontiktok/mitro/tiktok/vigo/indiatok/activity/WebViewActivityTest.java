/*
 * Opens WebViewActivity as if from a push notification, checks that it loads the given URL, and
 * checks that going back finishes it and starts SplashActivity.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void opensTheUrlAndFromAPushBackRestartsTheApp() {
        // The is_notification extra marks this as a push-opened screen, which the back check
        // relies on.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", "https://example.com/exam-calendar")
                .putExtra("is_notification", true);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("https://example.com/exam-calendar", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());

        web.onBackPressed();
        assertTrue(web.isFinishing());
        // Back leads to SplashActivity, so the app starts over from its splash screen.
        assertEquals(SplashActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
    }
}
