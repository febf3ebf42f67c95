/*
 * Shows one course, fetched by the id passed in the launching intent, and lets the user buy it or
 * ask for a demo. onCreate builds the User-ID and Authorization headers from LoginManager and
 * requests the course. The response callback stores courseModel, fills the views and starts the
 * YouTube fragment with a video id cut from the demo URL. Buying opens a bottom sheet where a
 * coupon can be checked through PaymentViewModel and a gateway picked; CourseViewModel and
 * PaymentViewModel then call back into this screen through its listener methods. A successful
 * payment posts the purchase, while gateway errors or rejected posts record a lead and show a
 * failure dialog.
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
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragmentX;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.MySpannable;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.PaymentResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.SliderCourseResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.CourseDetailListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.PaymentDiscountListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.PaymentListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.CourseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.DiscountModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.DiscountRequestModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.PurchaseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.RetrofitClient;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.NetworkCheck;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.PaymentFailedDialog;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.YouTubePlayerConfig;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.CourseViewModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.PaymentViewModel;
import com.razorpay.PaymentResultListener;

import in.aabhasjindal.otptextview.OtpTextView;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Razorpay reports results through PaymentResultListener's onPaymentSuccess and onPaymentError.
 * The view models call back through the course, payment and discount listener interfaces. Most of
 * those callbacks read courseModel, so they must not run before the course response has arrived.
 */
public class SliderCourseActivity extends CustomAppCompatActivity implements PaymentResultListener, CourseDetailListener, PaymentListener, PaymentDiscountListener {


    private static final String TAG = "SliderActivity";
    private Dialog checkOTPDialog;
    private TextView otpSubmit, cancelOtpDialog, txtOTPNumber;
    private OtpTextView otpTextView;
    /**
     * A reference to this activity for anonymous listeners, where a bare this would mean the
     * listener object.
     */
    private SliderCourseActivity sliderActivity;
    private ImageView couponIcon;
    private TextView applyCoupon;
    private EditText couponText;
    private LinearLayout pdfLayout, buyCourse, submitCoupon, couponLayout;
    private LinearLayout testLayout;
    private LinearLayout couponMessageLayout;
    private RelativeLayout ytPlayerView;
    private ImageView videoThumbnail;
    private TextView name, description, video, pdf, test, price, couponMessage;
    private LinearLayout videoLayout, requestDemo;
    private YouTubePlayerSupportFragmentX youTubePlayerSupportFragmentX;
    YouTubePlayer.OnInitializedListener onInitializedListener;
    private TextView feature1, feature2, feature3, feature4, feature5;
    /**
     * Holds the "url" intent extra, which is only logged; the course callback declares its own
     * local url that hides this field.
     */
    String url;

    /**
     * Set from the intent id in getSelectedCourse, then sent with every purchase, lead and
     * Razorpay call.
     */
    private int itemId;
    /**
     * Both places that assign it use 1, the same type value that the buy button and the coupon
     * request pass for a course.
     */
    private int itemType = 1;
    private PaymentViewModel paymentViewModel;

    private CourseModel courseModel;
    private CourseViewModel courseViewModel;
    private PaymentFailedDialog failedDialog;
    private ProgressDialog progressDialog;
    private boolean isNotification;

    private BottomSheetDialog bottomSheetDialog;

    private Dialog requestDialog;
    private EditText phoneNumber;
    private Button submit, cancel;
    /**
     * Points at this activity and is passed to the demo-request calls on CourseViewModel, so their
     * results come back here.
     */
    private CourseDetailListener courseDetailListener;

    private LoginManager loginManager;
    /**
     * Built once in onCreate and reused by every Retrofit call in this class. It must be filled
     * before getSelectedCourse, which sends it.
     */
    private Map<String, String> headers;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE keeps the window out of screenshots and screen recordings.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        loginManager = new LoginManager(this);
        courseDetailListener = this;
        courseViewModel = ViewModelProviders.of(this).get(CourseViewModel.class);
        setContentView(R.layout.activity_slider);
        requestDialog = new Dialog(this);
        // Looked up after setContentView because the player fragment is declared in the inflated
        // layout.
        youTubePlayerSupportFragmentX = (YouTubePlayerSupportFragmentX) getSupportFragmentManager().findFragmentById(R.id.youtube_player_view);
        sliderActivity = this;
        paymentViewModel = ViewModelProviders.of(this).get(PaymentViewModel.class);
        progressDialog = new ProgressDialog(this);

