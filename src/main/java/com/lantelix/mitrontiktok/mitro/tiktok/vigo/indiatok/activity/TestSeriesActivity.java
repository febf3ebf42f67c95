/*
 * Shows test series in a secure window, switching one container between a series list and a title
 * list, and handles Razorpay and Paytm purchases for them. onCreate loads paid and free series,
 * builds the auth headers and picks the first fragment from the screenName extra. startPayment
 * stores the item id, type and scaled amount that onPaymentSuccess and callPurchaseApi read later,
 * so it must run before those callbacks. A confirmed purchase is saved locally, posted to the
 * server with retries on network failure, and then closes the screen. A gateway error or a
 * rejected post records a lead and shows the failure dialog.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.PaymentResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment.TestSeriesFragment;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment.TestTitleFragment;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TestSeriesActivity extends CustomAppCompatActivity implements TestSeriesListener, PaymentResultListener, PaymentListener {

    private static final String TAG = "TestSeriesActivity";
    /**
     * Both fragments are created once and reused on every switch. The tags given in the
     * transactions are how onBackPressed finds them.
     */
    private TestTitleFragment testTitleFragment;
    private TestSeriesFragment testSeriesFragment;
    private TestSeriesActivity testSeriesActivity;
    private ProgressDialog progressDialog;
    private FrameLayout layout;
    private TestSeriesViewModel testSeriesViewModel;
    /**
     * Holds only the most recent transaction; each move method begins and commits a new one.
     */
    private FragmentTransaction fragmentTransaction;
    private FragmentManager myFragmentManager;
    private Map<String, String> headers;
    private LoginManager loginManager;
    private PaymentViewModel paymentViewModel;
    private PaymentFailedDialog failedDialog;
    private String purchaseTitle;
    private int itemId;
    private int itemType;
    private Bundle bundle;
    /**
     * Price times 100 from startPayment, e.g. "199" becomes 19900.0, which is sent as the text
     * "19900.0".
     */
    private Double purchaseAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        testSeriesActivity = this;
        progressDialog = new ProgressDialog(this);
        setContentView(R.layout.activity_test_series);
        layout = findViewById(R.id.layout);
        Toolbar myToolbar = findViewById(R.id.maintoolbar);
        setSupportActionBar(myToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        } else {
            Log.e("TOOLBAR", "NULL");
        }

        paymentViewModel = ViewModelProviders.of(this).get(PaymentViewModel.class);
        testSeriesViewModel = ViewModelProviders.of(this).get(TestSeriesViewModel.class);
        // Both fetches start with a null argument before any fragment is shown.
        testSeriesViewModel.fetchTestSeries(null);
        testSeriesViewModel.fetchFreeTestSeries(null);

        myFragmentManager = getSupportFragmentManager();
        testSeriesFragment = new TestSeriesFragment();
        testTitleFragment = new TestTitleFragment();
        loginManager = new LoginManager(this);
        headers = new HashMap<>();
        headers.put("User-ID", loginManager.getuserid());
        headers.put("Authorization", loginManager.gettoken());

        // Opening with screenName "SEARCH" goes straight to the title list; a missing bundle or
        // any other value shows the series list.
        bundle = getIntent().getExtras();
        if (bundle != null && "SEARCH".equals(bundle.getString("screenName")))
            moveToTestTitleFragment();
        else
            moveToTestSeriesFragment();

    }


    @Override
    public void onPaymentSuccess(String s) {
        Log.e(TAG, "onPaymentSuccess");
        // Any coupon code is appended to the payment id after an underscore before the id is saved
        // and posted.
        if (paymentViewModel.getDiscount() != null)
            s += "_" + (paymentViewModel.getDiscount().getCouponCode());

        PurchaseModel purchaseModel = new PurchaseModel(Integer.parseInt(loginManager.getuserid()),
                itemId, s, itemType, String.valueOf(purchaseAmount));
        testSeriesViewModel.savePurchaseModel(purchaseModel);
        callPurchaseApi(s);
    }

    /**
     * Posts the stored purchase behind a blocking progress dialog. Success clears the saved model
     * and finishes the activity, and a rejection becomes a lead. A network failure retries with
     * the same string until some response arrives.
     */
    public void callPurchaseApi(String s) {

        showDialog();
        RetrofitClient.getInstance().getApi().postPurchase(headers,
                Integer.parseInt(loginManager.getuserid()), itemId, s, itemType, String.valueOf(purchaseAmount))
                .enqueue(new Callback<PaymentResponse>() {
                    @Override
                    public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                        hideDialog();

                        if (response.isSuccessful()) {
                            testSeriesViewModel.resetPurchaseModel();
                            Toast.makeText(TestSeriesActivity.this, getResources().getString(R.string.transaction_successful),
                                    Toast.LENGTH_LONG).show();
                            finish();
                        } else {
                            insertLead("Purchase Table not Updated");
                        }
                    }

                    @Override
                    public void onFailure(Call<PaymentResponse> call, Throwable t) {
                        Log.e(TAG, "onFailure : onPaymentSuccess");
                        callPurchaseApi(s);
                    }
                });

    }

    @Override
    public void onPaymentError(int i, String s) {
        Log.e(TAG, "onPaymentError :" + s);
        Toast.makeText(this, getResources().getString(R.string.transaction_failed), Toast.LENGTH_LONG).show();
        // Every gateway error gets the same lead reason, whatever its code i.
        insertLead("Payment Gateway Error");
    }

    /**
     * The failure dialog comes first, then the lead request reports the item and reason. Only a
     * network failure gives the user further feedback, as a toast.
     */
    public void insertLead(String reason) {
        showTransactionFailedDialog();
        RetrofitClient.getInstance().getApi().insertLeads(headers, loginManager.getuserid(), itemId, itemType, reason).enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                if (response.isSuccessful()) {
                }
            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                Toast.makeText(TestSeriesActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * replace drops whatever fragment is in R.id.layout and adds nothing to the back stack, so
     * back navigation is handled in onBackPressed.
     */
    @Override
    public void moveToTestTitleFragment() {
        fragmentTransaction = myFragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.layout, testTitleFragment, "TEST_TITLE");
        fragmentTransaction.commit();
    }

    @Override
    public void moveToTestSeriesFragment() {
        fragmentTransaction = myFragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.layout, testSeriesFragment, "TEST_SERIES");
        fragmentTransaction.commit();
    }

    /**
     * Stores the item for the payment callbacks, and passes the title and amount to the
     * superclass's startPayment. Double.parseDouble throws if discountPrice is not a number.
     */
    @Override
    public void startPayment(int itemId, int itemType, String itemName, String discountPrice) {
        this.itemId = itemId;
        this.itemType = itemType;
        purchaseTitle = "Buying a Test Series : " + itemName;
        purchaseAmount = Double.parseDouble(discountPrice) * 100;
        startPayment(testSeriesActivity, itemId, itemType,
                purchaseTitle, purchaseAmount);
    }


    /**
     * Passes discountPrice to the view model unchanged.
     */
    @Override
    public void startTransaction(int itemId, int itemType, String itemName, String discountPrice, int paymentMode) {
        testSeriesViewModel.callPaymentApi(this, itemId, itemType, itemName,
                discountPrice, paymentMode);
    }

    @Override
    public void showDialog() {
        progressDialog.setMessage(getResources().getString(R.string.please_wait_));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Does nothing when the dialog isn't showing, so the lifecycle hooks below can call it
     * repeatedly.
     */
    @Override
    public void hideDialog() {
        if (progressDialog != null)
            if (progressDialog.isShowing())
                progressDialog.dismiss();
    }

    /**
     * Pause, stop and destroy each close the progress dialog so it does not outlive the screen.
     */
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

    /**
     * Starts the Paytm path by having paymentViewModel generate a checksum for the item, with this
     * activity as both of its first two arguments.
     */
    @Override
    public void startPayTMTransaction(int itemID, String description) {
        paymentViewModel.generateChecksum(this, this, description, itemID, 3, 0);

    }

    /**
     * From the title list, Back finishes this activity and starts it again with screenName
     * removed, so the new instance opens on the series list. From the series list it acts as a
     * normal Back. If neither fragment is visible, nothing happens.
     */
    @Override
    public void onBackPressed() {
        TestTitleFragment testTitleFragment = (TestTitleFragment) myFragmentManager.findFragmentByTag("TEST_TITLE");
        if (testTitleFragment != null && testTitleFragment.isVisible()) {
            // Restart the activity to return to the test series list
            TestSeriesActivity.this.finish();
            getIntent().removeExtra("screenName");
            startActivity(getIntent());
        }

        TestSeriesFragment testSeriesFragment = (TestSeriesFragment) myFragmentManager.findFragmentByTag("TEST_SERIES");
        if (testSeriesFragment != null && testSeriesFragment.isVisible()) {
            super.onBackPressed();
        }

    }

    /**
     * The up arrow acts like Back, and every item is reported as handled by returning true.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }


    /**
     * Builds a new dialog on each call that cannot be cancelled. It is shown 200 ms later through
     * a Handler bound to the calling thread's looper.
     */
    @Override
    public void showTransactionFailedDialog() {

        failedDialog = new PaymentFailedDialog(this, this);
        failedDialog.setCancelable(false);
        failedDialog.setCanceledOnTouchOutside(false);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                failedDialog.show();
            }
        }, 200);
    }


}
