/*
 * Shows one course's detail screen and runs its demo-request and payment flows. After the views
 * are bound, the fragment hands itself to the course view model as listener, and the setView
 * callback fills the text, counts, feature rows and demo video player. The buy button opens a
 * payment bottom sheet: a coupon is checked through the payment view model and comes back in
 * showCouponMessage, and the chosen gateway goes to the course view model. The request-demo button
 * opens a phone dialog, which leads to an OTP dialog that hideOTPDialog closes together with the
 * host activity. Dialog-backed fields point at views of the most recently built dialog, and
 * courseModel stays null until setView runs.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragmentX;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.MySpannable;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.CourseDetailListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.CourseListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.PaymentDiscountListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.PaymentListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.CourseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.DiscountModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.DiscountRequestModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.YouTubePlayerConfig;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.CourseViewModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.PaymentViewModel;

import in.aabhasjindal.otptextview.OtpTextView;

/**
 * Implements both listener interfaces, so each view model call below passes courseDetailFragment
 * and the view models drive this screen through the overridden callbacks.
 */
public class CourseDetailFragment extends Fragment implements CourseDetailListener, PaymentDiscountListener {
    private static final String TAG = "CourseDetailFragment";
    private CourseViewModel courseViewModel;
    /**
     * txtOTPNumber belongs to the OTP dialog, not to the fragment layout, and is bound only when
     * openOTPDialog runs.
     */
    private TextView feature1, feature2, feature3, feature4, feature5, pdf, test ,txtOTPNumber;
    private EditText phoneNumber;
    private OtpTextView otpTextView;
    private RelativeLayout ytPlayerView;
    private Button submit, cancel;
    private LinearLayout requestDemo, buyCourse, videoLayout, pdfLayout, testLayout;
    private TextView description, otpSubmit, cancelOtpDialog;
    /**
     * Rebound to the views of a new sheet on every showBottomPaymentDialog call, so
     * showCouponMessage always updates the sheet built most recently.
     */
    private LinearLayout submitCoupon, couponLayout, couponMessageLayout;;
    private TextView applyCoupon, couponMessage;
    private EditText couponText;
    /**
     * Stays null until setView runs, and startPayment, the gateway clicks, requestDemo and the OTP
     * submit all read it.
     */
    private CourseModel courseModel;
    /**
     * Holds this so that anonymous listeners can pass the fragment; inside those classes a bare
     * this would mean the listener object.
     */
    private CourseDetailFragment courseDetailFragment;
    private YouTubePlayerSupportFragmentX youTubePlayerSupportFragmentX;
    private ImageButton playVideo;
    /**
     * Replaced on every setView call, and each replacement captures that call's video id.
     */
    YouTubePlayer.OnInitializedListener onInitializedListener;
    private ImageView couponIcon, videoThumbnail;
    private PaymentViewModel paymentViewModel;
    private LoginManager loginManager;
    private Activity courseActivity;
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Only one of each dialog is tracked at a time, so opening a dialog again overwrites the
     * reference to the earlier one.
     */
    private Dialog requestDialog, checkOTPDialog;
    private ProgressDialog pDialog;
    private TextView name, video, price;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_course_detail, container, false);
        // setView calls initialize on this field, so the layout must declare a player fragment
        // under youtube_player_view.
        youTubePlayerSupportFragmentX = (YouTubePlayerSupportFragmentX)

                getChildFragmentManager().findFragmentById(R.id.youtube_player_view);
        courseDetailFragment = this;
        // Created once and reused by showDialog and dismissDialog rather than rebuilt for each
        // request.
        pDialog = new ProgressDialog(getActivity());
        // The host is a CourseListener (MainActivity or CourseActivity); payment starts through it.
        courseActivity = getActivity();
        // ViewModelProviders.of(this) scopes both view models to this fragment, not to the host
        // activity, so another fragment does not share their state.
        courseViewModel = ViewModelProviders.of(this).get(CourseViewModel.class);
        paymentViewModel = ViewModelProviders.of(this).get(PaymentViewModel.class);
        ytPlayerView = view.findViewById(R.id.yt_view);
        videoThumbnail = view.findViewById(R.id.thumbnail);
        // Stays hidden unless setView finds no usable video id and falls back to the course
        // thumbnail.
        videoThumbnail.setVisibility(View.GONE);
        name = view.findViewById(R.id.name);
        video = view.findViewById(R.id.video);
        pdf = view.findViewById(R.id.pdf);
        test = view.findViewById(R.id.test);
        price = view.findViewById(R.id.price);
        feature1 = view.findViewById(R.id.feature_1);
        feature2 = view.findViewById(R.id.feature_2);
        feature3 = view.findViewById(R.id.feature_3);
        feature4 = view.findViewById(R.id.feature_4);
        feature5 = view.findViewById(R.id.feature_5);
        // All five rows start hidden, and setView shows only the rows whose feature text is
        // non-null and non-empty.
        feature1.setVisibility(View.GONE);
        feature2.setVisibility(View.GONE);
        feature3.setVisibility(View.GONE);
        feature4.setVisibility(View.GONE);
        feature5.setVisibility(View.GONE);
        requestDemo = view.findViewById(R.id.request_demo);
        requestDemo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRequestDemoDialog();
            }
        });
        description = view.findViewById(R.id.description);
        buyCourse = view.findViewById(R.id.buy_course);
        videoLayout = view.findViewById(R.id.video_layout);
        pdfLayout = view.findViewById(R.id.pdf_layout);
        testLayout = view.findViewById(R.id.test_layout);
        // Passes the fragment as CourseDetailListener; the resulting setView call writes to the
        // views bound above.
        courseViewModel.getSelectedCourse(courseDetailFragment);
        loginManager = new LoginManager(getContext());
        playVideo = view.findViewById(R.id.playVideo);
        buyCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomPaymentDialog();
            }
        });
        return view;
    }

    /**
     * Cuts a TextView to maxLine lines and appends expandText as a clickable link, and the link
     * toggles between collapsed and full text. The work waits for the next global layout because
     * line ends are only known once the text is laid out. For maxLine 0 only the first line is
     * kept. For a positive maxLine the text is cut only if it has at least that many lines. In
     * every other case, including -1, the whole text is kept and expandText is added after it.
     */
    public static void makeTextViewResizable(final TextView tv, final int maxLine, final String expandText, final boolean viewMore) {

        // The original text is stored in the tag only on the first call; later calls see truncated
        // text and must not overwrite it, because the click handler restores the full text from
        // this tag.
        if (tv.getTag() == null) {
            tv.setTag(tv.getText());
        }

        ViewTreeObserver vto = tv.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                ViewTreeObserver obs = tv.getViewTreeObserver();
                // Removed at once so the truncation runs once per call, even though the setText
                // calls below trigger more layouts.
                obs.removeOnGlobalLayoutListener(this);

                if (maxLine == 0) {

                    int lineEndIndex = tv.getLayout().getLineEnd(0);
                    // Leaves room for expandText by backing off its length, minus one, from the
                    // line end; the line must therefore end at least expandText.length() - 1
                    // characters in, or the start index would be negative.
                    String text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;
                    tv.setText(text);
                    tv.setMovementMethod(LinkMovementMethod.getInstance());
                    // The truncated string is parsed again with Html.fromHtml before the link span
                    // is added, and LinkMovementMethod is what lets a ClickableSpan receive taps.
                    tv.setText(
                            addClickablePartTextViewResizable(Html.fromHtml(tv.getText().toString()), tv, maxLine, expandText,
                                    viewMore), TextView.BufferType.SPANNABLE);

                } else if (maxLine > 0 && tv.getLineCount() >= maxLine) {
                    // Example: maxLine 3, third line ending at index 240 and the 25-character "...
                    // View Full Description" keep subSequence(0, 216), so the result is characters
                    // 0..215, then a space, then the link text.
                    int lineEndIndex = tv.getLayout().getLineEnd(maxLine - 1);
                    String text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;
                    tv.setText(text);
                    tv.setMovementMethod(LinkMovementMethod.getInstance());
                    tv.setText(
                            addClickablePartTextViewResizable(Html.fromHtml(tv.getText().toString()), tv, maxLine, expandText,
                                    viewMore), TextView.BufferType.SPANNABLE);

                } else {
                    // Keeps the whole text up to the end of the last line and appends expandText,
                    // such as "See Less" after expanding.
                    int lineEndIndex = tv.getLayout().getLineEnd(tv.getLayout().getLineCount() - 1);
                    String text = tv.getText().subSequence(0, lineEndIndex) + " " + expandText;
                    tv.setText(text);
                    tv.setMovementMethod(LinkMovementMethod.getInstance());
                    tv.setText(
                            addClickablePartTextViewResizable(Html.fromHtml(tv.getText().toString()), tv, lineEndIndex, expandText,
                                    viewMore), TextView.BufferType.SPANNABLE);
                }
            }
        });

    }

    /**
     * Finds the first occurrence of spanableText in the plain text and covers it with a clickable
     * MySpannable. If the text does not contain it, the builder comes back unchanged with no link.
     * If the description itself already contains that phrase, indexOf matches the earlier
     * occurrence.
     */
    private static SpannableStringBuilder addClickablePartTextViewResizable(final Spanned strSpanned, final TextView tv,
                                                                            final int maxLine, final String spanableText, final boolean viewMore) {
        String str = strSpanned.toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder(strSpanned);

        if (str.contains(spanableText)) {

            ssb.setSpan(new MySpannable(false) {
                            @Override
                            public void onClick(View widget) {

                                // viewMore true expands to the full text with a "See Less" link
                                // (maxLine -1 takes the last branch above); false collapses back
                                // to three lines with the literal "... View Full Description"
                                // text.
                                if (viewMore) {
                                    // Setting the view's own layout params requests a new layout,
                                    // which the newly registered global layout listener waits for.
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
                        }, str.indexOf(spanableText), str.indexOf(spanableText) + spanableText.length(),
                    0);

        }
        return ssb;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, before the user can open a new payment sheet on the restored
        // screen.
        paymentViewModel.resetDiscountModel();
    }

    /**
     * Casts the host activity to CourseListener, so a host that does not implement it throws
     * ClassCastException. The course id must parse as an int or Integer.parseInt throws. The price
     * passed on is whatever paymentViewModel.getTransactionPrice derives from the course price.
     */
    @Override
    public void startPayment() {
        ((CourseListener) courseActivity).startPayment(Integer.parseInt(courseModel.getId()), 1, courseModel.getCourseName(), paymentViewModel.getTransactionPrice(courseModel.getPrice()), getActivity());
    }

    @Override
    public void startPayTMTransaction() {
        // Requires the host activity to implement PaymentListener. Sends the transaction price,
        // the parsed course id and the constants 1 and 0 to generateChecksum.
        paymentViewModel.generateChecksum(getActivity(), (PaymentListener) getActivity(),
                paymentViewModel.getTransactionPrice(courseModel.getPrice()), Integer.parseInt(courseModel.getId()), 1, 0);
    }

    /**
     * Builds a fresh sheet on each call and rebinds the coupon fields to it, so coupon state shown
     * in an earlier sheet is not carried over.
     */
    public void showBottomPaymentDialog() {

        bottomSheetDialog = new BottomSheetDialog(getActivity());
        bottomSheetDialog.setContentView(R.layout.dialog_payments);
        bottomSheetDialog.setCanceledOnTouchOutside(true);

        applyCoupon = bottomSheetDialog.findViewById(R.id.apply_coupon);
        couponLayout = bottomSheetDialog.findViewById(R.id.coupon_layout);
        couponText = bottomSheetDialog.findViewById(R.id.coupon_text);
        submitCoupon = bottomSheetDialog.findViewById(R.id.submit_coupon);
        couponMessageLayout = bottomSheetDialog.findViewById(R.id.coupon_message_layout);
        couponIcon = bottomSheetDialog.findViewById(R.id.coupon_icon);
        couponMessage = bottomSheetDialog.findViewById(R.id.coupon_message);

        // Coupon entry is offered only while the payment view model reports discounts as enabled.
        if (paymentViewModel.isDiscountEnabled()) {
            applyCoupon.setVisibility(View.VISIBLE);
        } else {
            applyCoupon.setVisibility(View.GONE);
        }

        applyCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                couponLayout.setVisibility(View.VISIBLE);
            }
        });

        submitCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty code only shows a toast. Otherwise the request carries the code, an
                // empty string, "1" and the course id, and the reply comes back through
                // showCouponMessage.
                if (couponText.getText().toString().isEmpty()) {
                    Toast.makeText(courseActivity, getActivity().getResources().getString(R.string.coupon_alert), Toast.LENGTH_SHORT).show();
                } else {
                    paymentViewModel.discount(courseDetailFragment, new DiscountRequestModel(couponText.getText().toString(), "", "1", courseModel.getId()));
                }
            }
        });
        LinearLayout paytm = bottomSheetDialog.findViewById(R.id.paytm_layout);
        LinearLayout razorPay = bottomSheetDialog.findViewById(R.id.razorpay_layout);

        // Each option dismisses the sheet first and then calls callPaymentApi with the course and
        // a gateway code, 0 here and 1 for the other option.
        razorPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                courseViewModel.callPaymentApi(courseDetailFragment, courseModel, 0);
            }
        });

        paytm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                courseViewModel.callPaymentApi(courseDetailFragment, courseModel, 1);
            }
        });

        // Guards against calling show on a sheet that is already visible.
        if (!bottomSheetDialog.isShowing()) {
            bottomSheetDialog.show();
        }
    }

    @Override
    public void setView(CourseModel model) {
        this.courseModel = model;
        // Takes the text after the last "=", so "watch?v=abc" gives "abc". With no "=",
        // lastIndexOf returns -1 and substring(0) returns the whole string, whose equal length
        // triggers the fallback.
        String videoId = model.getCourseDemoVideo().substring(model.getCourseDemoVideo().lastIndexOf("=") + 1);
        if (videoId.length() == model.getCourseDemoVideo().length() || videoId.isEmpty()) {

            // Fallback takes the text after the last "/", so "share/abc" gives "abc"; a URL ending
            // in "/" gives an empty id.
            videoId = model.getCourseDemoVideo().substring(model.getCourseDemoVideo().lastIndexOf("/") + 1);
        }
        // With no id, the player area is hidden and the course thumbnail is loaded into the image
        // view with Glide instead.
        if (videoId == null || videoId.isEmpty()) {
            ytPlayerView.setVisibility(View.GONE);
            videoThumbnail.setVisibility(View.VISIBLE);
            Glide.with(getContext())
                    .load(model.getCourseThumbnail())
                    .into(videoThumbnail);
        }
        // The anonymous listener can capture only an effectively final variable, and videoId is
        // reassigned above.
        final String finalVideoId = videoId;
        onInitializedListener = new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {
                // Starts playback as soon as the player is ready. The overlay button resumes play
                // and is shown while paused or stopped and hidden while playing.
                youTubePlayer.loadVideo(finalVideoId);
                youTubePlayer.play();
                playVideo.setOnClickListener(v -> youTubePlayer.play());
                youTubePlayer.setPlaybackEventListener(new YouTubePlayer.PlaybackEventListener() {
                    @Override
                    public void onPlaying() {
                        playVideo.setVisibility(View.GONE);
                    }

                    @Override
                    public void onPaused() {
                        playVideo.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onStopped() {
                        playVideo.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onBuffering(boolean b) {

                    }

                    @Override
                    public void onSeekTo(int i) {

                    }
                });
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
            }
        };

        // Player initialization is asynchronous, so loading the video happens later, in
        // onInitializationSuccess.
        youTubePlayerSupportFragmentX.initialize(YouTubePlayerConfig.getApiKey(), onInitializedListener);
        Log.e(TAG, "Hi  " + model.getCourseDemoVideo());
        name.setText(model.getCourseName());
        description.setText(model.getCourseDescription());
        // length() is the length of the text just set; only descriptions longer than 200
        // characters are collapsed to three lines with a link.
        if (description.length() > 200) {
            makeTextViewResizable(description, 3, getString(R.string.view_full_description), true);
        }
        // The counts come as strings and are shown as given; the visibility checks below parse the
        // same values.
        video.setText(String.format("%s Videos", model.getVideoCount()));
        pdf.setText(String.format("%s Course PDF", model.getPdfCount()));
        test.setText(String.format("%s Tests", model.getTestCount()));
        price.setText(String.format("%s %s", getActivity().getResources().getString(R.string.rs), model.getPrice()));
        if (model.getCourseFeature1() != null && !model.getCourseFeature1().isEmpty()) {
            feature1.setVisibility(View.VISIBLE);
            feature1.setText(model.getCourseFeature1());
        }
        if (model.getCourseFeature2() != null && !model.getCourseFeature2().isEmpty()) {
            feature2.setVisibility(View.VISIBLE);
            feature2.setText(model.getCourseFeature2());
        }
        if (model.getCourseFeature3() != null && !model.getCourseFeature3().isEmpty()) {
            feature3.setVisibility(View.VISIBLE);
            feature3.setText(model.getCourseFeature3());
        }
        if (model.getCourseFeature4() != null && !model.getCourseFeature4().isEmpty()) {
            feature4.setVisibility(View.VISIBLE);
            feature4.setText(model.getCourseFeature4());
        }
        if (model.getCourseFeature5() != null && !model.getCourseFeature5().isEmpty()) {
            feature5.setVisibility(View.VISIBLE);
            feature5.setText(model.getCourseFeature5());
        }
        // Each count must parse as an integer, or Integer.parseInt throws NumberFormatException. A
        // count of zero or less hides its row.
        if (Integer.parseInt(model.getPdfCount()) > 0) {
            pdfLayout.setVisibility(View.VISIBLE);
        } else {
            pdfLayout.setVisibility(View.GONE);
        }
        if (Integer.parseInt(model.getVideoCount()) > 0) {
            videoLayout.setVisibility(View.VISIBLE);
        } else {
            videoLayout.setVisibility(View.GONE);
        }
        if (Integer.parseInt(model.getTestCount()) > 0) {
            testLayout.setVisibility(View.VISIBLE);
        } else {
            testLayout.setVisibility(View.GONE);
        }
        // The demo button appears only for the exact string "1"; putting the literal first keeps a
        // null value from throwing.
        if ("1".equals(model.getDemoEnabled())) {
            requestDemo.setVisibility(View.VISIBLE);
        } else {
            requestDemo.setVisibility(View.GONE);
        }
    }
    /**
     * Dismisses only the payment sheet and leaves the progress, demo and OTP dialogs as they are.
     */
    public void hideDialog(){
        if(bottomSheetDialog != null) {
            if (bottomSheetDialog.isShowing())
                bottomSheetDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Called from onPause, onStop and onDestroy, so the sheet does not stay open once the
        // fragment leaves the foreground.
        hideDialog();
    }

    @Override
    public void onStop() {
        super.onStop();
        hideDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideDialog();
    }

    /**
     * A null model means the code was rejected and shows the red invalid message. Otherwise the
     * green message ends with the percentage, so percentOff 20 gives the applied text followed by
     * " 20% Off". Either way the input row is hidden and the progress dialog is dismissed first.
     */
    @Override
    public void showCouponMessage(DiscountModel discountModel) {
        dismissDialog();
        if (discountModel == null) {
            couponLayout.setVisibility(View.GONE);
            couponMessageLayout.setVisibility(View.VISIBLE);
            couponIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_clear_red));
            couponMessage.setTextColor(getActivity().getResources().getColor(R.color.red_900));
            couponMessage.setText(getActivity().getResources().getString(R.string.invalid_coupon));
        } else {
            couponLayout.setVisibility(View.GONE);
            couponMessageLayout.setVisibility(View.VISIBLE);
            couponIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_check_green));
            couponMessage.setTextColor(getActivity().getResources().getColor(R.color.success));
            couponMessage.setText(getActivity().getResources().getString(R.string.coupon_applied_successfully) + " " + discountModel.getPercentOff() + "% Off");
        }
    }

    @Override
    public void showDialog() {
        // The one ProgressDialog is reused. setCancelable(false) keeps the back button from
        // closing it, so it stays up until dismissDialog runs.
        pDialog.show();
        pDialog.setMessage(getResources().getString(R.string.please_wait));
        pDialog.setCancelable(false);
    }

    @Override
    public void dismissDialog() {
        // Safe to call when nothing is showing, which showCouponMessage relies on by always
        // calling it first.
        if (pDialog != null) {
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
        }
    }

    /**
     * Builds a new untitled dialog with a transparent background each time and wires its buttons
     * after showing it.
     */
    public void openRequestDemoDialog() {
        requestDialog = new Dialog(courseActivity);
        requestDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        requestDialog.setContentView(R.layout.dialog_request_demo);
        phoneNumber = requestDialog.findViewById(R.id.number);
        submit = requestDialog.findViewById(R.id.submit_request);
        cancel = requestDialog.findViewById(R.id.cancel_request);
        requestDialog.show();
        cancel.setOnClickListener(v -> requestDialog.dismiss());
        submit.setOnClickListener(v -> {
            if (phoneNumber.getText().toString().isEmpty()) {
                Toast.makeText(courseActivity, courseActivity.getResources().getString(R.string.please_enter_your_phone_number_to_continue), Toast.LENGTH_LONG).show();
            } else {
                // Length is the only check here: "98765" gives the 10-digit toast, while any 10
                // characters are accepted.
                if (phoneNumber.getText().toString().length() == 10) {
                    requestDialog.dismiss();
                    // The phone dialog closes before the request is sent; the follow-up step
                    // arrives through the openOTPDialog callback.
                    courseViewModel.requestDemo(courseDetailFragment, courseModel.getId(), phoneNumber.getText().toString());
                } else {
                    Toast.makeText(courseActivity, courseActivity.getResources().getString(R.string.please_enter_10_digit_number), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void openOTPDialog() {
        // Not cancelable, so neither back nor an outside tap closes it; only the cancel button or
        // hideOTPDialog does.
        checkOTPDialog = new Dialog(courseActivity);
        checkOTPDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        checkOTPDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        checkOTPDialog.setContentView(R.layout.dialog_otp_check);
        checkOTPDialog.setCancelable(false);
        otpSubmit = checkOTPDialog.findViewById(R.id.otp_submit);
        otpTextView =  checkOTPDialog.findViewById(R.id.otp_view);
        cancelOtpDialog = checkOTPDialog.findViewById(R.id.cancel);
        txtOTPNumber = checkOTPDialog.findViewById(R.id.txt_otp_number);
        txtOTPNumber.setText(getResources().getString(R.string.otp_message));
        checkOTPDialog.show();
        otpSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends whatever the OTP view holds along with the course id; no length check is
                // made here.
                courseViewModel.requestDemoVerification(courseDetailFragment,courseModel.getId(),otpTextView.getOTP());
            }
        });
        cancelOtpDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkOTPDialog.dismiss();
            }
        });
    }

    @Override
    public void hideOTPDialog() {
        // Needs checkOTPDialog to have been created by openOTPDialog first. finish closes the
        // whole host activity, not just this fragment.
        checkOTPDialog.dismiss();
        getActivity().finish();
    }
}
