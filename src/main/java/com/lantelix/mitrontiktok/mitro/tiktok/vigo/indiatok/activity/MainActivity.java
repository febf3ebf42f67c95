/*
 * Acts as a single-activity shell: a bottom bar and a full-screen menu panel route either to
 * fragments swapped into R.id.content or to other activities. Back navigation falls from the open
 * menu to the fragment back stack, then to HomeFragment, before the activity is left. On creation
 * it starts the dashboard syncs, caches the home slider and picks the language screen or home. A
 * purchase runs from a sheet built by bindPaymentSheet through the course or combo view model to
 * the gateway callbacks and callPurchaseApi, with itemId, itemType and purchaseAmount shared as
 * fields between those steps.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.Appx;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.PaymentResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.SliderResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.constant.FragmentConstants;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.constant.ScreenNameConstants;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment.CourseFragment;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment.DoubtExpandedFragment;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment.DoubtFragment;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment.DownloadsTabFragment;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment.ExamNotesCategoryFragment;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment.ExamSpecialFragment;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment.HelpFragment;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment.HomeFragment;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment.JobsCategoryFragment;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment.LiveClassFragment;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment.MyCourseFragment;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment.MyPurchases;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment.NotificationFragment;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment.PreferenceFragment;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment.QuizCategory;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment.SettingFragment;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.CourseListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.HomeListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.PaymentDiscountListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.PaymentListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.SettingListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.TokenListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.DiscountModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.DiscountRequestModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.PurchaseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.RetrofitClient;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.AppUtil;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.PaymentFailedDialog;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.ComboViewModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.CourseViewModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.DashboardViewModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.PaymentViewModel;
import com.razorpay.PaymentResultListener;

import java.io.File;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The main screen: hosts the top-level screens in R.id.content, opens the others from its menu,
 * shows the unread-notification badge, and carries the course list's purchase flow (the same one
 * CourseActivity has) for the course screens it hosts.
 */
