/*
 * Drives SplashActivity against the in-process AppServer and checks where the splash screen leads.
 * A signed-out start goes to sign-in and a signed-in start goes to the main screen. Maintenance or
 * an old version shows a blocking alert, and an account that signed in on another device is signed
 * out here. Each test seeds server data or preferences, builds the activity with setup(), then
 * inspects the next started intent, the latest dialog or toast, preferences and the server's data
 * and log. setUp runs before every test so each one starts from a fresh server and no YouTube key
 * in Constants.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.AppTestSupport;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.constant.Constants;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.AppUtil;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * The Robolectric application, used to read strings and preferences and to take the intents
     * the activity started.
     */
    private Application app;

    @Before
    public void setUp() {
        AppTestSupport.freshServer();
        app = RuntimeEnvironment.getApplication();
        AccountTestSupport.deviceId();
        // Cleared so a key set by the signed-in test cannot change what a later splash start does
        // with YouTube.
        Constants.YOUTUBE_API_KEY = null;
    }

    @Test
    public void signedOutStartOpensSignIn() {
        // With nobody signed in, the only start expected is SignInActivity.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(SignInActivity.class.getName(), AccountTestSupport.nextStarted().getComponent().getClassName());
    }

    @Test
    public void signedInStartReportsDeviceAndSessionCachesYoutubeAndOpensMain() throws Exception {
        LoginManager login = AccountTestSupport.signedIn("asha@example.com", "asha1234");
        login.setFireBaseToken("fcm-a");
        // Session bounds as strings; the server's log line further down reads 61000 - 1000 =
        // 60000, that is 60 s.
        AppUtil.getAppPreferences(app).edit()
                .putString("USER_START_SESSION", "1000").putString("USER_END_SESSION", "61000").commit();
        // The key HomeFragment keeps in Constants after a YouTube call that worked.
        Constants.YOUTUBE_API_KEY = AppServer.withData(d ->
                d.getAsJsonArray("youtube_api_keys").get(0).getAsJsonObject().get("API_KEY").getAsString());

        // setup() takes the activity through create, start and resume, so all the splash checks
        // run inside this call.
        Robolectric.buildActivity(SplashActivity.class).setup();

        assertEquals(MainActivity.class.getName(), AccountTestSupport.nextStarted().getComponent().getClassName());
        SharedPreferences prefs = AppUtil.getAppPreferences(app);
        // The YouTube cache and the session report may finish after MainActivity is started, so
        // the test polls for both preference keys and the server's 60 s log line.
        AppTestSupport.waitUntil(() -> prefs.contains("YOUTUBE_RESPONSE") && prefs.contains("YOUTUBE_API_LIST")
                && AppServer.log().contains("[server] session of user 1: 60 s"));
        // A stored response holding "items" shows a real listing was cached, not just an empty
        // value.
        assertTrue(prefs.getString("YOUTUBE_RESPONSE", "").contains("\"items\""));
        // The device check passed (same device id) and stored the FCM token that was sent.
        assertEquals("fcm-a", AppServer.withData(d -> user(d, "1").get("device_token").getAsString()));
    }

    @Test
    public void maintenanceShowsAlertWhoseButtonExits() {
        // The app record is edited before the activity exists, so the splash check reads
        // maintenance "1" on its first request.
        AppServer.withData(d -> { d.getAsJsonObject("app").addProperty("maintenance", "1"); return null; });
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        AlertDialog alert = shownAlert();
        assertEquals(app.getString(R.string.exit), alert.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the Exit click the activity should be finishing, and after more idle time it must
        // not have started any other screen.
        AppTestSupport.idle(100);
        assertTrue(splash.isFinishing());
        AppTestSupport.idle(200);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void oldVersionShowsAlertThatOpensTheStore() {
        // A server version_code of 2 is what makes this build count as out of date here.
        AppServer.withData(d -> { d.getAsJsonObject("app").addProperty("version_code", 2); return null; });
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        AlertDialog alert = shownAlert();
        assertEquals(app.getString(R.string.update), alert.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle(100);
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void signInOnAnotherDeviceSignsOutHereAndOpensSignInOnce() throws Exception {
        // The local sign-in is followed by a server sign-in for the same account from "device-b",
        // so the device on record no longer matches this one.
        LoginManager login = AccountTestSupport.signedIn("asha@example.com", "asha1234");
        AccountTestSupport.signInOnServer("asha@example.com", "asha1234", "device-b");

        Robolectric.buildActivity(SplashActivity.class).setup();

        Intent next = AccountTestSupport.nextStarted();
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(app.getString(R.string.id_has_been_logged_into_another_device), ShadowToast.getTextOfLatestToast());
        assertTrue(login.isLoggedOut());
        // Sign-out resets the stored user id to "NA".
        assertEquals("NA", login.getuserid());
        // Idling a further second and finding no second intent proves sign-in is opened only once.
        AppTestSupport.idle(1000);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Polls until the latest dialog is an AlertDialog, then checks it is showing and that nothing
     * was started yet, so the alert really holds the app on the splash screen.
     * getNextStartedActivity takes the intent off the queue, which is why callers read it again
     * only after the button click.
     */
    private static AlertDialog shownAlert() {
        AppTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(alert);
        assertTrue(alert.isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        return alert;
    }

    /**
     * Linear search of the server's users array by id compared as a string; returns null when no
     * user has that id.
     */
    private static JsonObject user(JsonObject data, String id) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
