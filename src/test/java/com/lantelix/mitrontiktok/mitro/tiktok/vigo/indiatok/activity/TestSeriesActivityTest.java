/*
 * Exercises the test-series area end to end against the in-process server. It covers the tab
 * lists, a series page before and after buying, taking a test to a server-scored result, locked
 * sections with their own timers, a live test that submits at time-out, and a reattempt. Helpers
 * under "the app's way through" drive the screens as a user would: open, list, openSeries,
 * startTest, option and submitAndOpenResult. Helpers under "the server" call the same REST paths
 * directly with OkHttp and the signed-in user's headers to read what was stored. Test time moves
 * by idling the main looper one second at a time.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity;

import static com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.AppTestSupport;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.SignInResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.constant.Constants;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment.ResultFragment;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.RetrofitClient;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

@RunWith(RobolectricTestRunner.class)
public class TestSeriesActivityTest {

    /**
     * Holds the token and user id set in setUp; call() copies both into the headers of every
     * direct server request.
     */
    private LoginManager login;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshServer();
        // The view model factory keeps the first test's application; each test has its own.
        java.lang.reflect.Field factory = androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        // With the static instance null, the next lookup builds a factory for this test's
        // application.
        factory.set(null, null);
        // Signs in through the app's own Retrofit API synchronously, then stores the returned
        // token and id so both the screens and call() act as this user.
        SignInResponse r = RetrofitClient.getInstance().getApi()
                .postLogin("asha@example.com", "asha1234", "", "").execute().body();
        login = new LoginManager(RuntimeEnvironment.getApplication());
        login.SetLoginStatus(false);
        login.settoken(r.getData().getToken());
        login.setuserid(r.getData().getId());
    }

    @Test
    public void tabsListLiveMyAndAllSeries() {
        TestSeriesActivity a = open();
        // Live holds only the live series and My only the bought banking series. All holds the two
        // regular series, not the live one.
        assertEquals(List.of("UPSC Prelims Live Test"), names(list(a, 0)));
        assertEquals(List.of("Banking PO Prelims Series"), names(list(a, 1)));
        assertEquals(List.of("SSC CGL Tier 1 Mock Series", "Banking PO Prelims Series"), names(list(a, 2)));
        // The pages belong to the tabs' fragment; in the activity's manager each rebuild left its pages behind.
        ViewPager pager = a.findViewById(R.id.test_series_tabs_viewPager);
        Fragment tabs = a.getSupportFragmentManager().findFragmentByTag("TEST_SERIES");
        // The first page's parent must be the TEST_SERIES fragment.
        assertEquals(tabs, ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0).getParentFragment());
    }

    @Test
    public void seriesNotBoughtShowsFreeTitlesAndBuyingOpensAll() throws Exception {
        TestSeriesActivity a = open();
        // The SSC series is not bought, so only its free title and PDF show and the buy section
        // stays visible.
        openSeries(a, 2, "SSC CGL Tier 1 Mock Series");
        assertEquals(List.of("CGL Mock 1"), names(a.findViewById(R.id.test_title_list)));
        assertEquals(List.of("CGL syllabus"), names(a.findViewById(R.id.test_pdf_list)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.mock_test_layout).getVisibility());

        a.findViewById(R.id.buy_now).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Buy now opens the payment choice as a bottom sheet.
        assertTrue(sheet instanceof BottomSheetDialog && sheet.isShowing());
        sheet.findViewById(R.id.razorpay_layout).performClick();
        // The purchase is recorded unpaid, an order is made and the checkout opens.
        waitUntil(() -> !AppUtil.getAppPreferences(a).getString("RAZORPAY_ORDER_ID", "").isEmpty());
        // Before any payment result the server already has the purchase, with is_paid "0".
        assertEquals("0", get("Test_Series/test_series_by_id?id=1").getAsJsonObject("data").get("is_paid").getAsString());
        // The checkout result is delivered by calling onPaymentSuccess directly; the activity
        // finishes once the server has recorded it, and is_paid then reads "1".
        a.onPaymentSuccess("pay_test");
        waitUntil(a::isFinishing);
        JsonObject series = get("Test_Series/test_series_by_id?id=1").getAsJsonObject("data");
        assertEquals("1", series.get("is_paid").getAsString());
    }

    @Test
    public void boughtSeriesShowsEveryTitleAndPdf() {
        TestSeriesActivity a = open();
        // The banking series from the My tab is bought, so both titles and the PDF list and the
        // buy section is gone.
        openSeries(a, 1, "Banking PO Prelims Series");
        assertEquals(List.of("PO Mock 1", "PO Mock 2"), names(a.findViewById(R.id.test_title_list)));
        assertEquals(List.of("PO cut-offs"), names(a.findViewById(R.id.test_pdf_list)));
        assertEquals(View.GONE, a.findViewById(R.id.mock_test_layout).getVisibility());
    }

    @Test
    public void takingATestEndsWithTheServersScore() {
        TestActivity t = startTest(2, "SSC CGL Tier 1 Mock Series");
        option(t, 0);                                          // Q1: option 1, right
        t.findViewById(R.id.saveAndNext).performClick();
        assertEquals("If CAT is DBU, what is DOG?", text(t, R.id.test_question));
        t.findViewById(R.id.markAndNext).performClick();       // Q2 marked, not answered
        // The attempt below counts 1 right + 0 wrong + 3 skipped = 4 questions, while the
        // navigator lists 2. So after Q2 the first section has ended, and the navigator shows only
        // the current section.
        assertEquals(View.VISIBLE, t.findViewById(R.id.center_submit_section).getVisibility());
        t.findViewById(R.id.test_nav_image).performClick();
        assertEquals(2, ((RecyclerView) t.findViewById(R.id.test_nav_recyclerView)).getAdapter().getItemCount());

        submitAndOpenResult(t);
        JsonObject attempt = attempt("101");
        assertEquals(1, attempt.get("right").getAsInt());
        assertEquals(0, attempt.get("wrong").getAsInt());
        assertEquals(3, attempt.get("skipped").getAsInt());
        // One right answer gives marks "2"; Q2, only marked, counts as skipped like the two unseen
        // questions.
        assertEquals("2", attempt.get("marks").getAsString());
        assertEquals(2, attempt.get("rank").getAsInt());        // another user scored 6
        // The score view shows the same marks the server computed.
        assertTrue(text(t, R.id.score).contains("2"));
        assertEquals(View.VISIBLE, t.findViewById(R.id.result_tabs).getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());   // the report dialog is gone
    }

    @Test
    public void sectionsAreLockedAndEachEndsWithItsOwnTime() {
        TestActivity t = startTest(2, "SSC CGL Tier 1 Mock Series");
        TabLayout tabs = t.findViewById(R.id.test_tabs);
        // Tab views sit inside the TabLayout's first child; index 1 there is the second section's
        // tab.
        View secondTab = ((ViewGroup) tabs.getChildAt(0)).getChildAt(1);
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0);
        // The touch is consumed, yet the selection stays on the first tab, so sections cannot be
        // switched by hand.
        assertTrue(secondTab.dispatchTouchEvent(touch));
        assertEquals(0, tabs.getSelectedTabPosition());
        // navClick is refused as well: the section_alert_1 toast shows and the first tab stays
        // selected.
        t.navClick("1012", "3", 1);
        assertEquals(t.getString(R.string.section_alert_1), ShadowToast.getTextOfLatestToast());
        assertEquals(0, tabs.getSelectedTabPosition());

        advance(Duration.ofSeconds(61));                       // section 1 has one minute
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals("What is 15% of 200?", text(t, R.id.test_question));
        advance(Duration.ofSeconds(61));                       // the last section's time ends the test
        // The end of the last section opens the finish dialog and completes attempt 101 on the
        // server.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.test_view_result_btn) != null);
        waitUntil(() -> attempt("101") != null && attempt("101").get("is_completed").getAsBoolean());
    }

    @Test
    public void liveTestSubmitsAtTimeOutAndHidesSolutions() {
        // Tab 0 holds the live series, so this starts its first title.
        TestActivity t = startTest(0, "UPSC Prelims Live Test");
        option(t, 0);
        // Five minutes and two seconds, that is 302 one-second steps, carry the clock past the
        // live test's time with no submit click.
        advance(Duration.ofMinutes(5).plusSeconds(2));
        waitUntil(() -> attempt("201") != null && attempt("201").get("is_completed").getAsBoolean());
        // The single option picked before time ran out counts as right.
        assertEquals(1, attempt("201").get("right").getAsInt());
        ShadowDialog.getLatestDialog().findViewById(R.id.test_view_result_btn).performClick();
        waitUntil(() -> t.getSupportFragmentManager().findFragmentByTag(ResultFragment.TAG) != null);
        AppTestSupport.idle(200);
        // For a live test the result opens without its tabs, so no solutions are shown.
        assertEquals(View.GONE, t.findViewById(R.id.result_tabs).getVisibility());
    }

    @Test
    public void reattemptStartsAfresh() {
        // Seeds a finished attempt at title 101 through the server's own endpoints, so the title
        // row offers its results and a reattempt.
        post("Test_Series/start_test", "{\"test_id\":\"101\",\"user_id\":\"1\",\"time_remaining\":\"60\",\"answer\":\"{}\"}");
        post("Test_Series/end_test_attempt", "{\"id\":\"2\",\"answer\":\"{}\",\"time_remaining\":\"10\"}");
        TestSeriesActivity a = open();
        openSeries(a, 2, "SSC CGL Tier 1 Mock Series");
        RecyclerView titles = a.findViewById(R.id.test_title_list);
        View row = titles.getChildAt(0);
        assertEquals(a.getString(R.string.view_results), ((TextView) row.findViewById(R.id.attempt_text)).getText().toString());
        row.findViewById(R.id.reattempt).performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below can
        // still take it.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The earlier attempt is gone on the server before the test screen opens.
        assertEquals(null, attempt("101"));
        TestActivity t = Robolectric.buildActivity(TestActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        waitUntil(() -> t.findViewById(R.id.testTerms_agree_btn) != null);

        // The terms page follows a server redirect; a link goes back to the terms.
        WebView web = t.findViewById(R.id.webView);
        waitUntil(() -> shadowOf(web).getWebViewClient() != null);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A server redirect is not overridden and loads inside the WebView, while a tapped link is
        // overridden.
        assertFalse(client.shouldOverrideUrlLoading(web, request(true)));
        assertTrue(client.shouldOverrideUrlLoading(web, request(false)));
    }

    /**
     * Fake main-frame GET request; redirect = true is a server redirect with no gesture, and false
     * is a link the user tapped.
     */
    private static WebResourceRequest request(boolean redirect) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("http://localhost/next.html"); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return redirect; }
            public boolean hasGesture() { return !redirect; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }

    // ---- the app's way through

    private TestSeriesActivity open() {
        TestSeriesActivity a = Robolectric.buildActivity(TestSeriesActivity.class).setup().get();
        // The tabs are built again as each list arrives; with a live series they end as Live, My, All.
        ViewPager pager = a.findViewById(R.id.test_series_tabs_viewPager);
        // The lists arrive and rebuild the tabs while idling; the fixed waits let each rebuild
        // finish before and after the poll.
        AppTestSupport.idle(2000);
        // Both the page count and the live first page are checked, since an earlier rebuild can
        // show a different set of pages.
        waitUntil(() -> pager.getAdapter().getCount() == 3
                && ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0) instanceof com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment.LiveTestSeriesFragment);
        AppTestSupport.idle(500);
        return a;
    }

    /** The series list on that tab (0 Live, 1 My, 2 All), once it shows rows. */
    private RecyclerView list(TestSeriesActivity a, int tab) {
        ViewPager pager = a.findViewById(R.id.test_series_tabs_viewPager);
        // Without smooth scrolling the page becomes current at once.
        pager.setCurrentItem(tab, false);
        AppTestSupport.idle(100);
        Fragment page = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        waitUntil(() -> page.getView() != null);
        RecyclerView rv = page.getView().findViewById(R.id.test_series_list);
        // names() reads only attached child views, so this waits until every adapter item is laid
        // out as a child.
        waitUntil(() -> rv.getAdapter() != null && rv.getChildCount() == rv.getAdapter().getItemCount());
        return rv;
    }

    /**
     * The name must be among the shown rows; its index among the names is also its child index.
     */
    private void openSeries(TestSeriesActivity a, int tab, String name) {
        RecyclerView rv = list(a, tab);
        rv.getChildAt(names(rv).indexOf(name)).performClick();
        waitUntil(() -> a.findViewById(R.id.test_title_list) != null
                && ((RecyclerView) a.findViewById(R.id.test_title_list)).getAdapter() != null);
        AppTestSupport.idle(200);
    }

    /** Opens the series, attempts its first title, agrees to the terms and waits for the first question. */
    private TestActivity startTest(int tab, String series) {
        TestSeriesActivity a = open();
        openSeries(a, tab, series);
        ((RecyclerView) a.findViewById(R.id.test_title_list)).getChildAt(0).findViewById(R.id.attempt).performClick();
        // Robolectric only records the started intent, so the test takes it and builds
        // TestActivity from it itself.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), next.getComponent().getClassName());
        TestActivity t = Robolectric.buildActivity(TestActivity.class, next).setup().get();
        waitUntil(() -> t.findViewById(R.id.testTerms_agree_btn) != null);
        t.findViewById(R.id.testTerms_agree_btn).performClick();
        waitUntil(() -> !text(t, R.id.test_question).isEmpty());
        // The server must hold an attempt for the chosen title before timers or answers are
        // tested.
        waitUntil(() -> attemptOpen());
        return t;
    }

    /**
     * True once the server answers the attempt query for the selected title with a success status.
     */
    private boolean attemptOpen() {
        JsonObject o = getOrNull("Test_Series/test_attempt?test_id=" + selectedTitle() + "&user_id=1");
        return o != null;
    }

    /**
     * Reads the title the app saved as JSON under SELECTED_TEST_TITLE and returns its id; a
     * missing preference falls back to "{}", which has no id, so the call throws.
     */
    private String selectedTitle() {
        return JsonParser.parseString(AppUtil.getAppPreferences(RuntimeEnvironment.getApplication())
                .getString("SELECTED_TEST_TITLE", "{}")).getAsJsonObject().get("id").getAsString();
    }

    /**
     * Waits until the option row exists, then clicks its option layout as a user would.
     */
    private static void option(TestActivity t, int index) {
        RecyclerView options = t.findViewById(R.id.test_option_list);
        waitUntil(() -> options.getChildCount() > index);
        options.getChildAt(index).findViewById(R.id.option_layout).performClick();
    }

    /**
     * Submits, accepts the framework AlertDialog's confirmation, waits until the server marks the
     * attempt completed, then opens the result and waits for the score view.
     */
    private void submitAndOpenResult(TestActivity t) {
        t.findViewById(R.id.test_submit_btn).performClick();
        android.app.AlertDialog confirm = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> attempt(selectedTitle()) != null && attempt(selectedTitle()).get("is_completed").getAsBoolean());
        ShadowDialog.getLatestDialog().findViewById(R.id.test_view_result_btn).performClick();
        waitUntil(() -> t.findViewById(R.id.score) != null);
        AppTestSupport.idle(200);
    }

    /**
     * Steps the main looper one second per loop, so 61 seconds makes 61 idleFor calls; only whole
     * seconds count because getSeconds drops any fraction.
     */
    private static void advance(Duration d) {
        for (long s = 0; s < d.getSeconds(); s++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        AppTestSupport.idle(300);
    }

    private static String text(android.app.Activity a, int id) {
        TextView v = a.findViewById(id);
        // Returns "" for a missing view so polls can call this before the question is on screen.
        return v == null ? "" : v.getText().toString();
    }

    /**
     * Collects the name text of each attached row in order; rows not laid out are left out.
     */
    private static List<String> names(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView name = rv.getChildAt(i).findViewById(R.id.name);
            out.add(name.getText().toString());
        }
        return out;
    }

    // ---- the server, as the app's requests see it

    private JsonObject attempt(String testId) {
        JsonObject o = getOrNull("Test_Series/test_attempt?test_id=" + testId + "&user_id=1");
        return o == null ? null : o.getAsJsonObject("data").getAsJsonObject("test_attempt");
    }

    /**
     * A failure status here fails the test with the path in the message.
     */
    private JsonObject get(String path) {
        JsonObject o = getOrNull(path);
        if (o == null) {
            throw new AssertionError("no answer from " + path);
        }
        return o;
    }

    private JsonObject getOrNull(String path) {
        return call(new Request.Builder().url(Constants.BASE_URL + path));
    }

    /**
     * The response is parsed but not used; only the server's side effect matters to callers.
     */
    private void post(String path, String json) {
        call(new Request.Builder().url(Constants.BASE_URL + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json)));
    }

    /**
     * Adds the User-ID and Authorization headers from login to each request. The body is parsed
     * only for a successful response, and null is returned otherwise. An I/O failure fails the
     * test, and try-with-resources closes the response.
     */
    private JsonObject call(Request.Builder b) {
        Request req = b.header("User-ID", login.getuserid()).header("Authorization", login.gettoken()).build();
        try (okhttp3.Response r = new OkHttpClient().newCall(req).execute()) {
            return r.isSuccessful() ? JsonParser.parseString(r.body().string()).getAsJsonObject() : null;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