public class MainActivity extends CustomAppCompatActivity implements SettingListener, TokenListener,
        CourseListener, PaymentResultListener, PaymentListener, PaymentDiscountListener {

    private static final String TAG = "MainActivity";
    /**
     * Fragment tags for screens that have no TAG constant of their own; showScreen stores them so
     * findFragmentByTag can find the screen later.
     */
    private static final String TAG_SETTINGS = "SETTINGS";
    private static final String TAG_LANGUAGE = "LANGUAGE";
    private static final String TAG_MY_PURCHASES = "MY_PURCHASES";
    private static final String TAG_EXAM_SPECIAL = "EXAM_SPECIAL";
    /**
     * Request code of DoubtsViewModel.SelectImage (the gallery pick of the doubt screens).
     */
    private static final int PICK_DOUBT_IMAGE = 22;

    private LoginManager loginManager;
    private SharedPreferences sharedpreferences;
    /**
     * Built once in onCreate and reused by callPurchaseApi and insertLead for every request this
     * screen sends.
     */
    private Map<String, String> headers;
    private DashboardViewModel dashboardViewModel;
    private PaymentViewModel paymentViewModel;
    private CourseViewModel courseViewModel;
    private ComboViewModel comboViewModel;
    private FragmentManager myFragmentManager;

    /**
     * Shown and hidden only through toggleMenu and closeMenu, which also flip the content view in
     * step with it.
     */
    private View menuPanel;
    private TextView notificationBadge;
    /**
     * A push that arrives while this screen is shown raises the badge at once (the count lives in
     * the app preferences).
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener badgeUpdater = (prefs, key) -> updateNotificationBadge();

    /**
     * A new sheet replaces this reference each time bindPaymentSheet runs; the coupon view fields
     * below point into that latest sheet, so showCouponMessage needs a sheet to have been built
     * first.
     */
    private BottomSheetDialog bottomSheetDialog;
    private LinearLayout submitCoupon;
    private LinearLayout couponLayout, couponMessageLayout;
    private EditText couponText;
    private TextView couponMessage;
    private ImageView couponIcon;
    private TextView applyCoupon;
    private ProgressDialog progressDialog;
    private PaymentFailedDialog failedDialog;

    // PURCHASE DATA
    private int itemId;
    private String purchaseTitle;
    private int itemType;
    /**
     * Smallest currency unit (amount times 100), set only by the six-argument startPayment;
     * onPaymentSuccess and callPurchaseApi send it cast to int.
     */
    private double purchaseAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE keeps this window out of screenshots, screen recordings and non-secure
        // displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_main);

        progressDialog = new ProgressDialog(this);
        loginManager = new LoginManager(this);
        sharedpreferences = AppUtil.getAppPreferences(this);
        headers = AppUtil.getHeadersWithAuth();

        myFragmentManager = getSupportFragmentManager();
        // Scoped to this activity, so the same instances survive configuration changes, and any
        // fragment that asks with this activity as owner gets them too.
        dashboardViewModel = ViewModelProviders.of(this).get(DashboardViewModel.class);
        paymentViewModel = ViewModelProviders.of(this).get(PaymentViewModel.class);
        courseViewModel = ViewModelProviders.of(this).get(CourseViewModel.class);
        comboViewModel = ViewModelProviders.of(this).get(ComboViewModel.class);

        // Looked up before any showScreen call below, since showScreen calls closeMenu, which uses
        // menuPanel.
        menuPanel = findViewById(R.id.menu_panel);
        notificationBadge = findViewById(R.id.notification_badge);
        initNavigation();

        // A purchase whose server update failed earlier is sent again, and the app configuration
        // is refreshed.
        dashboardViewModel.callPaymentApi();
        dashboardViewModel.configuration();
        fetchSlider();

        // After a sign-in or sign-up the device token is registered again under the new user id
        // (the splash sent it before anyone was signed in).
        if (getIntent().getBooleanExtra("Login", false)) {
            dashboardViewModel.updateToken(this);
        }

        // savedInstanceState is null only on a fresh creation; after a configuration change the
        // fragment manager restores the shown screen, and adding one here would lay a duplicate
        // over it.
        if (savedInstanceState == null) {
            // The stored flag means "first launch already handled": false on a fresh install.
            if (!dashboardViewModel.isFirstTimeLaunch()) {
                // The flag is set before the language screen is shown, so the next launch goes
                // home even if the user leaves that screen without saving.
                dashboardViewModel.setFirstTimeLaunch();
                showScreen(new PreferenceFragment(), TAG_LANGUAGE);
            } else {
                showScreen(new HomeFragment(), HomeFragment.TAG);
            }
        }
    }

    private void initNavigation() {
        // Every tap builds a new fragment instance; showScreen replaces whatever R.id.content
        // holds.
        findViewById(R.id.bar_home).setOnClickListener(v -> showScreen(new HomeFragment(), HomeFragment.TAG));
        findViewById(R.id.bar_courses).setOnClickListener(v -> showCourses());
        findViewById(R.id.bar_notifications).setOnClickListener(v -> showScreen(new NotificationFragment(), NotificationFragment.TAG));
        findViewById(R.id.bar_menu).setOnClickListener(v -> toggleMenu());

        // The menu lists every other top-level screen.

        findViewById(R.id.nav_my_courses).setOnClickListener(v -> showMyCourses());
        findViewById(R.id.nav_my_purchases).setOnClickListener(v -> showScreen(new MyPurchases(), TAG_MY_PURCHASES));
        findViewById(R.id.nav_test_series).setOnClickListener(v -> openActivity(new Intent(this, TestSeriesActivity.class)));
        findViewById(R.id.nav_quizzes).setOnClickListener(v -> showScreen(new QuizCategory(), QuizCategory.TAG));
        findViewById(R.id.nav_time_table).setOnClickListener(v -> openActivity(new Intent(this, TimeTableActivity.class)));
        findViewById(R.id.nav_current_affairs).setOnClickListener(v -> openActivity(new Intent(this, CurrentAffairsActivity.class)));
        findViewById(R.id.nav_study_material).setOnClickListener(v -> openActivity(new Intent(this, StudyMaterialActivity.class)));
        findViewById(R.id.nav_exam_notes).setOnClickListener(v -> showScreen(new ExamNotesCategoryFragment(), ExamNotesCategoryFragment.TAG));
        findViewById(R.id.nav_jobs).setOnClickListener(v -> showScreen(new JobsCategoryFragment(), JobsCategoryFragment.TAG));
        findViewById(R.id.nav_doubts).setOnClickListener(v -> showScreen(new DoubtFragment(), DoubtFragment.TAG));
        // The personal doubt list shares DoubtFragment.TAG with the full list, so onActivityResult
        // finds whichever of the two is shown.
        findViewById(R.id.nav_my_doubts).setOnClickListener(v -> showScreen(new DoubtFragment(true), DoubtFragment.TAG));
        findViewById(R.id.nav_downloads).setOnClickListener(v -> {
            Intent intent = new Intent(this, DownloadsActivity.class);
            intent.putExtra("tab", 0);
            openActivity(intent);
        });
        findViewById(R.id.nav_old_downloads).setOnClickListener(v -> showScreen(new DownloadsTabFragment(), DownloadsTabFragment.TAG));
        findViewById(R.id.nav_free_classes).setOnClickListener(v -> openActivity(new Intent(this, YoutubeClassActivity.class)));
        findViewById(R.id.nav_channel).setOnClickListener(v -> openActivity(new Intent(this, YoutubeChannelActivity.class)));
        findViewById(R.id.nav_exam_special).setOnClickListener(v -> showScreen(new ExamSpecialFragment(), TAG_EXAM_SPECIAL));
        findViewById(R.id.nav_live_classes).setOnClickListener(v -> openActivity(new Intent(this, NavigationLiveClassActivity.class)));
        findViewById(R.id.nav_live_by_exam).setOnClickListener(v -> showScreen(new LiveClassFragment(), LiveClassFragment.TAG));
        findViewById(R.id.nav_search).setOnClickListener(v -> {
            Intent intent = new Intent(this, SearchActivity.class);
            intent.putExtra("ScreenName", ScreenNameConstants.SEARCH);
            intent.putExtra("ExamId", "");
            intent.putExtra("CourseId", "");
            openActivity(intent);
        });
        findViewById(R.id.nav_profile).setOnClickListener(v -> showScreen(new SettingFragment(), TAG_SETTINGS));
        findViewById(R.id.nav_language).setOnClickListener(v -> showScreen(new PreferenceFragment(), TAG_LANGUAGE));
        findViewById(R.id.nav_help).setOnClickListener(v -> showScreen(new HelpFragment(), HelpFragment.TAG));
    }

    /**
     * Makes the fragment the only content: screens stacked above the previous one are dropped.
     */
    private void showScreen(Fragment fragment, String tag) {
        closeMenu();
        // A null name with POP_BACK_STACK_INCLUSIVE pops every back-stack entry, such as a
        // MyCourseFragment added by showMyCourses, and the Immediate form finishes that before the
        // replace below is queued.
        myFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // Not added to the back stack, so back from the new screen goes through onBackPressed's
        // home rule rather than restoring the previous screen.
        myFragmentManager.beginTransaction()
                .replace(R.id.content, fragment, tag)
                .commit();
    }

    private void showCourses() {
        // Same cache refresh CourseActivity does before its course list is built.
        courseViewModel.fetchAllCourses(null);
        courseViewModel.fetchMyCourses(null);
        showScreen(new CourseFragment(), FragmentConstants.COURSE);
    }

    /**
     * MyCourseFragment's "browse" button switches the course list it was given to its first tab,
     * so the list stays under it; back shows the list.
     */
    private void showMyCourses() {
        courseViewModel.fetchMyCourses(null);
        CourseFragment courseFragment = new CourseFragment();
        showScreen(courseFragment, FragmentConstants.COURSE);
        // Fragment transactions run in commit order, so this add lands on top of the
        // CourseFragment just placed; add, not replace, keeps that list in R.id.content beneath,
        // and the back-stack entry lets back remove only MyCourseFragment.
        myFragmentManager.beginTransaction()
                .add(R.id.content, new MyCourseFragment(courseFragment), MyCourseFragment.TAG)
                .addToBackStack(MyCourseFragment.TAG)
                .commit();
    }

    private void openActivity(Intent intent) {
        // Closed first, so the content is visible again when the user returns from the started
        // activity.
        closeMenu();
        startActivity(intent);
    }

    /**
     * The menu covers the content, which is hidden meanwhile.
     */
    private void toggleMenu() {
        if (menuPanel.getVisibility() == View.VISIBLE) {
            closeMenu();
        } else {
            menuPanel.setVisibility(View.VISIBLE);
            // INVISIBLE, not GONE, keeps the content laid out, so it reappears in place when
            // closeMenu makes it visible.
            findViewById(R.id.content).setVisibility(View.INVISIBLE);
        }
    }

    private void closeMenu() {
        // Works whether or not the menu is open, so showScreen and openActivity call it without
        // checking.
        menuPanel.setVisibility(View.GONE);
        findViewById(R.id.content).setVisibility(View.VISIBLE);
    }

    /**
     * Stores the home banners under "SLIDER_LIST" (read by HomeFragment and CourseFragment) and
     * redraws the slider of a shown HomeFragment.
     */
    private void fetchSlider() {
        // Offline, no request is made and any list stored earlier stays under "SLIDER_LIST".
        if (!AppUtil.isNetworkAvailable(this)) {
            return;
        }
        // userIdAsInt gives 0 while nobody is signed in, so the request is still sent with that
        // id.
        RetrofitClient.getInstance().getApi().getSliderData("0", userIdAsInt()).enqueue(new Callback<SliderResponse>() {
            @Override
            public void onResponse(Call<SliderResponse> call, Response<SliderResponse> response) {
                // A failed response, or a body or data that is null, leaves the stored list
                // unchanged.
                if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                    // commit() returns only after the write, so the new list is stored before
                    // setSlider below runs.
                    sharedpreferences.edit()
                            .putString("SLIDER_LIST", new Gson().toJson(response.body().getData()))
                            .commit();
                    Fragment home = myFragmentManager.findFragmentByTag(HomeFragment.TAG);
                    // A home fragment that is not found or has no view yet is skipped.
                    if (home instanceof HomeListener && home.getView() != null) {
                        ((HomeListener) home).setSlider();
                    }
                }
            }

            @Override
            public void onFailure(Call<SliderResponse> call, Throwable t) {
                Log.e(TAG, "getSliderData onFailure : " + t.getMessage());
            }
        });
    }

    /**
     * The signed-in user's id; 0 while nobody is signed in (LoginManager gives "NA").
     */
    private int userIdAsInt() {
        try {
            // Also covers a null id, which Integer.parseInt rejects with NumberFormatException;
            // for example "1234" gives 1234.
            return Integer.parseInt(loginManager.getuserid());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void updateNotificationBadge() {
        int count = loginManager.getNotificationCount();
        // Any count above zero is shown in full (for example 3 shows "3"); zero or below hides the
        // badge.
        if (count > 0) {
            notificationBadge.setText(String.valueOf(count));
            notificationBadge.setVisibility(View.VISIBLE);
        } else {
            notificationBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Called by NotificationFragment once the list is seen.
     */
    public void DisableNotificationCount() {
        // The badge is refreshed directly as well as through badgeUpdater, which is not registered
        // while this screen is paused.
        loginManager.ResetNotificationCount();
        updateNotificationBadge();
    }

    /**
     * PreferenceFragment saved a language: the screen starts again so every view uses it.
     */
    @Override
    public void moveToMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // The new instance is created with savedInstanceState null and the first-launch flag
        // already set, so onCreate shows HomeFragment in the new language.
        finish();
        startActivity(intent);
    }

    @Override
    public void showAlert(String title, String message, int type) {
        // Type 0 (maintenance) only closes the app; any other type opens the Play Store first.
        String positiveButtonText = getResources().getString(type == 0 ? R.string.exit : R.string.update);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        if (type != 0) {
                            AppUtil.OpenPlayStore(MainActivity.this);
                        }
                        // Both dialog types end with this screen finishing; only the update type
                        // opens the Play Store first.
                        finish();
                    }
                });
        builder.create().show();
    }

    /**
     * The account is in use on another device: local data and downloads are wiped and sign-in
     * opens.
     */
    @Override
    public void logout() {
        // Preferences and view model data are cleared before files are touched, so nothing read
        // afterwards still holds the signed-in user.
        loginManager.ClearSharedPrefs();
        dashboardViewModel.clearData();
        File dir = new File(AppUtil.getSaveDir());
        if (dir.isDirectory()) {
            // Only direct children of the save directory are deleted; File.delete removes a
            // subdirectory only when it is already empty.
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    new File(dir, child).delete();
                }
            }
        }
        Appx.fetch.removeAll();
        Appx.fetch.deleteAll();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(MainActivity.this, SignInActivity.class);
                // CLEAR_TOP drops activities above an existing SignInActivity in this task; finish
                // removes this screen in every case.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        }, 500);
    }

    /**
     * Hands a gallery pick to the doubt screen that asked for it: the expanded doubt when it is
     * open, else the doubt list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs request code 22, RESULT_OK and a non-null Uri; anything else is ignored.
        if (requestCode != PICK_DOUBT_IMAGE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        Fragment expanded = myFragmentManager.findFragmentByTag(DoubtExpandedFragment.TAG);
        Fragment doubts = myFragmentManager.findFragmentByTag(DoubtFragment.TAG);
        // The expanded doubt is preferred when it is attached; if neither doubt screen is
        // attached, the pick is dropped.
        if (expanded instanceof DoubtExpandedFragment && expanded.isAdded()) {
            ((DoubtExpandedFragment) expanded).onUriUpdate(uri);
        } else if (doubts instanceof DoubtFragment && doubts.isAdded()) {
            ((DoubtFragment) doubts).onUriUpdate(uri);
        }
    }

    @Override
    public void onBackPressed() {
        // Example: on My Courses, back first pops MyCourseFragment to show the course list, the
        // next back replaces it with home, and the one after that leaves through the default
        // handling.
        if (menuPanel.getVisibility() == View.VISIBLE) {
            closeMenu();
        } else if (myFragmentManager.getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else if (!(myFragmentManager.findFragmentById(R.id.content) instanceof HomeFragment)) {
            showScreen(new HomeFragment(), HomeFragment.TAG);
        } else {
            super.onBackPressed();
        }
    }

    // ---- Course list and purchase, as in CourseActivity ----

    /**
     * The details open in CourseActivity, as from Search: CourseDetailFragment finishes its host after a demo
     * request, which returns here.
     */
    @Override
    public void moveToCourseDetailFragment() {
        // The "screenName" extra is set to "SEARCH", the same value that Search opens
        // CourseActivity with.
        startActivity(new Intent(this, CourseActivity.class).putExtra("screenName", "SEARCH"));
    }

    public void nextActivity(String courseid, String testid) {
        // Opens MyCourseActivity with the "courseid" and "testid" extras as given.
        Intent in = new Intent(MainActivity.this, MyCourseActivity.class);
        in.putExtra("courseid", courseid);
        in.putExtra("testid", testid);
        startActivity(in);
    }

    @Override
    public void startPayment(int id, int type, String title, String amount, Activity activity) {
        itemId = id;
        itemType = type;

        // The prefix goes into the gateway's description.
        purchaseTitle = "Buying a Course : " + title;
        // For example "499.50" gives 49950.0; amount must parse as a decimal number.
        purchaseAmount = Double.parseDouble(amount) * 100;

        // Delegates to the five-argument startPayment, with this activity as the first argument.
        startPayment(this, id, type, purchaseTitle, purchaseAmount);
    }

    @Override
    public void startPayTMTransaction(int id, String checksum, int orderId) {
        // itemType comes from the field, so a sheet or startPayment must have set it beforehand.
        paymentViewModel.generateChecksum(this, this, checksum, id, itemType, orderId);
    }

    /**
     * Payment sheet for a course (Razorpay or Paytm, optional coupon).
     */
    public void showBottomPaymentDialog(int id, int type, String title, String amount, Activity activity) {
        // Set before bindPaymentSheet because its coupon button reads itemId and itemType when
        // tapped.
        itemId = id;
        itemType = type;
        bindPaymentSheet();

        bottomSheetDialog.findViewById(R.id.razorpay_layout).setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            // The last argument picks the gateway: 0 from the Razorpay row, 1 from the Paytm row;
            // the price is computed by getTransactionPrice at tap time, not when the sheet opened.
            courseViewModel.callPaymentApi(this, id, type, title, paymentViewModel.getTransactionPrice(amount), activity, 0);
        });
        bottomSheetDialog.findViewById(R.id.paytm_layout).setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            courseViewModel.callPaymentApi(this, id, type, title, paymentViewModel.getTransactionPrice(amount), activity, 1);
        });

        if (!bottomSheetDialog.isShowing())
            bottomSheetDialog.show();
    }

    /**
     * Payment sheet for a combo (item type 4).
     */
    public void showBottomPaymentDialog(int id, String amount, Activity activity) {
        itemId = id;
        // Combos always use item type 4, which the coupon request then sends as "4".
        itemType = 4;
        bindPaymentSheet();

        bottomSheetDialog.findViewById(R.id.razorpay_layout).setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            comboViewModel.callPaymentApi(this, id, paymentViewModel.getTransactionPrice(amount), activity, 0);
        });
        bottomSheetDialog.findViewById(R.id.paytm_layout).setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            comboViewModel.callPaymentApi(this, id, paymentViewModel.getTransactionPrice(amount), activity, 1);
        });

        if (!bottomSheetDialog.isShowing())
            bottomSheetDialog.show();
    }

    /**
     * Builds the payment sheet and its coupon part; the coupon is checked against itemId/itemType.
     */
    private void bindPaymentSheet() {
        // A fresh sheet each time; resetDiscountModel clears a coupon applied in an earlier sheet.
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(R.layout.dialog_payments);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        paymentViewModel.resetDiscountModel();

        applyCoupon = bottomSheetDialog.findViewById(R.id.apply_coupon);
        couponLayout = bottomSheetDialog.findViewById(R.id.coupon_layout);
        couponText = bottomSheetDialog.findViewById(R.id.coupon_text);
        submitCoupon = bottomSheetDialog.findViewById(R.id.submit_coupon);
        couponMessageLayout = bottomSheetDialog.findViewById(R.id.coupon_message_layout);
        couponIcon = bottomSheetDialog.findViewById(R.id.coupon_icon);
        couponMessage = bottomSheetDialog.findViewById(R.id.coupon_message);

        // The coupon entry is offered only while discounts are enabled.
        applyCoupon.setVisibility(paymentViewModel.isDiscountEnabled() ? View.VISIBLE : View.GONE);
        applyCoupon.setOnClickListener(v -> couponLayout.setVisibility(View.VISIBLE));

        submitCoupon.setOnClickListener(v -> {
            // Only an empty field is refused; text of spaces is sent as is.
            if (couponText.getText().toString().isEmpty())
                Toast.makeText(this, getResources().getString(R.string.coupon_alert), Toast.LENGTH_SHORT).show();
            else
                paymentViewModel.discount(this, new DiscountRequestModel(couponText.getText().toString(), "", String.valueOf(itemType), String.valueOf(itemId)));
        });
    }

    @Override
    public void showCouponMessage(DiscountModel discount) {
        // Answer to the coupon request: the entry row is hidden and the result row shown.
        dismissDialog();
        couponLayout.setVisibility(View.GONE);
        couponMessageLayout.setVisibility(View.VISIBLE);
        if (discount == null) {
            couponIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_clear_red));
            couponMessage.setTextColor(getResources().getColor(R.color.red_900));
            couponMessage.setText(getResources().getString(R.string.invalid_coupon));
        } else {
            couponIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_green));
            couponMessage.setTextColor(getResources().getColor(R.color.success));
            // For example percentOff 10 ends the message with "10% Off".
            couponMessage.setText(getResources().getString(R.string.coupon_applied_successfully) + " " + discount.getPercentOff() + "% Off");
        }
    }

    @Override
    public void showDialog() {
        progressDialog.setMessage(getResources().getString(R.string.please_wait_));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void dismissDialog() {
        // Does nothing when no progress dialog is showing, so hideDialog and onPause can call it
        // freely.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void hideDialog() {
        // Closes both the progress dialog and the payment sheet.
        dismissDialog();
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
        }
    }

    @Override
    public void onPaymentSuccess(String s) {
        // The coupon code is appended to the gateway's payment id, for example "abc" with code
        // SAVE10 becomes "abc_SAVE10".
        if (paymentViewModel.getDiscount() != null)
            s = s + "_" + paymentViewModel.getDiscount().getCouponCode();

        // Kept until the server confirms, so DashboardViewModel.callPaymentApi can send it again.
        PurchaseModel purchaseModel = new PurchaseModel(Integer.parseInt(loginManager.getuserid()), itemId, s, itemType, String.valueOf(((int) purchaseAmount)));
        courseViewModel.savePurchaseModel(purchaseModel);

        // Uses the same id string, coupon code included, that was saved in the purchase model.
        callPurchaseApi(s);
    }

    public void callPurchaseApi(String s) {
        // Shown again on each attempt, since onFailure calls this method again.
        showDialog();
        // purchaseAmount is sent as an int string, for example 49950.0 becomes "49950".
        RetrofitClient.getInstance().getApi().postPurchase(headers, Integer.parseInt(loginManager.getuserid()), itemId, s, itemType, String.valueOf(((int) purchaseAmount))).enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                hideDialog();
                if (response.isSuccessful()) {
                    // Only a successful response clears the saved purchase; a non-success response
                    // keeps it and records a lead instead.
                    courseViewModel.resetPurchaseModel();
                    Toast.makeText(MainActivity.this, getResources().getString(R.string.transaction_successful), Toast.LENGTH_LONG).show();
                } else
                    insertLead("Purchase Table not Updated");
            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                Log.e(TAG, "onFailure : onPaymentSuccess");
                // A network failure resends the same request at once, again and again until a
                // response arrives.
                callPurchaseApi(s);
            }
        });
    }

    public void insertLead(String error) {
        // The failure dialog is shown whatever the lead request returns; that result is only
        // logged.
        showTransactionFailedDialog();
        RetrofitClient.getInstance().getApi().insertLeads(headers, loginManager.getuserid(), itemId, itemType, error).enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                Log.e(TAG, "insertLead onResponse " + response.code());
            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                Log.e(TAG, "insertLead onFailure " + t.getMessage());
            }
        });
    }

    @Override
    public void onPaymentError(int i, String errorDesc) {
        Log.e(TAG, "onPaymentError : " + errorDesc + " - i " + i);
        Toast.makeText(this, getResources().getString(R.string.transaction_failed), Toast.LENGTH_LONG).show();
        // A gateway error saves no purchase model, so only this lead is recorded.
        insertLead("Payment Gateway Error");
    }

    @Override
    public void showTransactionFailedDialog() {
        // A new dialog on each call; after the 200 ms delay it is shown only if this activity is
        // not finishing.
        failedDialog = new PaymentFailedDialog(this, this);
        failedDialog.setCancelable(false);
        failedDialog.setCanceledOnTouchOutside(false);
        new Handler().postDelayed(() -> {
            if (!isFinishing())
                failedDialog.show();
        }, 200);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on resume because badgeUpdater missed changes made while this screen was
        // paused.
        updateNotificationBadge();
        // The listener fires on any change in the app preferences, not only the notification
        // count.
        sharedpreferences.registerOnSharedPreferenceChangeListener(badgeUpdater);
        // A coupon applied before leaving the screen is cleared on return.
        paymentViewModel.resetDiscountModel();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so the badge follows live changes only while
        // this screen is in front.
        sharedpreferences.unregisterOnSharedPreferenceChangeListener(badgeUpdater);
        hideDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any progress dialog or sheet so that no dialog window outlives the activity.
        hideDialog();
    }
}
