/*
 * Exercises the home screen after sign-in on a fixed phone-sized configuration. It covers the
 * greeting and tiles, banners from the server, the language switch, the push notification badge,
 * syncing at start-up, and screens opened from the side menu. Many checks read the app's shared
 * preferences, where fetched lists and settings are stored, or the server log, which records what
 * reached the server. Tests open the screen with launch(), act through clicks or taps on visible
 * text, and read the next started intent from the application shadow.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.AppTestSupport;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.firebase.MyFirebaseMessagingService;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment.ExamSpecialVideoFragment;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment.NotificationFragment;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.ExamSpecialModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.PurchaseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.AppUtil;
import com.google.firebase.messaging.RemoteMessage;
import com.smarteist.autoimageslider.SliderView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityTest {

    /**
     * App preferences read by the assertions; obtained before every test, after sign-in.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshServer();
        AppTestSupport.signIn("asha@example.com", "asha1234");
        prefs = AppUtil.getAppPreferences(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Resets the process-wide default locale, so a test that switched to Hindi does not affect
        // the next one.
        Locale.setDefault(Locale.ENGLISH);
    }

    private MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Each call takes the next started intent off the application shadow, so the calls must follow
     * the clicks in the same order.
     */
    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void homeGreetsTheUserWithThreeTilesAndTheServersBanners() {
        MainActivity main = launch();
        View root = main.getWindow().getDecorView();
        SliderView slider = main.findViewById(R.id.slider);
        // Banners arrive from the server asynchronously; a child in the slider means they have
        // loaded.
        AppTestSupport.waitUntil(() -> slider.getChildCount() > 0);

        assertEquals("Asha verma", ((TextView) main.findViewById(R.id.usernamemain)).getText().toString());
        for (String tile : new String[]{"Paid courses", "Featured classes", "Study material"}) {
            assertNotNull(tile, AppTestSupport.find(root, tile));
        }
        // The fetched banners are also stored in preferences under SLIDER_LIST.
        assertTrue(prefs.getString("SLIDER_LIST", "").contains("New batch: SSC CGL complete course"));
    }

    @Test
    public void tilesAndBannerOpenTheirScreens() {
        MainActivity main = launch();
        View root = main.getWindow().getDecorView();
        SliderView slider = main.findViewById(R.id.slider);
        AppTestSupport.waitUntil(() -> slider.getChildCount() > 0);

        // Each tap starts its screen right away, so the nextStarted call after it returns that
        // screen's intent.
        AppTestSupport.tap(root, "Paid courses");
        assertEquals(CourseActivity.class.getName(), nextStarted().getComponent().getClassName());
        AppTestSupport.tap(root, "Featured classes");
        assertEquals(NavigationLiveClassActivity.class.getName(), nextStarted().getComponent().getClassName());
        AppTestSupport.tap(root, "Study material");
        assertEquals(StudyMaterialActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The first seeded banner is a course (TypeFlag 1, Item_id 1).
        slider.getChildAt(0).performClick();
        Intent banner = nextStarted();
        assertEquals(SliderCourseActivity.class.getName(), banner.getComponent().getClassName());
        // The banner's item id is passed on as the id extra.
        assertEquals("1", banner.getStringExtra("id"));
    }

    @Test
    public void languageToggleRestartsTheHomeInHindi() {
        MainActivity main = launch();
        // Tapping the Hindi label saves the language, finishes this activity and starts it again.
        AppTestSupport.tap(main.getWindow().getDecorView(), "हिंदी");

        assertTrue(main.isFinishing());
        assertEquals("hi", prefs.getString("LANGUAGE", null));
        Intent restart = nextStarted();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());

        // The screen is rebuilt from the restart intent. After that, the tile label appears in
        // Hindi and the toggle offers English.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        View root = again.getWindow().getDecorView();
        assertNotNull(AppTestSupport.find(root, "पेड कोर्स"));
        assertNotNull(AppTestSupport.find(root, "English"));
    }

    @Test
    public void pushRaisesTheBadgeAndTheListClearsItAndOpensTheRow() {
        MainActivity main = launch();
        TextView badge = main.findViewById(R.id.notification_badge);
        assertEquals(View.GONE, badge.getVisibility());

        // Push data as a map of string keys; with itemtype 4 the resulting row opens its url in
        // the web view, as the last assertions show.
        Map<String, String> data = new HashMap<>();
        data.put("notification_title", "Exam calendar");
        data.put("body", "Dates for all exams are out");
        data.put("itemtype", "4");
        data.put("url", "https://example.com/exam-calendar");
        // setupService creates the service, and calling onMessageReceived on it directly stands
        // for a delivered push.
        Robolectric.setupService(MyFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage.Builder("app").setData(data).build());
        AppTestSupport.idle(100);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());

        // Opening the notifications tab marks the notification as seen, so the badge hides.
        main.findViewById(R.id.bar_notifications).performClick();
        AppTestSupport.idle(100);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(NotificationFragment.TAG).isVisible());
        assertEquals(View.GONE, badge.getVisibility());

        // Tapping the row by its title opens its url.
        AppTestSupport.tap(main.getWindow().getDecorView(), "Exam calendar");
        Intent row = nextStarted();
        assertEquals(WebViewActivity.class.getName(), row.getComponent().getClassName());
        assertEquals("https://example.com/exam-calendar", row.getStringExtra("url"));
    }

    @Test
    public void startResendsThePendingPurchaseAndFetchesConfigurationAndCategories() {
        // A purchase left unsent, stored as JSON under LAST_PURCHASE_MODEL; commit writes
        // synchronously, so the launch sees it.
        PurchaseModel pending = new PurchaseModel(1, 3, "pay_test_1", 1, "499");
        prefs.edit().putString("LAST_PURCHASE_MODEL", new Gson().toJson(pending)).commit();

        launch();
        // Start-up must resend the purchase and clear its key, and must also store configuration
        // and categories. All three are awaited in one condition because each finishes on its own.
        AppTestSupport.waitUntil(() -> prefs.getString("LAST_PURCHASE_MODEL", null) == null
                && prefs.getString("CONFIGURATION_MODEL", null) != null
                && prefs.getString("ALL_CATEGORIES_LIST", null) != null);

        // The values stored in the pending model reappear in the server's purchase line, which
        // shows that the resend carried them.
        assertTrue(AppServer.log().contains("[server] purchase recorded: user 1, item 3 type 1, transaction pay_test_1"));
        assertTrue(prefs.getString("CONFIGURATION_MODEL", "").contains("\"discount_enabled\":true"));
        assertTrue(prefs.getString("ALL_CATEGORIES_LIST", "").contains("Banking"));
    }
    @Test
    public void languageSettingSavesHindiAndRestarts() {
        MainActivity main = launch();
        main.findViewById(R.id.bar_menu).performClick();
        main.findViewById(R.id.nav_language).performClick();
        AppTestSupport.idle(100);
        ((Spinner) main.findViewById(R.id.pref_lang_spinner)).setSelection(1);
        main.findViewById(R.id.pref_lang_save).performClick();

        assertTrue(main.isFinishing());
        assertEquals("hi", prefs.getString("LANGUAGE", null));
        MainActivity again = Robolectric.buildActivity(MainActivity.class, nextStarted()).setup().get();
        assertNotNull(AppTestSupport.find(again.getWindow().getDecorView(), "अध्ययन सामग्री"));
    }

    @Test
    public void promoPopupOpensItsTarget() {
        MainActivity main = launch();
        main.findViewById(R.id.bar_menu).performClick();
        main.findViewById(R.id.nav_jobs).performClick();
        // The jobs screen shows a random pop-up 5 s after the server's answer.
        AppTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog popup = ShadowDialog.getLatestDialog();
        String title = ((TextView) popup.findViewById(R.id.title)).getText().toString();
        popup.findViewById(R.id.layout).performClick();

        Intent target = nextStarted();
        // The pop-up is picked at random, so either title is accepted, each with its own expected
        // screen.
        if (title.equals("20% off the SSC CGL course")) {
            assertEquals(SliderCourseActivity.class.getName(), target.getComponent().getClassName());
            assertEquals("1", target.getStringExtra("id"));
        } else {
            assertEquals("See all paid courses", title);
            assertEquals(CourseActivity.class.getName(), target.getComponent().getClassName());
        }
        // Acting on the pop-up also dismisses it.
        assertFalse(popup.isShowing());
    }

    @Test
    public void helpQueryReachesTheServer() {
        MainActivity main = launch();
        main.findViewById(R.id.bar_menu).performClick();
        main.findViewById(R.id.nav_help).performClick();
        AppTestSupport.idle(100);
        ((EditText) main.findViewById(R.id.help_subject)).setText("Video not loading");
        ((EditText) main.findViewById(R.id.help_message)).setText("The class video stops after a minute");
        // Submitting sends the query; the server logs the sender and subject, a toast confirms,
        // and the message box is cleared.
        main.findViewById(R.id.help_submit).performClick();

        AppTestSupport.waitUntil(() -> AppServer.log().contains("[server] help query from asha@example.com: Video not loading"));
        AppTestSupport.waitUntil(() -> "Issue submitted successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((EditText) main.findViewById(R.id.help_message)).getText().toString());
    }

    @Test
    public void watchingAnExamSpecialVideoIsRecordedAsALead() {
        MainActivity main = launch();
        main.findViewById(R.id.bar_menu).performClick();
        main.findViewById(R.id.nav_exam_special).performClick();
        AppTestSupport.idle(200);
        ExamSpecialVideoFragment videos = null;
        // The exam-special pager keeps its pages in the screen's child fragment manager.
        for (Fragment f : main.getSupportFragmentManager().findFragmentByTag("EXAM_SPECIAL").getChildFragmentManager().getFragments()) {
            // If several matching fragments exist, the last one found is used.
            if (f instanceof ExamSpecialVideoFragment) {
                videos = (ExamSpecialVideoFragment) f;
            }
        }
        // What the list's watch button hands on.
        videos.onWatchClick(new Gson().fromJson("{\"id\":\"12\",\"title\":\"Budget 2024\",\"link\":\"dQw4w9WgXcQ\"}", ExamSpecialModel.class));

        // Watching opens the video player and separately reports a lead: item 12 from the model
        // and type 6 appear in the server's log line.
        assertEquals(YoutubePlayerActivity.class.getName(), nextStarted().getComponent().getClassName());
        AppTestSupport.waitUntil(() -> AppServer.log().contains("[server] lead: user 1, item 12 type 6: Viewed"));
    }
}
