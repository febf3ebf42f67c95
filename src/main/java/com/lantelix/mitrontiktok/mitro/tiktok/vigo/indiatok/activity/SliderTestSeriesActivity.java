/*
 * Hosts the test-series slider fragment for the id passed in the launching intent, and runs the
 * purchase flow that the fragment starts. startPayment stores the item id, type, title and amount
 * in fields, and the Razorpay callbacks onPaymentSuccess and onPaymentError read them back later,
 * so a payment result must follow a startPayment call on the same instance. A success is first
 * saved through the test-series view model and then posted to the purchase endpoint. A gateway
 * error or a rejected post records a lead and shows the failed-payment dialog. Both server calls
 * share the User-ID and Authorization headers built in onCreate.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.PaymentResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment.TestSeriesSliderFragment;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.PaymentListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.TestSeriesListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.PurchaseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.RetrofitClient;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.PaymentFailedDialog;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.PaymentViewModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.TestSeriesViewModel;
import com.razorpay.PaymentResultListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SliderTestSeriesActivity extends CustomAppCompatActivity implements TestSeriesListener, PaymentResultListener, PaymentListener {
    private static final String TAG = "TestSeriesActivity";
    private TestSeriesViewModel testSeriesViewModel;
    private PaymentViewModel paymentViewModel;
    private LoginManager loginManager;
    private Map<String, String> headers;
    private int itemId;
    private int itemType;
    private String purchaseTitle;
    /**
     * Amount in hundredths of the entered value, set by startPayment; it stays null until
     * startPayment runs.
     */
    private Double purchaseAmount;
    private SliderTestSeriesActivity sliderTestSeriesActivity;
    /**
     * True when launched from a notification; onBackPressed then opens SplashActivity instead of
     * going back.
     */
    private boolean isNotification;
    private ProgressDialog progressDialog;
    private PaymentFailedDialog failedDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window content out of screenshots and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        sliderTestSeriesActivity = this;
        testSeriesViewModel = ViewModelProviders.of(this).get(TestSeriesViewModel.class);
        paymentViewModel = ViewModelProviders.of(this).get(PaymentViewModel.class);
        setContentView(R.layout.activity_slider_test_series);
        Intent intent = getIntent();
        String id = intent.getStringExtra("id");
        isNotification = intent.getBooleanExtra("is_notification", false);
        progressDialog = new ProgressDialog(this);
        loginManager = new LoginManager(this);
        // The fragment receives the test id under the key "testid"; a missing "id" extra is passed
        // on as null.
        Bundle bundle = new Bundle();
        bundle.putString("testid", id);
        // Built once from the values the login manager holds at creation time, then reused by
        // callPurchaseApi and insertLead.
        headers = new HashMap<>();
        headers.put("User-ID", loginManager.getuserid());
        headers.put("Authorization", loginManager.gettoken());
        TestSeriesSliderFragment fragment = new TestSeriesSliderFragment();
        fragment.setArguments(bundle);
        addFragment(fragment);
    }

    /**
     * replace swaps out whatever is in the container, and with no back-stack entry, Back is
     * handled by onBackPressed below.
     */
    private void addFragment(Fragment fragment) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.setting_fragment_container, fragment)
                .commit();
    }

    @Override
    public void onPaymentSuccess(String s) {
        Log.e(TAG, "onPaymentSuccess");
        // With a coupon applied, its code is appended after an underscore: payment id abc with
        // coupon SAVE10 becomes abc_SAVE10. That combined string is both stored and sent as
        // po_code.
        if (paymentViewModel.getDiscount() != null)
            s = s + "_" + paymentViewModel.getDiscount().getCouponCode();
        PurchaseModel purchaseModel =
                new PurchaseModel(Integer.parseInt(loginManager.getuserid()), itemId, s,
                        itemType, String.valueOf(purchaseAmount));
        // Saved before the network call, so the purchase is kept locally until the server accepts
        // it and resetPurchaseModel clears it.
        testSeriesViewModel.savePurchaseModel(purchaseModel);
        callPurchaseApi(s);
    }

    @Override
    public void onPaymentError(int i, String s) {
        Toast.makeText(this, "Transaction Failed", Toast.LENGTH_LONG).show();
        insertLead("Payment Gateway Error");
    }

    @Override
    public void startPayment(int itemId, int itemType, String purchaseTitle, String amount) {
        this.itemId = itemId;
        this.itemType = itemType;
        this.purchaseTitle = "Buying a Test Series : " + purchaseTitle;
        // Example: amount "499" becomes 49900.0, the smallest-unit value Razorpay works in. The
        // same value reaches the purchase API as the string "49900.0".
        this.purchaseAmount = Double.parseDouble(amount) * 100.0;
        startPayment(sliderTestSeriesActivity, itemId, itemType, this.purchaseTitle, purchaseAmount);
    }

    public void callPurchaseApi(String po_code) {
        showDialog();
        RetrofitClient.getInstance().getApi().postPurchase(headers, Integer.parseInt(loginManager.getuserid()), itemId, po_code, itemType, String.valueOf(purchaseAmount))
                .enqueue(new Callback<PaymentResponse>() {
                    @Override
                    public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                        hideDialog();
                        // Only a 2xx response clears the saved purchase and closes the screen. Any
                        // other status leaves the saved purchase in place and records a lead
                        // instead.
                        if (response.isSuccessful()) {
                            testSeriesViewModel.resetPurchaseModel();
                            Toast.makeText(SliderTestSeriesActivity.this, "Transaction Successful", Toast.LENGTH_LONG).show();
                            finish();
                        } else {
                            insertLead("Purchase Table not Updated");
                        }
                    }

                    @Override
                    public void onFailure(Call<PaymentResponse> call, Throwable t) {
                        Log.e(TAG, "onFailure : onPaymentSuccess");
                        // On a transport failure, the identical request with the same po_code is
                        // sent again, and showDialog runs again for it.
                        callPurchaseApi(po_code);
                    }
                });
    }

    @Override
    public void startTransaction(int itemId, int itemType, String code, String title, int payment_type) {
        testSeriesViewModel.callPaymentApi(this, itemId, itemType, code, title, payment_type);
    }

    @Override
    public void startPayTMTransaction(int itemId, String orderId) {
        paymentViewModel.generateChecksum(this, this, orderId, itemId, 3, 0);
    }

    @Override
    public void moveToTestSeriesFragment() {

    }

    @Override
    public void moveToTestTitleFragment() {

    }

    @Override
    public void showDialog() {
        progressDialog.setMessage(getResources().getString(R.string.please_wait_));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void hideDialog() {
        // Dismisses only a dialog that is showing, so the pause, stop and destroy hooks below can
        // all call it without checking.
        if (Objects.nonNull(progressDialog) && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideDialog();
    }

    @Override
    protected void onStop() {
        super.onStop();
        hideDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideDialog();
    }

    @Override
    public void onBackPressed() {
        // Three routes: from a notification, go to the splash screen; if the "previous" extra
        // equals "Eligibility", go back normally; otherwise open MainActivity. finish() runs in
        // every case, and requireNonNull throws when the intent carries no extras.
        if (isNotification)
            startActivity(new Intent(this, SplashActivity.class));
        else if (Objects.equals(Objects.requireNonNull(getIntent().getExtras()).get("previous"), "Eligibility"))
            super.onBackPressed();
        else
            startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar Up button is routed through onBackPressed, and every item is reported as
        // handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void showTransactionFailedDialog() {
        failedDialog = new PaymentFailedDialog(this, this);
        failedDialog.setCancelable(false);
        failedDialog.setCanceledOnTouchOutside(false);
        // Shown after 200 ms. Each call builds a new dialog and replaces the one held in
        // failedDialog.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                failedDialog.show();
            }
        }, 200);
    }

    /**
     * Shows the failed dialog first, then reports the current item and reason to the leads
     * endpoint. The reply body is not used, and only a transport failure is surfaced, as a toast.
     */
    public void insertLead(String reason) {
        showTransactionFailedDialog();
        Call<PaymentResponse> call = RetrofitClient.getInstance().getApi().insertLeads(headers, loginManager.getuserid(),
                itemId, itemType, reason);
        call.enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                if (response.isSuccessful()) {
                }
            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                Toast.makeText(SliderTestSeriesActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
