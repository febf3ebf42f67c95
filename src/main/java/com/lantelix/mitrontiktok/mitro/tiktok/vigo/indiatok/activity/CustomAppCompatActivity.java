package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.CommonListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.AppUtil;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.PaymentViewModel;
import com.razorpay.Checkout;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base activity that applies the saved language before any resources load, owns a please-wait
 * dialog, and opens the Razorpay checkout.
 */
public class CustomAppCompatActivity extends AppCompatActivity implements CommonListener {

    private static final String TAG = "CustomAppCompatActivity";

    private ProgressDialog pDialog; // Progress dialog for please-wait

    private SharedPreferences sharedpreferences;

    private PaymentViewModel paymentViewModel; //ViewModel for getting RazorPay External Order Id
    private LoginManager loginManager;
    private Map<String, String> headers;

    @Override
    protected void attachBaseContext(Context base) {
        // attachBaseContext runs before onCreate, so the locale has to be applied here for every
        // later resource lookup to use it.
        super.attachBaseContext(updateBaseContextLocale(base));
    }

    private Context updateBaseContextLocale(Context context) {
        sharedpreferences = AppUtil.getAppPreferences(context);
        // Falls back to "en" when no language has been saved.
        String language = sharedpreferences.getString("LANGUAGE", "en");
        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        // On API 24 and up, AppUtil sets the locale and the same context is returned. Below that,
        // the shared Resources configuration is changed in place, and the checkout is preloaded
        // only on this branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            AppUtil.setLocale(context, language);
            return context;
        } else {
            // Pre-Load RazorPay with default config
            Checkout.preload(context);
            return updateResourcesLocaleLegacy(context, locale);
        }
    }

    @SuppressWarnings("NewApi")
    private Context updateResourcesLocale(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }

    private Context updateResourcesLocaleLegacy(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context;
    }

    @Override
    public void showPleaseWaitDialog() {
        // Each call replaces pDialog, so dismissPleaseWaitDialog can reach only the most recent
        // dialog. Setting it not cancelable stops the back key from closing it.
        pDialog = new ProgressDialog(this);
        pDialog.show();
        pDialog.setMessage(getResources().getString(R.string.please_wait));
        pDialog.setCancelable(false);
    }

    @Override
    public void dismissPleaseWaitDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Public Implementation of {@link CommonListener}.
     * User can purchase items via RazorPay Payment Gateway.
     *
     * @param activity    : Activity which an implement this interface.
     * @param itemId      : Id of Purchasing item.
     * @param itemType    : Type of purchasing item.
     * @param title       : Title of Purchasing Item.
     * @param price:      Amount of item purchasing.
     */
    @Override
    public void startPayment(final Activity activity, int itemId, int itemType, String title, double price) {
        // Initialize PaymentViewModel in Current Activity
        paymentViewModel = ViewModelProviders.of(this).get(PaymentViewModel.class);
        // Initialize LoginManager and Headers Map
        loginManager = new LoginManager(activity);
        headers = new HashMap<>();
        headers.put("User-ID", loginManager.getuserid());
        headers.put("Authorization", loginManager.gettoken());


        /**
         * Create RazorPay Checkout with the app logo
         * */
        final Checkout checkout = new Checkout();
        checkout.setImage(R.drawable.logo);

        //Notes passed along with the payment.
        JSONObject obj = new JSONObject();
        // A JSONException is only logged, so checkout still opens with whatever notes were added
        // before the failure.
        try {
            obj.put("base_url", "http://payments-api.example/");
            obj.put("user_id", loginManager.getuserid());
            obj.put("item_type", itemType);
            obj.put("item_id", itemId);
            obj.put("amount", price);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            JSONObject razorPayOptions = new JSONObject();

            // The order id comes from the PaymentViewModel scoped to this activity, not to the
            // activity argument.
            razorPayOptions.put("order_id", paymentViewModel.getRazorPayOrderId());
            razorPayOptions.put("name", "Brightpath");
            razorPayOptions.put("description", title);
            razorPayOptions.put("currency", "INR");
            // Price is passed unchanged, so the caller must supply it in the unit the checkout
            // expects.
            razorPayOptions.put("amount", price);

            //RazorPay Pre-fill Data for user
            razorPayOptions.put("prefill.email",loginManager.getEmailid());
            razorPayOptions.put("prefill.contact",loginManager.getnumber());

            razorPayOptions.put("payment_capture", 1); // Auto-Capture Payment by Razor-Pay
            razorPayOptions.put("notes", obj);

            /**
             * Open Razorpay-Checkout Activity
             */
            checkout.open(activity, razorPayOptions);

            Log.e(TAG, razorPayOptions.toString());
        } catch (Exception e) {
            // Any failure while building the options or opening the checkout is only logged. The
            // caller gets no signal.
            Log.e(TAG, getResources().getString(R.string.error_razorpay), e);
        }
    }

    /**
     * Public Implementation of {@link CommonListener}.
     * User can purchase items via RazorPay Payment Gateway.
     *
     * @param activity    : Activity which an implement this interface.
     * @param itemId      : Id of Purchasing item.
     * @param itemType    : Type of purchasing item.
     * @param title       : Title of Purchasing Item.
     * @param price       : Amount of item purchasing.
     * @param obj         : JsonObject passed as payment notes.
     * @param email       : Email of user.
     * @param phoneNumber : Phone of User.
     */
    @Override
    public void startPayment(final Activity activity, int itemId, int itemType, String title, double price, JSONObject obj, String
                             email, String phoneNumber) {
        // Initialize PaymentViewModel in Current Activity
        paymentViewModel = ViewModelProviders.of(this).get(PaymentViewModel.class);
        // Initialize LoginManager and Headers Map
        loginManager = new LoginManager(activity);
        headers = new HashMap<>();
        headers.put("User-ID", loginManager.getuserid());
        headers.put("Authorization", loginManager.gettoken());


        /**
         * Create RazorPay Checkout with the app logo
         * */
        final Checkout checkout = new Checkout();
        checkout.setImage(R.drawable.logo);

        // Same options as the other overload, except the notes and prefill values come from the
        // caller.
        try {
            JSONObject razorPayOptions = new JSONObject();

            razorPayOptions.put("order_id", paymentViewModel.getRazorPayOrderId());
            razorPayOptions.put("name", "Brightpath");
            razorPayOptions.put("description", title);
            razorPayOptions.put("currency", "INR");
            razorPayOptions.put("amount", price);

            //RazorPay Pre-fill Data for user
            razorPayOptions.put("prefill.email", email);
            razorPayOptions.put("prefill.contact", phoneNumber);

            razorPayOptions.put("payment_capture", 1); // Auto-Capture Payment by Razor-Pay
            razorPayOptions.put("notes", obj);

            /**
             * Open Razorpay-Checkout Activity
             */
            checkout.open(activity, razorPayOptions);

            Log.e(TAG, razorPayOptions.toString());
        } catch (Exception e) {
            Log.e(TAG, getResources().getString(R.string.error_razorpay), e);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The please-wait dialog is dismissed on pause, stop and destroy so it never stays
        // attached to a window that is going away.
        dismissPleaseWaitDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissPleaseWaitDialog();
    }

    @Override
    protected void onStop() {
        super.onStop();
        dismissPleaseWaitDialog();
    }
}
