/*
 * Drives the course screens under Robolectric against the test server, each test starting from the
 * seed data with one seeded user signed in. Tests open CourseActivity, SliderCourseActivity or
 * MainActivity, and find and tap views by their shown text through AppTestSupport and
 * CourseTestSupport. Between steps they run the main looper in real time until a text, a dialog or
 * a server log line appears. Results are checked through the UI, through log lines such as
 * "purchase initiated" or "demo requested", and through direct Retrofit calls.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity;

import static com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.CourseTestSupport.dialog;
import static com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.AppTestSupport.find;
import static com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.CourseTestSupport.logged;
import static com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.CourseTestSupport.started;
import static com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.AppTestSupport.tap;
import static com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.CourseTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.AppTestSupport;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.CourseTestSupport;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.CourseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.RetrofitClient;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.AppUtil;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.CourseViewModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.DashboardViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Courses: browse, details, promoted course, demo request, buying with a coupon (CourseActivity hosts the list). */
@RunWith(RobolectricTestRunner.class)
public class CourseActivityTest {

    /**
     * Kept so that a test can recreate the activity. After recreate(), activity and root must be
     * read again because the old instance is destroyed.
     */
    private ActivityController<CourseActivity> controller;
    private CourseActivity activity;
    private View root;

    @Before
    public void setUp() throws Exception {
        // Must come before signIn: signIn posts to the server, and freshServer also clears the
        // cached ViewModel factory that a previous test's Application would otherwise still hold.
        AppTestSupport.freshServer();
        AppTestSupport.signIn("asha@example.com", "asha1234");
    }

    /** Opens the course list the Home tile opens, once the app configuration, categories and combos are cached. */
    private void openCourses() {
        // This first instance only hosts the two ViewModels whose fetches fill the preference
        // caches. It is finished once the caches are filled.
        activity = Robolectric.buildActivity(CourseActivity.class).setup().get();
        // What Home fetched before its "Paid courses" tile opens this screen.
        ViewModelProviders.of(activity).get(DashboardViewModel.class).configuration();
        ViewModelProviders.of(activity).get(CourseViewModel.class).fetchCategories();
        // All three keys must be present before continuing. If any one is still missing after ten
        // seconds of real time, waitUntil fails the test.
        AppTestSupport.waitUntil(() -> AppUtil.getAppPreferences(activity).getString("CONFIGURATION_MODEL", null) != null
                && AppUtil.getAppPreferences(activity).getString("ALL_CATEGORIES_LIST", null) != null
                && AppUtil.getAppPreferences(activity).getString("COMBO_LIST", null) != null);
        // The tabs are built from what the first visit cached, as when the screen opens again.
        activity.finish();
        // Built again so the tabs come from the filled caches. The controller is kept for
        // recreate().
        controller = Robolectric.buildActivity(CourseActivity.class).setup();
        activity = controller.get();
        root = activity.getWindow().getDecorView();
    }

    /** Turns to the tab and answers the page it shows (the pages beside it are laid out too). */
    private View showTab(String title) {
        return showTab(activity, title);
    }

    /**
     * Static so that a test can also turn tabs on a MainActivity, whose course pages live under
     * the same "COURSE" fragment.
     */
    private static View showTab(FragmentActivity host, String title) {
        tap(host.getWindow().getDecorView(), title);
        ViewPager pager = host.findViewById(R.id.course_tabs_viewPager);
        // Setting the current item again without smooth scrolling lets the pager rest on the
        // tapped page before the looper is idled.
        pager.setCurrentItem(pager.getCurrentItem(), false);
        AppTestSupport.idle(100);
        // The pages are child fragments of the "COURSE" fragment. Pages beside the current one
        // exist too, so the first resumed child is taken as the one shown.
        for (Fragment f : host.getSupportFragmentManager().findFragmentByTag("COURSE").getChildFragmentManager().getFragments()) {
            if (f.isResumed()) {
                return f.getView();
            }
        }
        // Reached when no child fragment is resumed, for example when the tab title was tapped but
        // no page came up.
        throw new AssertionError("no page shown");
    }

    @Test
    public void browseTabsAndOpenDetailsInCourseActivity() {
        openCourses();
        View page = showTab("Banking");
        // Waiting for one course title also waits for the tab's list to be fetched and laid out.
        waitFor(page, "SBI Clerk Mains Batch");
        // The bought course offers "View course", the other one its details and Buy.
        assertNotNull(find(page, "IBPS PO Foundation"));
        assertNotNull(find(page, "View course"));
        // That course belongs to the Railways tab, so its absence shows this page lists Banking
        // only.
        assertNull(find(page, "RRB NTPC Crash Course"));
        // Turned while its courses are fetched again, the screen shows them as before.
        controller.recreate();
        activity = controller.get();
        root = activity.getWindow().getDecorView();
        page = showTab("Banking");
        waitFor(page, "SBI Clerk Mains Batch");
        tap(page, "View details");
        // "Rs 799" appears only once the details view has loaded the course's price.
        waitFor(root, "Rs 799");
        assertNotNull(find(root, "Request a demo"));
    }