        headers = new HashMap<>();
        headers.put("User-ID", loginManager.getuserid());
        headers.put("Authorization", loginManager.gettoken());


        Intent intent = getIntent();
        String id = intent.getStringExtra("id");
        url = intent.getStringExtra("url");
        Log.e(TAG, "ID : " + id + " URL : " + url);

        // The request starts before the views below are looked up. This works because Retrofit
        // delivers the response on the main thread after onCreate has returned, when every field
        // is set. The id extra must be a numeric string, or Integer.parseInt throws.
        getSelectedCourse(id);

        videoLayout = findViewById(R.id.video_layout);
        pdfLayout = findViewById(R.id.pdf_layout);
        testLayout = findViewById(R.id.test_layout);
        ytPlayerView = findViewById(R.id.yt_view);
        videoThumbnail = findViewById(R.id.thumbnail);
        // Thumbnail, count labels and feature rows start hidden; the course callback reveals only
        // what the response supplies.
        videoThumbnail.setVisibility(View.GONE);
        name = findViewById(R.id.name);
        video = findViewById(R.id.video);
        video.setVisibility(View.GONE);
        pdf = findViewById(R.id.pdf);
        pdf.setVisibility(View.GONE);
        test = findViewById(R.id.test);
        test.setVisibility(View.GONE);
        requestDemo = findViewById(R.id.request_demo);
        price = findViewById(R.id.price);
        feature1 = findViewById(R.id.feature_1);
        feature2 = findViewById(R.id.feature_2);
        feature3 = findViewById(R.id.feature_3);
        feature4 = findViewById(R.id.feature_4);
        feature5 = findViewById(R.id.feature_5);
        feature1.setVisibility(View.GONE);
        feature2.setVisibility(View.GONE);
        feature3.setVisibility(View.GONE);
        feature4.setVisibility(View.GONE);
        feature5.setVisibility(View.GONE);
        description = findViewById(R.id.description);
        buyCourse = findViewById(R.id.buy_course);

        // Decides where onBackPressed sends the user.
        isNotification = intent.getBooleanExtra("is_notification", false);


        buyCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before the course response arrives are ignored.
                if (courseModel != null) {
                    Log.e(TAG, courseModel.toString());
                    // The price string must be a whole number. For example, "499" becomes 49900,
                    // the amount in hundredths of the currency unit.
                    showBottomPaymentDialog(Integer.parseInt(courseModel.getId()), 1, courseModel.getCourseName(), Integer.parseInt(courseModel.getPrice()) * 100, SliderCourseActivity.this);
                }
            }
        });


        requestDemo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openRequestDemoDialog();
            }
        });
    }

    /**
     * Has the public (View) signature used by android:onClick. It reuses the dialog made in
     * onCreate. Its check is local only: any 10-character entry shows the success toast and closes
     * the dialog, and nothing is sent.
     */
    public void OpenPopup(View view) {
        requestDialog.setContentView(R.layout.dialog_request_demo);
        EditText phoneNumber = requestDialog.findViewById(R.id.number);
        Button submitRequest = requestDialog.findViewById(R.id.submit_request);
        Button cancel = requestDialog.findViewById(R.id.cancel_request);
        Objects.requireNonNull(requestDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        requestDialog.show();

        cancel.setOnClickListener(view1 -> {
            requestDialog.dismiss();
        });

        submitRequest.setOnClickListener(view1 -> {


            // Three cases: empty asks for a number, exactly 10 characters succeeds, and any other
            // length asks for 10 digits.
            if (phoneNumber.getText().toString().isEmpty()) {
                Toast.makeText(getApplicationContext(), "Please Enter your phone number to continue", Toast.LENGTH_LONG).show();
            } else if (phoneNumber.getText().toString().length() == 10) {
                Toast.makeText(getApplicationContext(), "Your Request is successfully Submitted", Toast.LENGTH_LONG).show();
                requestDialog.dismiss();
            } else
                Toast.makeText(getApplicationContext(), "Please Enter 10 digit number", Toast.LENGTH_LONG).show();


        });


    }


    private void getSelectedCourse(String id) {

        // Parsed here so the later payment and lead calls can send it as an int.
        itemId = Integer.parseInt(id);
        itemType = 1;

        // When offline, nothing is requested and the screen keeps its initial hidden state.
        if (NetworkCheck.isConnect(this)) {
            Map<String, String> params = new HashMap<>();
            params.put("id", id);
            Log.e(TAG, params.toString());
            RetrofitClient.getInstance().getApi().getCourseByid(headers, params).enqueue(new Callback<SliderCourseResponse>() {
                @Override
                public void onResponse(Call<SliderCourseResponse> call, Response<SliderCourseResponse> response) {
                    if (response.isSuccessful() && response.code() < 300) {

                        if (response.body().getData() != null) {
                            // Only the first course in the returned list is used.
                            courseModel = response.body().getData().get(0);

                            // Takes the text after the last "=", so a link ending in
                            // "watch?v=abc123" gives "abc123". Without any "=", lastIndexOf
                            // returns -1 and substring(0) returns the whole string, so the length
                            // check below switches to the text after the last "/". A short link
                            // ending in "/abc123" also gives "abc123".
                            String url = courseModel.getCourseDemoVideo().substring(courseModel.getCourseDemoVideo().lastIndexOf("=") + 1);
                            if (url.length() == courseModel.getCourseDemoVideo().length() || url.isEmpty()) {
                                url = courseModel.getCourseDemoVideo().substring(courseModel.getCourseDemoVideo().lastIndexOf("/") + 1);
                            }
                            // url cannot be null here, but it is empty when the demo link ends in
                            // "/". In that case the player is hidden and the thumbnail is loaded
                            // with Glide instead. The player is still initialized below.
                            if (url == null || url.isEmpty()) {
                                ytPlayerView.setVisibility(View.GONE);
                                videoThumbnail.setVisibility(View.VISIBLE);
                                Glide.with(getApplicationContext()).load(courseModel.getCourseThumbnail()).into(videoThumbnail);
                            }
                            Log.e(TAG, " " + courseModel.toString());

                            // An effectively final copy that the anonymous listener can capture.
                            String finalUrl = url;
                            onInitializedListener = new YouTubePlayer.OnInitializedListener() {
                                @Override
                                public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
                                    player.loadVideo(finalUrl);
                                }

                                @Override
                                public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {

                                }
                            };

                            // Initialization is asynchronous. On success the video is loaded by
                            // its id; a failure is ignored and leaves the player empty.
                            youTubePlayerSupportFragmentX.initialize(YouTubePlayerConfig.getApiKey(), onInitializedListener);
                            name.setText(courseModel.getCourseName());
                            description.setText(courseModel.getCourseDescription());

                            // Counts characters of the displayed text. Anything over 200
                            // characters is folded to 3 lines with an expand link.
                            if (description.length() > 200) {
                                makeTextViewResizable(description,
                                        3, getString(R.string.view_full_description), true);
                            }

                            // Each label is the count from the model followed by a resource word.
                            video.setText(String.format("%s %s", courseModel.getVideoCount(), getResources().getString(R.string.video)));
                            pdf.setText(String.format("%s %s", courseModel.getPdfCount(), getResources().getString(R.string.course_pdf)));
                            test.setText(String.format("%s %s", courseModel.getTestCount(), getResources().getString(R.string.tests)));
                            price.setText(courseModel.getPrice());

                            // Each feature row is shown only when its text is non-null and
                            // non-empty; the others stay hidden.
                            if (courseModel.getCourseFeature1() != null && !courseModel.getCourseFeature1().isEmpty()) {
                                feature1.setVisibility(View.VISIBLE);
                                feature1.setText(courseModel.getCourseFeature1());
                            }

                            if (courseModel.getCourseFeature2() != null && !courseModel.getCourseFeature2().isEmpty()) {
                                feature2.setVisibility(View.VISIBLE);
                                feature2.setText(courseModel.getCourseFeature2());
                            }


                            if (courseModel.getCourseFeature3() != null && !courseModel.getCourseFeature3().isEmpty()) {
                                feature3.setVisibility(View.VISIBLE);
                                feature3.setText(courseModel.getCourseFeature3());
                            }


                            if (courseModel.getCourseFeature4() != null && !courseModel.getCourseFeature4().isEmpty()) {
                                feature4.setVisibility(View.VISIBLE);
                                feature4.setText(courseModel.getCourseFeature4());
                            }


                            if (courseModel.getCourseFeature5() != null && !courseModel.getCourseFeature5().isEmpty()) {
                                feature5.setVisibility(View.VISIBLE);
                                feature5.setText(courseModel.getCourseFeature5());
                            }

                            // Comparing against the literal lets a null flag fall through to
                            // hiding the demo button.
                            if ("1".equals(courseModel.getDemoEnabled())) {
                                requestDemo.setVisibility(View.VISIBLE);
                            } else {
                                requestDemo.setVisibility(View.GONE);
                            }

                        }
                    }
                }

                @Override
                public void onFailure(Call<SliderCourseResponse> call, Throwable t) {
                    // Logged under the literal tag "TAG", not the class constant.
                    Log.e("TAG", "Slider Failure : " + t.toString());
                    Toast.makeText(SliderCourseActivity.this, getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    @Override
    public void onPaymentSuccess(String trans_id) {
        // trans_id is the id that Razorpay reports for the completed payment.
        Log.e(TAG, Integer.parseInt(loginManager.getuserid()) + " " + itemId + " " + trans_id + " " + itemType);
        // With a coupon applied, its code is appended after an underscore. For example, id "X1"
        // with code "SAVE10" becomes "X1_SAVE10".
        if (paymentViewModel.getDiscount() != null) {
            trans_id = trans_id + "_" + paymentViewModel.getDiscount().getCouponCode();
        }
        // getTransactionPrice turns the list price into a decimal string, which is scaled by 100
        // and truncated to int; "449.5" gives "44950". The model is saved in CourseViewModel
        // before posting and cleared only when the post succeeds.
        PurchaseModel model = new PurchaseModel(Integer.parseInt(loginManager.getuserid()), itemId, trans_id, itemType, String.valueOf((int) (Double.parseDouble(paymentViewModel.getTransactionPrice(courseModel.getPrice())) * 100)));
        courseViewModel.savePurchaseModel(model);
        callPurchaseApi(trans_id);

    }

    @Override
    public void onPaymentError(int i, String s) {
        // The lead reason marks this as a gateway failure; insertLead also shows the failure
        // dialog.
        Toast.makeText(this, "Transaction Failed", Toast.LENGTH_LONG).show();
        Log.e(TAG, "onPaymentError");
        insertLead("Payment Gateway Error");
    }

    @Override
    public void showCouponMessage(DiscountModel model) {
        // Closes the progress dialog left open by the coupon request. The coupon views belong to
        // the bottom sheet, so showBottomPaymentDialog must have run first. A null model means the
        // coupon was rejected.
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
            // Appends the percentage, for example "... 10% Off".
            couponMessage.setText(getResources().getString(R.string.coupon_applied_successfully) + " " + model.getPercentOff() + "% Off");
        }
    }


    @Override
    public void showDialog() {
        progressDialog.setMessage(getResources().getString(R.string.please_wait_));
        // Not cancelable, so the user cannot dismiss it while a request is running.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void dismissDialog() {
        // Closes only the progress dialog; hideDialog below also closes the payment sheet.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }

    @Override
    public void hideDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closing both dialogs whenever the screen leaves the foreground keeps them from outliving
        // the activity window.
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


    public void showBottomPaymentDialog(int id, int type, String packageName, Integer packagePrice, Activity activity) {

        // A new sheet is built on every tap, and the coupon fields are rebound to it so
        // showCouponMessage updates the sheet currently on screen.
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(R.layout.dialog_payments);
        bottomSheetDialog.setCanceledOnTouchOutside(true);

        applyCoupon = bottomSheetDialog.findViewById(R.id.apply_coupon);
        couponLayout = bottomSheetDialog.findViewById(R.id.coupon_layout);
        couponText = bottomSheetDialog.findViewById(R.id.coupon_text);
        submitCoupon = bottomSheetDialog.findViewById(R.id.submit_coupon);

        couponMessageLayout = bottomSheetDialog.findViewById(R.id.coupon_message_layout);
        couponIcon = bottomSheetDialog.findViewById(R.id.coupon_icon);
        couponMessage = bottomSheetDialog.findViewById(R.id.coupon_message);

        // Coupon entry is offered only when PaymentViewModel reports discounts as enabled.
        if (paymentViewModel.isDiscountEnabled()) {
            applyCoupon.setVisibility(View.VISIBLE);
        } else {
            applyCoupon.setVisibility(View.GONE);
        }

        applyCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                couponLayout.setVisibility(View.VISIBLE);
            }
        });

        submitCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (couponText.getText().toString().isEmpty()) {
                    Toast.makeText(sliderActivity, getResources().getString(R.string.coupon_alert), Toast.LENGTH_SHORT).show();
                } else {
                    // The check runs through PaymentViewModel, and its result returns through
                    // showCouponMessage.
                    paymentViewModel.discount(sliderActivity, new DiscountRequestModel(couponText.getText().toString(), "", "1", courseModel.getId()));

                }
            }
        });


        LinearLayout razorPay = bottomSheetDialog.findViewById(R.id.razorpay_layout);
        LinearLayout paytm = bottomSheetDialog.findViewById(R.id.paytm_layout);
        // The sheet is closed first, then the gateway choice goes to callPaymentApi: 0 for
        // Razorpay, 1 for Paytm.
        razorPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
                courseViewModel.callPaymentApi(sliderActivity, courseModel, 0);
            }
        });
        paytm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
                courseViewModel.callPaymentApi(sliderActivity, courseModel, 1);
            }
        });


        // The guard avoids calling show on a sheet that is already visible.
        if (!bottomSheetDialog.isShowing()) {
            bottomSheetDialog.show();
        }
    }

    @Override
    public void startPayment() {
        // The amount is the transaction price times 100 as a double, for example "499" gives
        // 49900.0, with the course name as the description.
        startPayment(sliderActivity, itemId, itemType, "Buying a Course : " + courseModel.getCourseName(), Double.parseDouble(paymentViewModel.getTransactionPrice(courseModel.getPrice())) * 100);
    }

    @Override
    public void startPayTMTransaction() {
        // Unlike the Razorpay path, the price goes to the checksum request unscaled, as the
        // decimal string.
        paymentViewModel.generateChecksum(this, this, paymentViewModel.getTransactionPrice(courseModel.getPrice()), Integer.parseInt(courseModel.getId()), 1, 0);
    }

    public void insertLead(String reason) {
        // The failure dialog is shown before the lead is posted. The lead response is only logged;
        // a network failure also shows its message in a toast.
        showTransactionFailedDialog();
        Log.e(TAG, loginManager.getuserid() + " " + itemId + " " + itemType + " " + reason);
        RetrofitClient.getInstance().getApi().insertLeads(headers, loginManager.getuserid(), itemId, itemType, reason).enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                Log.e(TAG, "insertLead onResponse " + response.code());
            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                Log.e(TAG, "insertLead onFailure " + t.getMessage());
                Toast.makeText(SliderCourseActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }


    public void callPurchaseApi(String transactionId) {
        // The progress dialog stays up until a response arrives. The amount is computed the same
        // way as in onPaymentSuccess.
        showDialog();
        RetrofitClient.getInstance().getApi().postPurchase(headers, Integer.parseInt(loginManager.getuserid()), itemId, transactionId, itemType, String.valueOf((int) (Double.parseDouble(paymentViewModel.getTransactionPrice(courseModel.getPrice())) * 100))).enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                hideDialog();
                if (response.isSuccessful()) {
                    // A 2xx response clears the saved purchase model. Any other response records a
                    // lead with a reason saying the purchase was not stored.
                    courseViewModel.resetPurchaseModel();
                    Toast.makeText(SliderCourseActivity.this, getResources().getString(R.string.transaction_successful), Toast.LENGTH_LONG).show();
                } else {
                    insertLead("Purchase Table not Updated");
                }
            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                Log.e(TAG, "onFailure : onPaymentSuccess");
                // A network failure sends the same transaction id again, so the request repeats
                // until some response arrives.
                callPurchaseApi(transactionId);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume clears the coupon held in PaymentViewModel, so a coupon has to be applied
        // again after leaving the screen.
        paymentViewModel.resetDiscountModel();
    }

    @Override
    public void onBackPressed() {
        // A notification launch goes to SplashActivity, and a "previous" extra equal to
        // "Eligibility" gives normal back behaviour. Otherwise the user goes to MainActivity.
        // finish() runs in all three cases. Non-notification launches must carry extras, or
        // requireNonNull throws.
        if (isNotification) {
            startActivity(new Intent(this, SplashActivity.class));
        } else {
            Object previous = Objects.requireNonNull(getIntent().getExtras()).get("previous");
            if (Objects.equals(previous, "Eligibility")) {
                super.onBackPressed();
            } else {
                startActivity(new Intent(this, MainActivity.class));

            }
        }
        finish();
    }

    public void openRequestDemoDialog() {

        // Replaces the dialog created in onCreate with a fresh untitled, transparent one on every
        // call.
        requestDialog = new Dialog(this);
        requestDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        requestDialog.setContentView(R.layout.dialog_request_demo);

        phoneNumber = requestDialog.findViewById(R.id.number);
        submit = requestDialog.findViewById(R.id.submit_request);
        cancel = requestDialog.findViewById(R.id.cancel_request);

        requestDialog.show();

        cancel.setOnClickListener(view1 -> {
            requestDialog.dismiss();
        });

        submit.setOnClickListener(view1 -> {


            if (phoneNumber.getText().toString().isEmpty()) {
                Toast.makeText(sliderActivity, sliderActivity.getResources().getString(R.string.please_enter_your_phone_number_to_continue), Toast.LENGTH_LONG).show();
            } else if (phoneNumber.getText().toString().length() == 10) {
                requestDialog.dismiss();
                // Only a 10-character entry is sent, together with the course id, through
                // CourseViewModel; results return to this activity through courseDetailListener.
                courseViewModel.requestDemo(courseDetailListener, courseModel.getId(), phoneNumber.getText().toString());
            } else
                Toast.makeText(sliderActivity, sliderActivity.getResources().getString(R.string.please_enter_10_digit_number), Toast.LENGTH_LONG).show();


        });


    }

    @Override
    public void setView(CourseModel courseModel) {

    }

    @Override
    public void openOTPDialog() {
        // The dialog is not cancelable, so its cancel button is the only way to close it. Each
        // call builds a new dialog and rebinds the fields.
        checkOTPDialog = new Dialog(this);
        checkOTPDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        checkOTPDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        checkOTPDialog.setContentView(R.layout.dialog_otp_check);
        checkOTPDialog.setCancelable(false);

        otpSubmit = checkOTPDialog.findViewById(R.id.otp_submit);
        otpTextView = checkOTPDialog.findViewById(R.id.otp_view);
        cancelOtpDialog = checkOTPDialog.findViewById(R.id.cancel);
        txtOTPNumber = checkOTPDialog.findViewById(R.id.txt_otp_number);
        txtOTPNumber.setText(getResources().getString(R.string.otp_message));

        checkOTPDialog.show();

        otpSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends whatever OTP has been entered, without a length check, for the current
                // course.
                courseViewModel.requestDemoVerification(courseDetailListener, courseModel.getId(), otpTextView.getOTP());
            }
        });

        cancelOtpDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkOTPDialog.dismiss();
            }
        });
    }

    /**
     * The full text is saved in the tag once, so later toggles can restore it. Line positions
     * exist only after layout, so the work waits for a global layout pass and then removes the
     * listener to run just once. maxLine 0 cuts to the first line. A positive maxLine cuts at the
     * end of that line when the text reaches it. Otherwise the full text is kept with the link
     * appended.
     */
    public static void makeTextViewResizable(final TextView tv, final int maxLine, final String expandText, final boolean viewMore) {
        if (tv.getTag() == null) {
            tv.setTag(tv.getText());
        }
        ViewTreeObserver vto = tv.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewTreeObserver obs = tv.getViewTreeObserver();
                obs.removeOnGlobalLayoutListener(this);
                if (maxLine == 0) {
                    int lineEndIndex = tv.getLayout().getLineEnd(0);
                    // Cuts enough characters to leave room for the link text. For example, if the
                    // line ends at index 150 and expandText has 24 characters, characters 0 to 126
                    // are kept, then a space and expandText.
                    String text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;
                    tv.setText(text);
                    // LinkMovementMethod is needed for the clickable span to receive taps. The
                    // text is then parsed with Html.fromHtml and given the clickable part.
                    tv.setMovementMethod(LinkMovementMethod.getInstance());
                    tv.setText(
                            addClickablePartTextViewResizable(Html.fromHtml(tv.getText().toString()), tv, maxLine,
                                    expandText, viewMore), TextView.BufferType.SPANNABLE);
                } else if (maxLine > 0 && tv.getLineCount() >= maxLine) {
                    int lineEndIndex = tv.getLayout().getLineEnd(maxLine - 1);
                    String text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;
                    tv.setText(text);
                    tv.setMovementMethod(LinkMovementMethod.getInstance());
                    tv.setText(
                            addClickablePartTextViewResizable(Html.fromHtml(tv.getText().toString()), tv, maxLine,
                                    expandText, viewMore), TextView.BufferType.SPANNABLE);
                } else {
                    // This is the expanded case (maxLine -1 from "See Less"), and also the case
                    // where the text has fewer lines than maxLine. The whole text is kept and the
                    // link is appended.
                    int lineEndIndex = tv.getLayout().getLineEnd(tv.getLayout().getLineCount() - 1);
                    String text = tv.getText().subSequence(0, lineEndIndex) + " " + expandText;
                    tv.setText(text);
                    tv.setMovementMethod(LinkMovementMethod.getInstance());
                    tv.setText(
                            addClickablePartTextViewResizable(Html.fromHtml(tv.getText().toString()), tv, lineEndIndex,
                                    expandText, viewMore), TextView.BufferType.SPANNABLE);
                }
            }
        });
    }

    /**
     * Makes the first occurrence of the link text clickable. A tap restores the saved full text
     * from the tag and re-runs makeTextViewResizable with the opposite mode: expanded with "See
     * Less", or folded to 3 lines with "... View Full Description".
     */
    private static SpannableStringBuilder addClickablePartTextViewResizable(final Spanned strSpanned, final TextView tv,
                                                                            final int maxLine, final String spanableText, final boolean viewMore) {
        String str = strSpanned.toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder(strSpanned);

        // When the link text is not found in the string, no span is added and the text is returned
        // unchanged.
        if (str.contains(spanableText)) {


            ssb.setSpan(new MySpannable(false) {
                @Override
                public void onClick(View widget) {
                    if (viewMore) {
                        tv.setLayoutParams(tv.getLayoutParams());
                        tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                        tv.invalidate();
                        makeTextViewResizable(tv, -1, "See Less", false);
                    } else {
                        tv.setLayoutParams(tv.getLayoutParams());
                        tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                        tv.invalidate();
                        makeTextViewResizable(tv, 3, "... View Full Description", true);
                    }
                }
            }, str.indexOf(spanableText), str.indexOf(spanableText) + spanableText.length(), 0);

        }
        return ssb;

    }

    @Override
    public void hideOTPDialog() {
        // Requires openOTPDialog to have run, since checkOTPDialog is only created there. It also
        // closes this screen.
        checkOTPDialog.dismiss();
        finish();
    }


    @Override
    public void showTransactionFailedDialog() {
        // A new dialog is built on each call. It cannot be cancelled by back or an outside touch,
        // and it is shown 200 ms later through a Handler on the calling thread's looper.
        failedDialog = new PaymentFailedDialog(this, this);
        failedDialog.setCancelable(false);
        failedDialog.setCanceledOnTouchOutside(false);
        new Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        failedDialog.show();
                    }
                },
                200);
    }
}
