/*
 * Hosts the course list and course detail screens and runs the purchase flow for a single course
 * or a combo. A bottom sheet lets the user pick one of two payment channels and optionally apply a
 * coupon. The purchase state lives in itemId, itemType and purchaseAmount, which startPayment or
 * showBottomPaymentDialog set before any payment callback reads them. After a Razorpay success,
 * onPaymentSuccess hands a PurchaseModel to CourseViewModel, and callPurchaseApi posts it with the
 * User-ID and Authorization headers built in onCreate. A rejected post or a gateway error goes to
 * insertLead, which shows the failure dialog and reports the error.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.PaymentResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment.CourseDetailFragment;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment.CourseFragment;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.CourseListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.PaymentDiscountListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.PaymentListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.DiscountModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.DiscountRequestModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.PurchaseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.RetrofitClient;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.PaymentFailedDialog;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.ComboViewModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.CourseViewModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.PaymentViewModel;
import com.razorpay.PaymentResultListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CourseActivity extends CustomAppCompatActivity implements CourseListener, PaymentResultListener, PaymentListener, PaymentDiscountListener
{
    private static final String TAG = "CourseActivity";
    private FragmentManager myFragmentManager;
    private FragmentTransaction fragmentTransaction;
    private CourseFragment courseFragment;
    private CourseDetailFragment courseDetailFragment;
    private Bundle bundle;
    /**
     * Alias of this, so anonymous listener classes can pass the activity without writing
     * CourseActivity.this.
     */
    private CourseActivity courseActivity;
    private BottomSheetDialog bottomSheetDialog;
    private LinearLayout submitCoupon;
    private LinearLayout couponLayout, couponMessageLayout;
    private EditText couponText;
    private TextView couponMessage;
    private ImageView couponIcon;
    private PaymentViewModel paymentViewModel;
    private CourseViewModel courseViewModel;
    private LoginManager loginManager;
    /**
     * Built once in onCreate from the stored login, and sent with both the purchase post and the
     * lead report.
     */
    private Map<String, String> headers;
    private ComboViewModel comboViewModel;
    Dialog requestDialog;
    private TextView applyCoupon;
    private ProgressDialog progressDialog;
    private PaymentFailedDialog failedDialog;

    // PURCHASE DATA
    private int itemId;
    private String purchaseTitle;
    /**
     * Set to 1 by the course sheet or 4 by the combo sheet, then overwritten by startPayment with
     * the caller's type; read by the PayTM checksum call, the purchase post and the lead report.
     */
    private int itemType;
    /**
     * Held in hundredths of the entered amount; for example "499" becomes 49900.0, and it is later
     * cast to int and sent as the string "49900".
     */
    private double purchaseAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE stops screenshots and display on non-secure screens for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_course);

        requestDialog = new Dialog(this);

        progressDialog = new ProgressDialog(this);

        courseActivity = this;

        Toolbar toolbar = findViewById(R.id.maintoolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle("");
        else
            Log.e("TOOLBAR", "NULL");
        paymentViewModel = ViewModelProviders.of(this).get(PaymentViewModel.class);

        courseViewModel = ViewModelProviders.of(this).get(CourseViewModel.class);

        comboViewModel = ViewModelProviders.of(this).get(ComboViewModel.class);

        // Both course lists are requested before the fragments attach, using null as the argument.
        courseViewModel.fetchAllCourses(null);
        courseViewModel.fetchMyCourses(null);

        myFragmentManager = getSupportFragmentManager();
        courseFragment =  new CourseFragment();
        courseDetailFragment = new CourseDetailFragment();
        fragmentTransaction = myFragmentManager.beginTransaction();

        // The list fragment is the base screen; replace means the detail fragment can be stacked
        // on top of it later.
        fragmentTransaction.replace(R.id.layout, courseFragment, "COURSE");
        fragmentTransaction.commit();

        bundle = getIntent().getExtras();

        if (bundle != null)
        {
            String screenName = bundle.getString("screenName");
            // Writing the constant first also handles a missing screenName, which leaves only the
            // list shown.
            if ("SEARCH".equals(screenName))
                moveToCourseDetailFragment();
        }
        loginManager =  new LoginManager(courseActivity);

        headers = new HashMap<>();
        headers.put("User-ID", loginManager.getuserid());
        headers.put("Authorization", loginManager.gettoken());

        findViewById(R.id.back).setOnClickListener(view -> onBackPressed());
    }

    /**
     * Its (View) signature fits an XML onClick handler. Each call re-inflates the shared
     * requestDialog and re-registers its buttons, so listeners from an earlier opening do not
     * build up.
     */
    public void OpenPopup(View w) {
        requestDialog.setContentView(R.layout.dialog_request_demo);
        EditText editText = requestDialog.findViewById(R.id.number);
        Button btnClose = requestDialog.findViewById(R.id.submit_request);
        Button btnCancel = requestDialog.findViewById(R.id.cancel_request);
        Objects.requireNonNull(requestDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        requestDialog.show();
        btnCancel.setOnClickListener(view -> requestDialog.dismiss());

        btnClose.setOnClickListener(view -> {
            if (editText.getText().toString().isEmpty()){
                Toast.makeText(getApplicationContext(), "Please Enter your phone number to continue", Toast.LENGTH_LONG).show();
            }
            else if (editText.getText().toString().length() == 10){
                Toast.makeText(getApplicationContext(), "Your Request is successfully Submitted", Toast.LENGTH_LONG).show();
                requestDialog.dismiss();
            }
            else {
                Toast.makeText(getApplicationContext(), "Please Enter 10 digit number", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void showCouponMessage(DiscountModel discount)
    {
        dismissDialog();
        if (discount == null)
        {
            couponLayout.setVisibility(View.GONE);
            couponMessageLayout.setVisibility(View.VISIBLE);
            couponIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_clear_red));
            couponMessage.setTextColor(getResources().getColor(R.color.red_900));
            couponMessage.setText(getResources().getString(R.string.invalid_coupon));
        }
        else
        {
            couponLayout.setVisibility(View.GONE);
            couponMessageLayout.setVisibility(View.VISIBLE);
            couponIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_green));
            couponMessage.setTextColor(getResources().getColor(R.color.success));
            // For example, a discount with percentOff 20 adds " 20% Off" after the success text.
            couponMessage.setText(getResources().getString(R.string.coupon_applied_successfully) + " " + discount.getPercentOff() + "% Off");
        }
    }

    /// DEFAULT METHODS
    @Override
    public void showDialog()
    {
        // The progress dialog cannot be cancelled, so it stays up until dismissDialog or
        // hideDialog closes it.
        progressDialog.setMessage(getResources().getString(R.string.please_wait_));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void dismissDialog()
    {
        if (progressDialog!=null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void hideDialog()
    {
        // Unlike dismissDialog, this also closes the payment bottom sheet; the isShowing checks
        // make repeat calls from several lifecycle hooks harmless.
        if (progressDialog!=null && progressDialog.isShowing())
            progressDialog.dismiss();
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing())
        {
            bottomSheetDialog.dismiss();
        }
    }


    @Override
    protected void onPause()
    {
        super.onPause();

        // Closing both dialogs here, and again in onStop and onDestroy, keeps them from staying
        // attached to a window that is going away.
        hideDialog();
    }

    @Override
    protected void onStop()
    {
        super.onStop();

        hideDialog();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        hideDialog();
    }

    @Override
    public void moveToCourseDetailFragment()
    {
        fragmentTransaction = myFragmentManager.beginTransaction();
        // add keeps the list fragment underneath, and the back stack entry means Back removes only
        // the detail. The same courseDetailFragment instance is reused, so this must not run while
        // it is still added.
        fragmentTransaction.add(R.id.layout, courseDetailFragment, "COURSE_DETAIL");
        fragmentTransaction.addToBackStack("COURSE_DETAIL");
        fragmentTransaction.commit();
    }

    public void nextActivity(String courseid, String testid)
    {
        // Opens MyCourseActivity with the two ids under the extras "courseid" and "testid".
        Intent in = new Intent(CourseActivity.this, MyCourseActivity.class);
        in.putExtra("courseid",courseid);
        in.putExtra("testid",testid);
        startActivity(in);
    }

    @Override
    public void startPayment(int id,int type, String title, String amount, Activity activity)
    {
        itemId = id;
        itemType = type;

        purchaseTitle = "Buying a Course : " + title;
        // Double.parseDouble throws NumberFormatException if the amount text is not numeric; for
        // example "499" becomes 49900.0.
        purchaseAmount = Double.parseDouble(amount)*100;

        // Hands the stored purchase fields to the five-argument startPayment overload; the
        // activity parameter is not used here.
        startPayment(courseActivity, ((int)id), type, purchaseTitle, purchaseAmount);
    }

    @Override
    public void startPayTMTransaction(int id, String checksum, int orderId)
    {
        // Uses the itemType stored by the most recent sheet or startPayment, so a sheet or
        // startPayment must have set it first.
        paymentViewModel.generateChecksum(this, this, checksum, ((int)id), itemType, orderId);
    }

    public void showBottomPaymentDialog(int id, int type, String title, String amount, Activity activity)
    {
        // A new sheet is built on each call and kept in the field so hideDialog can close it.
        bottomSheetDialog = new BottomSheetDialog(this);

        bottomSheetDialog.setContentView(R.layout.dialog_payments);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        // Clears any coupon from an earlier sheet, so a new purchase starts without a discount.
        paymentViewModel.resetDiscountModel();

        itemType = 1;

        LinearLayout paytm = bottomSheetDialog.findViewById(R.id.paytm_layout);
        LinearLayout razorpay = bottomSheetDialog.findViewById(R.id.razorpay_layout);

        razorpay.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                bottomSheetDialog.dismiss();
                // The last argument selects the channel: 0 for the Razorpay row, 1 for the PayTM
                // row. The amount passes through getTransactionPrice before it is sent.
                courseViewModel.callPaymentApi(courseActivity, id, type, title, paymentViewModel.getTransactionPrice(amount), activity, 0);
            }
        });

        paytm.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                bottomSheetDialog.dismiss();
                courseViewModel.callPaymentApi(courseActivity, id, type, title, paymentViewModel.getTransactionPrice(amount), activity, 1);
            }
        });

        // coupon code
        applyCoupon = bottomSheetDialog.findViewById(R.id.apply_coupon);
        // These fields are overwritten on each call, so showCouponMessage always updates the most
        // recently opened sheet.
        couponLayout = bottomSheetDialog.findViewById(R.id.coupon_layout);
        couponText = bottomSheetDialog.findViewById(R.id.coupon_text);
        submitCoupon = bottomSheetDialog.findViewById(R.id.submit_coupon);
        couponMessageLayout = bottomSheetDialog.findViewById(R.id.coupon_message_layout);
        couponIcon = bottomSheetDialog.findViewById(R.id.coupon_icon);
        couponMessage = bottomSheetDialog.findViewById(R.id.coupon_message);

        if(paymentViewModel.isDiscountEnabled())
        {
            applyCoupon.setVisibility(View.VISIBLE);
        }
        else{
            applyCoupon.setVisibility(View.GONE);
        }

        applyCoupon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                couponLayout.setVisibility(View.VISIBLE);
            }
        });

        submitCoupon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (couponText.getText().toString().isEmpty())
                    Toast.makeText(courseActivity, getResources().getString(R.string.coupon_alert), Toast.LENGTH_SHORT).show();
                else
                    paymentViewModel.discount(courseActivity, new DiscountRequestModel(couponText.getText().toString(), "", String.valueOf(type), String.valueOf(id)));


            }
        });

        if (!bottomSheetDialog.isShowing())
            bottomSheetDialog.show();
    }
    public void showBottomPaymentDialog(int id, String amount, Activity activity)
    {
        bottomSheetDialog = new BottomSheetDialog(this);

        bottomSheetDialog.setContentView(R.layout.dialog_payments);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        paymentViewModel.resetDiscountModel();

        // Marks the purchase as a combo; unlike the course sheet, this one also stores the id,
        // because the coupon request below reads the fields.
        itemType = 4;
        itemId = id;

        LinearLayout paytm = bottomSheetDialog.findViewById(R.id.paytm_layout);
        LinearLayout razorpay = bottomSheetDialog.findViewById(R.id.razorpay_layout);

        razorpay.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                bottomSheetDialog.dismiss();
                comboViewModel.callPaymentApi(courseActivity, id, paymentViewModel.getTransactionPrice(amount), activity, 0);
            }
        });

        paytm.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                bottomSheetDialog.dismiss();
                comboViewModel.callPaymentApi(courseActivity, id, paymentViewModel.getTransactionPrice(amount), activity, 1);
            }
        });

        // coupon code
        applyCoupon = bottomSheetDialog.findViewById(R.id.apply_coupon);
        couponLayout = bottomSheetDialog.findViewById(R.id.coupon_layout);
        couponText = bottomSheetDialog.findViewById(R.id.coupon_text);
        submitCoupon = bottomSheetDialog.findViewById(R.id.submit_coupon);
        couponMessageLayout = bottomSheetDialog.findViewById(R.id.coupon_message_layout);
        couponIcon = bottomSheetDialog.findViewById(R.id.coupon_icon);
        couponMessage = bottomSheetDialog.findViewById(R.id.coupon_message);

        if(paymentViewModel.isDiscountEnabled())
        {
            applyCoupon.setVisibility(View.VISIBLE);
        }
        else{
            applyCoupon.setVisibility(View.GONE);
        }

        applyCoupon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                couponLayout.setVisibility(View.VISIBLE);
            }
        });

        submitCoupon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (couponText.getText().toString().isEmpty())
                    Toast.makeText(courseActivity, getResources().getString(R.string.coupon_alert), Toast.LENGTH_SHORT).show();
                else
                    paymentViewModel.discount(courseActivity, new DiscountRequestModel(couponText.getText().toString(), "", String.valueOf(itemType), String.valueOf(itemId)));

            }
        });

        if (!bottomSheetDialog.isShowing())
            bottomSheetDialog.show();
    }
    @Override
    public void onPaymentSuccess(String s)
    {
        // Integer.parseInt on the stored user id throws if it is not numeric, here and in the
        // PurchaseModel and post below.
        Log.e(TAG,Integer.parseInt(loginManager.getuserid())+" "+itemId+" "+s+" "+itemType);
        // An applied coupon is appended to the payment id; for example "abc" with coupon SAVE10
        // becomes "abc_SAVE10", and that string is what gets stored and posted.
        if (paymentViewModel.getDiscount() != null)
            s = s + "_" + paymentViewModel.getDiscount().getCouponCode();

        PurchaseModel purchaseModel = new PurchaseModel(Integer.parseInt(loginManager.getuserid()),itemId,s,itemType,String.valueOf(((int)purchaseAmount)));
        // The purchase is handed to the view model before the network post; it is cleared by
        // resetPurchaseModel only after the server accepts it.
        courseViewModel.savePurchaseModel(purchaseModel);

        callPurchaseApi(s);
    }

    public void callPurchaseApi(String s)
    {
        showDialog();
        Log.e(TAG,"callPurchaseApi : "+s+" "+itemType);
        // The amount is sent as the int-truncated hundredths value, for example "49900".
        RetrofitClient.getInstance().getApi().postPurchase(headers, Integer.parseInt(loginManager.getuserid()),itemId,s,itemType,String.valueOf(((int)purchaseAmount))).enqueue(new Callback<PaymentResponse>()
        {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response)
            {
                hideDialog();

                Log.e(TAG,"postPurchase");
                // A non-2xx response counts as a server-side rejection and goes to insertLead
                // instead of being retried.
                if(response.isSuccessful())
                {
                    courseViewModel.resetPurchaseModel();
                    Toast.makeText(CourseActivity.this,"Transaction Successful",Toast.LENGTH_LONG).show();
                }
                else
                    insertLead("Purchase Table not Updated");
            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t)
            {
                Log.e(TAG,"onFailure : onPaymentSuccess");
                // A network failure calls this method again with the same string, with no delay or
                // attempt limit, so it repeats until some response arrives; each retry shows the
                // progress dialog again.
                callPurchaseApi(s);
            }
        });
    }
    public void insertLead(String error)
    {
        Log.e(TAG,"insertLead : "+loginManager.getuserid()+" "+itemId+" "+itemType+" "+error);
        // The failure dialog is scheduled before the report is sent, so the user sees it whether
        // or not the report gets through.
        showTransactionFailedDialog();
        RetrofitClient.getInstance().getApi().insertLeads(headers, loginManager.getuserid(),itemId,itemType,error).enqueue(new Callback<PaymentResponse>()
        {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response)
            {
                // Any HTTP result is only logged; no retry is made for a lead report.
                Log.e(TAG,"insertLead onResponse "+response.code());
            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t)
            {
                Log.e(TAG,"insertLead onFailure "+t.getMessage());
                Toast.makeText(courseActivity, t.getMessage(), Toast.LENGTH_LONG).show();

            }
        });
    }
    @Override
    public void onPaymentError(int i, String errorDesc)
    {
        // Any exception while reporting is caught and logged, so it does not escape from the
        // Razorpay error callback.
        try{
            Log.e(TAG,"onPaymentError : "+errorDesc+" - i "+i);
            Toast.makeText(courseActivity,getResources().getString(R.string.transaction_failed),Toast.LENGTH_LONG).show();
            insertLead("Payment Gateway Error");
        }catch (Exception w)
        {
            Log.e(TAG,"onPaymentError : "+w.getMessage());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The toolbar home item closes the activity; super still runs for other items.
        if (item.getItemId()==android.R.id.home)
        {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Clears any stored coupon each time the activity comes back to the foreground.
        paymentViewModel.resetDiscountModel();
    }

    @Override
    public void showTransactionFailedDialog()
    {
        // A new non-cancellable dialog is built on each call and kept in the field; only its
        // buttons can close it.
        failedDialog = new PaymentFailedDialog(this, this);
        failedDialog.setCancelable(false);
        failedDialog.setCanceledOnTouchOutside(false);

        // The no-argument Handler binds to the calling thread's looper; show is deferred by 200
        // ms.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                failedDialog.show();
            }
        }, 200);
    }
}
