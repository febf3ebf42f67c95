/*
 * Shows the study-material screens in a secure window and runs their purchase flow.
 * showBottomPaymentDialog lets the user try a coupon and pick one of two payment modes, which go
 * through startTransaction to the view model. startPayment stores the item id, type and scaled
 * amount that the Razorpay callbacks read later. On success the payment id, plus any coupon code,
 * is saved locally through the view model and posted to the server, and the screen closes once the
 * server accepts it. A gateway error or a rejected post records a lead and shows the failure
 * dialog.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.PaymentResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment.StudyFragment;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment.TestTitleFragment;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.PaymentDiscountListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.PaymentListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.TestSeriesListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.DiscountModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.DiscountRequestModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.PurchaseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.RetrofitClient;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.PaymentFailedDialog;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.PaymentViewModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.StudyMaterialViewModel;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StudyMaterialActivity extends CustomAppCompatActivity implements PaymentResultListener, TestSeriesListener, PaymentListener,
        PaymentDiscountListener {

    private static final String TAG = "StudyMaterialActivity";
    /**
     * Auth headers built once in onCreate from the stored user id and token, and sent with every
     * purchase and lead request.
     */
    private Map<String, String> headers;
    private LoginManager loginManager;
    private ProgressDialog progressDialog;
    private PaymentFailedDialog failedDialog;
    private PaymentViewModel paymentViewModel;
    private StudyMaterialViewModel studyMaterialViewModel;
    /**
     * Self reference used where an anonymous listener needs the activity as a Context or callback
     * target.
     */
    private StudyMaterialActivity studyMaterialActivity;
    /**
     * Set by startPayment and read by the success and failure paths, so they describe the last
     * item the user started paying for; both stay 0 until then.
     */
    private int itemId;
    private int itemType;
    /**
     * The coupon views live inside the bottom sheet; they stay null until showBottomPaymentDialog
     * looks them up, and each new sheet replaces them.
     */
    private TextView applyCoupon;
    private ImageView couponIcon;
    private EditText couponText;
    private BottomSheetDialog bottomSheetDialog;
    private String purchaseTitle;
    private LinearLayout couponLayout;
    private LinearLayout couponMessageLayout;
    private TextView couponMessage;
    /**
     * Price times 100 as set by startPayment, e.g. "49.50" becomes 4950.0, which is sent to the
     * server as the text "4950.0".
     */
    private Double purchaseAmount;
    private LinearLayout submitCoupon;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window's content out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        studyMaterialActivity = this;
        progressDialog = new ProgressDialog(this);
        // ViewModelProviders scopes both view models to this activity, so the same instances
        // survive configuration changes.
        paymentViewModel = ViewModelProviders.of(this).get(PaymentViewModel.class);
        setContentView(R.layout.activity_study_material);
        Toolbar myToolbar = findViewById(R.id.maintoolbar);
        setSupportActionBar(myToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_icons8_go_back);
        } else {
            Log.e("TOOLBAR", "NULL");
        }

        studyMaterialViewModel = ViewModelProviders.of(this).get(StudyMaterialViewModel.class);
        // Loads Razorpay checkout resources ahead of the first payment.
        Checkout.preload(this);

        addFragment(new StudyFragment());


        loginManager = new LoginManager(this);
        headers = new HashMap<>();
        headers.put("User-ID", loginManager.getuserid());
        headers.put("Authorization", loginManager.gettoken());
    }


    /**
     * Replaces the container's fragment without adding to the back stack, so Back leaves the
     * activity instead of returning to the previous fragment.
     */
    private void addFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().
                replace(R.id.fragment_container,
                        fragment).commit();
    }


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar up arrow closes the activity, and the item is still passed on to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onPaymentSuccess(String s) {
        // Integer.parseInt throws NumberFormatException if the stored user id is not numeric, here
        // and in the purchase call.
        Log.e("StudyMaterialActivity", Integer.parseInt(loginManager.getuserid())
                + " " + itemId + " " + s + " " + itemType);

        // With a coupon applied, its code is appended to the payment id, e.g. "abc" with coupon
        // "SAVE10" becomes "abc_SAVE10". That combined string is both saved and posted.
        if (paymentViewModel.getDiscount() != null)
            s += "_" + (paymentViewModel.getDiscount().getCouponCode());

        PurchaseModel purchaseModel = new PurchaseModel(Integer.parseInt(loginManager.getuserid()),
                itemId, s, itemType, String.valueOf(purchaseAmount));
        // Saved through the view model before the network call, and cleared only once the server
        // accepts the purchase.
        studyMaterialViewModel.savePurchaseModel(purchaseModel);
        callPurchaseApi(s);
    }


    /**
     * Shows the failure dialog first, then reports the item and reason to the server. A successful
     * response needs no further action, and a network failure only shows its message as a toast.
     */
    public void insertLead(String reason) {
        showTransactionFailedDialog();
        RetrofitClient.getInstance().getApi().insertLeads(headers, loginManager.getuserid(), itemId, 2, reason).enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                if (response.isSuccessful()) {
                }
            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                Toast.makeText(StudyMaterialActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onPaymentError(int i, String s) {
        Toast.makeText(this, "Transaction Failed", Toast.LENGTH_LONG).show();
        // Every gateway error, whatever its code i and message s, is reported with this same
        // reason.
        insertLead("Payment Gateway Error");
    }


    /**
     * Left empty, because this screen has no test-series fragment to switch to.
     */
    @Override
    public void moveToTestSeriesFragment() {

    }

    @Override
    public void moveToTestTitleFragment() {

        // Swaps the test title list in for the current fragment.
        addFragment(new TestTitleFragment());
    }

    /**
     * Called with the chosen item before checkout; the stored id, type and amount are what
     * onPaymentSuccess uses later. Double.parseDouble throws if the price is not a number.
     */
    @Override
    public void startPayment(int itemId, int itemType, String itemName, String discountPrice) {
        this.itemId = itemId;
        this.itemType = itemType;
        purchaseTitle = "Buying a PDF : " + itemName;
        purchaseAmount = Double.parseDouble(discountPrice) * 100;
        startPayment(studyMaterialActivity, itemId, itemType,
                purchaseTitle, purchaseAmount);
    }


    @Override
    public void startTransaction(int itemId, int itemType, String itemName, String discountPrice, int paymentMode) {
        // Passes on the price that paymentViewModel derives from discountPrice, not discountPrice
        // itself.
        studyMaterialViewModel.callPaymentApi(this, itemId, itemType, itemName,
                paymentViewModel.getTransactionPrice(discountPrice), paymentMode);
    }

    /**
     * Shows the result of a coupon check. Null means the coupon was rejected; otherwise the
     * percent off is shown, e.g. 10 gives the applied text followed by "10% Off". Either way the
     * coupon entry row is hidden and the message row is shown, using the views set up by
     * showBottomPaymentDialog.
     */
    @Override
    public void showCouponMessage(DiscountModel model) {
        dismissDialog();
        if (model == null) {
            couponLayout.setVisibility(View.GONE);
            couponMessageLayout.setVisibility(View.VISIBLE);
            couponIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_clear_red));
            couponMessage.setTextColor(getResources().getColor(R.color.red_900));
            couponMessage.setText(getResources().getString(R.string.invalid_coupon));
        } else {
            couponLayout.setVisibility(View.GONE);
            couponMessageLayout.setVisibility(View.VISIBLE);
            couponIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_green));
            couponMessage.setTextColor(getResources().getColor(R.color.success));
            couponMessage.setText(getResources().getString(R.string.coupon_applied_successfully) + " " + model.getPercentOff() + "% Off");
        }
    }

    @Override
    public void showDialog() {
        // The dialog cannot be cancelled with Back, so it stays until dismissDialog, hideDialog or
        // a lifecycle hook closes it.
        progressDialog.setMessage(getResources().getString(R.string.please_wait_));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void dismissDialog() {
        if (progressDialog != null)
            if (progressDialog.isShowing())
                progressDialog.dismiss();
    }

    /**
     * Also closes the payment bottom sheet, which dismissDialog leaves open. The isShowing checks
     * make this a no-op when nothing is on screen.
     */
    @Override
    public void hideDialog() {
        if (progressDialog != null)
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        if (bottomSheetDialog != null)
            if (bottomSheetDialog.isShowing())
                bottomSheetDialog.dismiss();
    }

    /**
     * Builds a fresh payment sheet on each call and clears any earlier discount, so a coupon
     * applies only to this item.
     */
    public void showBottomPaymentDialog(int itemId, int itemType, String desc, String price) {

        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(R.layout.dialog_payments);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        paymentViewModel.resetDiscountModel();

        LinearLayout paytmLayout = bottomSheetDialog.findViewById(R.id.paytm_layout);
        LinearLayout razorPayLayout = bottomSheetDialog.findViewById(R.id.razorpay_layout);

        applyCoupon = bottomSheetDialog.findViewById(R.id.apply_coupon);
        couponLayout = bottomSheetDialog.findViewById(R.id.coupon_layout);
        couponText = bottomSheetDialog.findViewById(R.id.coupon_text);
        submitCoupon = bottomSheetDialog.findViewById(R.id.submit_coupon);
        couponMessageLayout = bottomSheetDialog.findViewById(R.id.coupon_message_layout);
        couponIcon = bottomSheetDialog.findViewById(R.id.coupon_icon);
        couponMessage = bottomSheetDialog.findViewById(R.id.coupon_message);


        // The coupon link appears only when the view model reports that discounts are enabled.
        if (paymentViewModel.isDiscountEnabled())
            applyCoupon.setVisibility(View.VISIBLE);
        else
            applyCoupon.setVisibility(View.GONE);

        applyCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                couponLayout.setVisibility(View.VISIBLE);
            }
        });

        submitCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a completely empty entry is refused; text made of spaces is sent as typed.
                if (couponText.getText().toString().isEmpty())
                    Toast.makeText(studyMaterialActivity,
                            getResources().getString(R.string.coupon_alert),
                            Toast.LENGTH_SHORT).show();
                else
                    paymentViewModel.discount(studyMaterialActivity,
                            new DiscountRequestModel(couponText.getText().toString(), "",
                                    String.valueOf(itemType), String.valueOf(itemId)));
            }
        });


        // The Razorpay row uses payment mode 0 and the Paytm row uses 1. In both cases the sheet
        // is dismissed before the transaction starts.
        razorPayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                startTransaction(itemId, itemType, desc, price, 0);
            }
        });


        paytmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                startTransaction(itemId, itemType, desc, price, 1);
            }
        });


        if (!bottomSheetDialog.isShowing())
            bottomSheetDialog.show();
    }

    /**
     * Pause, stop and destroy each close both dialogs, so neither outlives the visible screen.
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

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any applied coupon each time the screen comes back to the foreground.
        paymentViewModel.resetDiscountModel();
    }


    /**
     * Posts the purchase with the stored id and amount while a blocking progress dialog shows. An
     * accepted response clears the saved purchase and closes the screen, and a rejected one is
     * recorded as a lead. A network failure calls this method again with the same string,
     * repeating until some response arrives.
     */
    public void callPurchaseApi(String s) {

        showDialog();
        RetrofitClient.getInstance().getApi().postPurchase(headers,
                Integer.parseInt(loginManager.getuserid()), itemId, s, 2, String.valueOf(purchaseAmount))
                .enqueue(new Callback<PaymentResponse>() {
                    @Override
                    public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                        hideDialog();

                        if (response.isSuccessful()) {
                            studyMaterialViewModel.resetPurchaseModel();
                            Toast.makeText(StudyMaterialActivity.this,
                                    getResources().getString(R.string.transaction_successful),
                                    Toast.LENGTH_LONG).show();
                            finish();
                        } else {
                            insertLead("Purchase Table not Updated");
                        }
                    }

                    @Override
                    public void onFailure(Call<PaymentResponse> call, Throwable t) {
                        Log.e("StudyMaterialActivity", "onFailure : onPaymentSuccess");
                        callPurchaseApi(s);
                    }
                });

    }


    /**
     * Starts the Paytm path by having paymentViewModel generate a checksum for the item, with this
     * activity as both of its first two arguments.
     */
    @Override
    public void startPayTMTransaction(int itemID, String description) {
        paymentViewModel.generateChecksum(this, this, description, itemID, 2, 0);

    }

    /**
     * Builds a new dialog on each call that cannot be cancelled by Back or an outside touch. It is
     * shown 200 ms later through a Handler on the calling thread's looper.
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
