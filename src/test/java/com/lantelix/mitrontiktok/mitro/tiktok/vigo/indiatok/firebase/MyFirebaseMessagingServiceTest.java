/*
 * Tests for the push message service. setUp resets the test server, signs in and gets the
 * notification manager. push builds a RemoteMessage from a key/value map and hands it to a newly
 * set-up service instance. One test sends a data payload whose image cannot load and checks that a
 * notification is still shown and the user's notification count becomes 1. The other sends
 * notification-style keys and checks that the title is listed in the main screen's notifications
 * panel.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.AppTestSupport;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.MainActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    private LoginManager loginManager;
    private NotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshServer();
        loginManager = AppTestSupport.signIn("asha@example.com", "asha1234");
        notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * setupService creates a new service and runs onCreate each time, so every push goes to a
     * fresh instance.
     */
    private void push(Map<String, String> data) {
        Robolectric.setupService(MyFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage.Builder("app").setData(data).build());
    }

    @Test
    public void aPushWhoseImageFailsToLoadIsStillShown() {
        Map<String, String> data = new HashMap<>();
        data.put("notification_title", "New batch");
        data.put("body", "SSC CGL starts Monday");
        data.put("itemtype", "1");
        data.put("itemid", "1");
        // The image URL points at the local test server with a path that does not exist, so the
        // image load is expected to fail.
        data.put("image", "http://127.0.0.1:8089/media/no-such-image.png");
        push(data);

        // The notification may be posted after onMessageReceived returns, so the test polls until
        // exactly one is present.
        AppTestSupport.waitUntil(() -> shadowOf(notifications).getAllNotifications().size() == 1);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("New batch", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE)));
        // The signed-in user's stored notification count reflects this single push after the fresh
        // server in setUp.
        assertEquals(1, loginManager.getNotificationCount());
    }

    @Test
    public void aNotificationMessageIsListedUnderItsTitle() {
        // The notification part of an FCM message, as its wire keys carry it.
        Map<String, String> message = new HashMap<>();
        message.put("gcm.n.e", "1");
        message.put("gcm.n.title", "Results are out");
        message.put("gcm.n.body", "See how you did in the mock test");
        push(message);

        // MainActivity is built only after the push, so the title it lists must come from what the
        // service stored. The click and the 100 ms idle open the panel before the view tree is
        // searched.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.bar_notifications).performClick();
        AppTestSupport.idle(100);
        assertNotNull(AppTestSupport.find(main.getWindow().getDecorView(), "Results are out"));
    }
}