    @Test
    public void promotedCourseOpensFromItsId() {
        // Course id 3 is the one the server seeds as "RRB NTPC Crash Course". Its details show
        // 499, as the other tests confirm.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SliderCourseActivity.class)
                .putExtra("id", "3").putExtra("url", "").putExtra("type", "4").putExtra("is_notification", true);
        SliderCourseActivity slider = Robolectric.buildActivity(SliderCourseActivity.class, intent).setup().get();
        waitFor(slider.getWindow().getDecorView(), "RRB NTPC Crash Course");
        assertNotNull(find(slider.getWindow().getDecorView(), "499"));
    }

    @Test
    public void demoRequestNeedsTheRightOtp() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SliderCourseActivity.class).putExtra("id", "3");
        SliderCourseActivity slider = Robolectric.buildActivity(SliderCourseActivity.class, intent).setup().get();
        waitFor(slider.getWindow().getDecorView(), "RRB NTPC Crash Course");
        String otp = requestDemo(slider.getWindow().getDecorView());
        // Always sends a code that differs from the real one: if the server sent "0000" the test
        // sends "1111", otherwise "0000".
        verifyDemo(otp.equals("0000") ? "1111" : "0000");
        AppTestSupport.idle(500);
        // After the wrong code the dialog is still open, and the server has logged no demo.
        assertNotNull(dialog());
        assertTrue(logged("demo requested").isEmpty());
        verifyDemo(otp);
        // Only a verified code closes the slider activity.
        AppTestSupport.waitUntil(slider::isFinishing);
        // Exactly one log line is expected, which shows the wrong attempt recorded nothing.
        assertEquals(1, logged("demo requested by user 1 for course 3").size());
    }

    @Test
    public void demoFromTheBottomBarEndsOnTheMainScreen() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity shown = controller.get();
        // The bottom bar's course tabs are built from the cached categories, so the test waits for
        // that cache first.
        AppTestSupport.waitUntil(() -> AppUtil.getAppPreferences(shown).getString("ALL_CATEGORIES_LIST", null) != null);
        shown.findViewById(R.id.bar_courses).performClick();
        waitFor(shown.getWindow().getDecorView(), "Railways");
        waitFor(showTab(shown, "Railways"), "RRB NTPC Crash Course");
        // Turned, the screen keeps each tab's own courses.
        controller.recreate();
        MainActivity main = controller.get();
        View page = showTab(main, "Railways");
        waitFor(page, "RRB NTPC Crash Course");
        // After recreation, the Railways page must not show a Banking course.
        assertNull(find(page, "SBI Clerk Mains Batch"));
        tap(page, "View details");
        // The details open over the main screen, in CourseActivity, which the verified demo closes.
        CourseActivity details = Robolectric.buildActivity(CourseActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(details.getWindow().getDecorView(), "Rs 499");
        verifyDemo(requestDemo(details.getWindow().getDecorView()));
        AppTestSupport.waitUntil(details::isFinishing);
        // Only the details activity closes; the main screen stays.
        assertFalse(main.isFinishing());
        assertEquals(1, logged("demo requested by user 1 for course 3").size());
    }

    /** Asks for a demo from the course details shown under root; answers the OTP the server sent. */
    private static String requestDemo(View root) {
        tap(root, "Request a demo");
        ((EditText) dialog().findViewById(R.id.number)).setText("9000000001");
        tap(dialog(), "Send OTP");
        // Waits until the open dialog shows the OTP field, since the code can only be entered once
        // it appears.
        AppTestSupport.waitUntil(() -> dialog() != null && dialog().findViewById(R.id.otp_view) != null);
        // Reads the newest code the server logged for that number, or null if none was logged.
        return AppTestSupport.lastOtp("9000000001");
    }

    private static void verifyDemo(String otp) {
        ((EditText) dialog().findViewById(R.id.otp_view)).setText(otp);
        tap(dialog(), "Verify");
    }

    @Test
    public void couponChangesThePriceAndRazorpayCheckoutStarts() {
        openCourses();
        View page = showTab("Railways");
        waitFor(page, "RRB NTPC Crash Course");
        tap(page, "Buy now");
        // The sheet's root view is kept, so the same sheet is used for both coupon attempts.
        View sheet = dialog();
        tap(sheet, "Apply a coupon");
        ((EditText) sheet.findViewById(R.id.coupon_text)).setText("NOPE");
        tap(sheet, "Apply");
        waitFor(sheet, "Invalid coupon");
        // The coupon entry is opened again for the second code.
        tap(sheet, "Apply a coupon");
        ((EditText) sheet.findViewById(R.id.coupon_text)).setText("SAVE20");
        tap(sheet, "Apply");
        waitFor(sheet, "Coupon applied successfully 20% Off");
        // Must run before paying, because the checkout reads its key from the manifest meta-data.
        razorpayKey();
        // Clears any activity start already recorded, so the later started() sees only the
        // checkout.
        started();
        tap(sheet, "Pay with Razorpay");
        // 499 less 20%: the purchase is recorded as started at 399.2 and the order made in paise.
        AppTestSupport.waitUntil(() -> !logged("order order_local_1").isEmpty());
        assertEquals(1, logged("purchase initiated: user 1, item 3 type 1, amount 399.2").size());
        // 39920 paise is the 399.2 rupees times 100.
        assertEquals(1, logged("39920 paise").size());
        // Gives the app time to start the checkout activity after the order log line appears.
        AppTestSupport.idle(200);
        String checkout = started();
        assertNotNull(checkout);
        assertTrue(checkout, checkout.startsWith("com.razorpay"));
        // Razorpay never completes here: the course is still not bought.
        assertTrue(logged("purchase recorded").isEmpty());
        // A new sheet starts with no discount.
        tap(page, "Buy now");
        tap(dialog(), "Pay with Razorpay");
        // This is the server's second order of the test, made from the new sheet.
        AppTestSupport.waitUntil(() -> !logged("order order_local_2").isEmpty());
        assertEquals(1, logged("purchase initiated: user 1, item 3 type 1, amount 499").size());
    }

    @Test
    public void paytmRefusesAndALeadIsRecorded() {
        openCourses();
        View page = showTab("Combo");
        waitFor(page, "Banking Combo");
        // The button is searched for only within the row that holds "Banking Combo", so the click
        // reaches that combo and not another row's. performClick does not idle the looper
        // afterwards, unlike tap.
        View buy = find(((View) find(page, "Banking Combo").getParent()), "Buy combo");
        buy.performClick();
        tap(dialog(), "Pay with Paytm");
        // The Paytm path leaves a lead for item 2 (type 4) in the log.
        AppTestSupport.waitUntil(() -> !logged("lead: user 1, item 2 type 4").isEmpty());
        // The sheet stays open but no longer offers Paytm.
        AppTestSupport.waitUntil(() -> dialog() != null && find(dialog(), "Pay with Paytm") == null);
        assertEquals(1, logged("purchase initiated: user 1, item 2 type 4").size());
        assertTrue(logged("purchase recorded").isEmpty());
    }

    @Test
    public void paymentSuccessMarksTheCourseBoughtAndOpensIt() throws Exception {
        openCourses();
        View page = showTab("Railways");
        waitFor(page, "RRB NTPC Crash Course");
        tap(page, "Buy now");
        tap(dialog(), "Pay with Razorpay");
        AppTestSupport.waitUntil(() -> !logged("order order_local_1").isEmpty());
        AppTestSupport.idle(200);
        // The callback Razorpay's checkout would make is called directly, with "pay_test" as the
        // transaction id.
        activity.onPaymentSuccess("pay_test");
        AppTestSupport.waitUntil(() -> !logged("purchase recorded: user 1, item 3 type 1, transaction pay_test").isEmpty());

        // The server lists the signed-in user's courses by that user's token.
        List<CourseModel> mine = RetrofitClient.getInstance().getApi().getMyCourses(token(), "1", "1").execute().body().getData();
        // Two courses are expected: the one the seed already marks as bought, plus this one.
        assertEquals(2, mine.size());
        // The screen is opened again so the lists are fetched after the purchase.
        openCourses();
        page = showTab("Railways");
        waitFor(page, "View course");
        started();
        tap(page, "RRB NTPC Crash Course");
        // Tapping a bought course opens MyCourseActivity instead of the details.
        assertEquals(MyCourseActivity.class.getName(), started());
    }

    @Test
    public void couponForCombosOnlyIsRefusedForACourse() throws Exception {
        // A 404 from the discount call means the server refuses this combo coupon for a course.
        assertEquals(404, RetrofitClient.getInstance().getApi().discount(java.util.Collections.singletonMap("Authorization", token()), "1", "COMBO10", "1", "1", "3").execute().code());
    }

    /** The merchant's key entry that Razorpay's checkout reads from the manifest (a made-up test key). */
    private static void razorpayKey() {
        // Robolectric's mutable package info lets the test add manifest meta-data while running.
        ApplicationInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).applicationInfo;
        // The application may have no meta-data bundle yet, so one is created before the key is
        // put in it.
        if (info.metaData == null) {
            info.metaData = new Bundle();
        }
        info.metaData.putString("com.razorpay.ApiKey", "rzp_test_local");
    }

    private static String token() {
        // The token is the one signIn stored in preferences during setUp.
        return new com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager(RuntimeEnvironment.getApplication()).gettoken();
    }
}
