/*
 * Shows one test series: its name, price and features in a header and a purchase drawer, then its
 * test titles and PDFs as two lists. onCreateView asks testSeriesViewModel for the series, passing
 * this fragment as the listener, and results come back through the listener methods it implements:
 * setView stores the series and fills both headers, and setTestTitle fills the lists. Titles, and
 * PDFs, are narrowed to free items when the stored series is unpaid. The purchase path runs from
 * drawerBuyNow to a payment bottom sheet, where a coupon can be checked through paymentViewModel
 * and a payment option hands the series to the host activity's startTransaction. The host activity
 * must be a SliderTestSeriesActivity that also implements CommonListener.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.SliderTestSeriesActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.TestActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.TestPdfAdapter;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.TestTitleAdapter;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.PaymentResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.CommonListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.PaymentDiscountListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.TestTitleFragmentListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.DiscountModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.DiscountRequestModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TestPdfModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TestSeriesModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TestTitleModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.RetrofitClient;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.PaymentViewModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.TestSeriesViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TestSeriesSliderFragment extends Fragment implements TestTitleFragmentListener, PaymentDiscountListener {

    public static final String TAG = "TestTitleFragment";

    /**
     * Read from the required "testid" argument and parsed as an int when the series is fetched, so
     * it must hold decimal digits or onCreateView throws NumberFormatException.
     */
    String testid;
    String courseid;
    private SwipeRefreshLayout testTitleSwipeRefresh;
    private TestTitleAdapter testTitleAdapter;
    private TestPdfAdapter testPdfAdapter;
    private TestSeriesViewModel testSeriesViewModel;
    /**
     * Self reference handed to the view models and adapters as their listener, so their callbacks
     * reach the methods below.
     */
    private TestSeriesSliderFragment testTitleFragment;
    /**
     * Built once in onCreateView with the User-ID and Authorization values from LoginManager, and
     * sent with the lead request in insertLead.
     */
    private Map<String, String> headers;
    private LoginManager loginManager;
    /**
     * Null until setView runs. While null, setTestTitle keeps every title but no PDF, and
     * showDrawer, insertLead and the payment clicks cannot be used.
     */
    private TestSeriesModel testSeriesModel;
    private CommonListener commonListener;
    private SliderTestSeriesActivity testSeriesActivity;
    private RecyclerView testTitleList, testPdfList;
    private LinearLayout noNetworkLayout;
    private TextView offerPrice;
    private TextView name;
    private TextView feature1;
    private TextView feature2;
    private TextView feature3;
    private TextView drawerName;
    private TextView drawerOfferPrice;
    private TextView drawerFeature1;
    private TextView drawerFeature2;
    private TextView drawerFeature3;
    private LinearLayout buyNow, drawerBuyNow;
    private LinearLayout bottomLayout;
    private ImageView drawerImage;
    private TextView lowerLayoutOfferPrice;
    private LinearLayout mockTestLayout;
    private PaymentViewModel paymentViewModel;
    /**
     * Holds the same host activity as testSeriesActivity; payment transactions are started through
     * this reference.
     */
    SliderTestSeriesActivity sliderTestSeries;
    /**
     * Please-wait dialog driven by showDialog and dismissDialog around coupon requests.
     */
    private ProgressDialog pDialog;
    /**
     * Created lazily by loadingData and then reused.
     */
    private ProgressDialog loadingDialog;
    private TextView applyCoupon;
    private LinearLayout couponLayout;
    private EditText couponText;
    private LinearLayout submitCoupon;
    private LinearLayout couponMessageLayout;
    private ImageView couponIcon;
    private TextView couponMessage;
    /**
     * Replaced each time showBottomPaymentDialog runs; the coupon view fields below point into the
     * most recent sheet.
     */
    private BottomSheetDialog bottomSheetDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Any exception from this lookup, such as from a null arguments bundle, is swallowed and
        // courseid stays null; testid on the next line is read without that guard.
        try {
            courseid = this.getArguments().getString("courseid");
        } catch (Exception e) {

        }
        this.testid = getArguments().getString("testid");
        // The casts here and below throw ClassCastException if the host does not implement
        // CommonListener or is not a SliderTestSeriesActivity.
        this.commonListener = (CommonListener) getActivity();
        Log.e(TAG, "Test ID : " + testid);
        View view = inflater.inflate(R.layout.testseriessliderfragment, container, false);
        testTitleFragment = this;
        testSeriesActivity = (SliderTestSeriesActivity) getActivity();
        paymentViewModel = ViewModelProviders.of(this).get(PaymentViewModel.class);
        sliderTestSeries = (SliderTestSeriesActivity) getActivity();
        pDialog = new ProgressDialog(testSeriesActivity);
        testTitleList = view.findViewById(R.id.test_title_list);
        testPdfList = view.findViewById(R.id.test_pdf_list);
        noNetworkLayout = view.findViewById(R.id.no_network_layout);
        testTitleSwipeRefresh = view.findViewById(R.id.test_title_swipe_refresh);
        name = view.findViewById(R.id.name);
        offerPrice = view.findViewById(R.id.offer_price);
        feature1 = view.findViewById(R.id.feature_1);
        feature2 = view.findViewById(R.id.feature_2);
        feature3 = view.findViewById(R.id.feature_3);
        buyNow = view.findViewById(R.id.buy_now);
        bottomLayout = view.findViewById(R.id.bottom_layout);
        drawerName = view.findViewById(R.id.drawer_name);
        drawerOfferPrice = view.findViewById(R.id.drawer_offer_price);
        drawerFeature1 = view.findViewById(R.id.drawer_feature_1);
        drawerFeature2 = view.findViewById(R.id.drawer_feature_2);
        drawerFeature3 = view.findViewById(R.id.drawer_feature_3);
        drawerImage = view.findViewById(R.id.drawer_image);
        drawerBuyNow = view.findViewById(R.id.drawer_buy_now);
        lowerLayoutOfferPrice = view.findViewById(R.id.lower_layout_offer_price);
        drawerBuyNow = view.findViewById(R.id.drawer_buy_now);
        mockTestLayout = view.findViewById(R.id.mock_test_layout);
        loginManager = new LoginManager(testSeriesActivity);
        headers = new HashMap<>();
        headers.put("User-ID", loginManager.getuserid());
        headers.put("Authorization", loginManager.gettoken());
        testSeriesViewModel = ViewModelProviders.of(this).get(TestSeriesViewModel.class);
        // This first request loads only the series; titles and PDFs are requested from setView,
        // onResume and the swipe refresh.
        testSeriesViewModel.fetchTestSeriesById(testTitleFragment, Integer.parseInt(testid));
        testTitleSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull to refresh reloads only titles and PDFs; the header keeps the series
                // shown by the last setView.
                testSeriesViewModel.fetchTestTitleByTestSeriesId(testTitleFragment, testid);
            }
        });
        buyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only reveals the bottom layout; the purchase itself starts from drawerBuyNow.
                bottomLayout.setVisibility(View.VISIBLE);
            }
        });
        drawerBuyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomPaymentDialog();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so paymentViewModel's discount state is
        // cleared before each new title fetch.
        paymentViewModel.resetDiscountModel();
        // Because onResume also follows onCreateView, titles are usually requested both here and
        // again from setView.
        testSeriesViewModel.fetchTestTitleByTestSeriesId(testTitleFragment, testid);
    }

    @Override
    public void setTestTitle(List<TestTitleModel> testTitleModels, List<TestPdfModel> testPdfModels) {

        Log.e(TAG, "set Test Title");

        // The mock test layout is shown when the series is unpaid, meaning isPaid is null or "0".
        // For example, isPaid "1" hides it and lists every title, while isPaid "0" shows it and
        // keeps only titles whose free flag is "1".
        if (testSeriesModel != null && ((testSeriesModel.isPaid() == null || "0".equals(testSeriesModel.isPaid())))) {
            mockTestLayout.setVisibility(View.VISIBLE);
        } else {
            mockTestLayout.setVisibility(View.GONE);
        }

        List<TestTitleModel> testTitles = new ArrayList<TestTitleModel>();

        List<TestPdfModel> testPdfs = new ArrayList<TestPdfModel>();

        for (TestTitleModel testTitleModel : testTitleModels
        ) {
            Log.e(TAG, testTitleModel.toString());
            // The same unpaid rule is applied per title; with no series stored yet the else branch
            // runs and every title is kept.
            if (testSeriesModel != null && (testSeriesModel.isPaid() == null || "0".equals(testSeriesModel.isPaid()))) {
                if ("1".equals(testTitleModel.getFreeFlag())) {
                    testTitles.add(testTitleModel);
                }
            } else {
                testTitles.add(testTitleModel);
            }
        }


        // PDFs are narrowed only when isPaid is exactly "0". A null isPaid keeps every PDF, unlike
        // the title rule above. Before setView has stored the series, no PDF is kept; setView
        // fetches the titles again.
        if (testPdfModels != null && testPdfModels.size() > 0 && testSeriesModel != null) {

            for (TestPdfModel testPdfModel : testPdfModels
            ) {
                if ("0".equals(testSeriesModel.isPaid())) {
                    if ("1".equals(testPdfModel.getFreeFlag())) {
                        testPdfs.add(testPdfModel);
                    }
                } else {
                    testPdfs.add(testPdfModel);
                }
            }
        }

        // Any successful result undoes setLayoutForNoConnection: both lists return, the no-network
        // layout hides and the refresh spinner stops.
        testTitleList.setVisibility(View.VISIBLE);
        testPdfList.setVisibility(View.VISIBLE);
        noNetworkLayout.setVisibility(View.GONE);
        testTitleSwipeRefresh.setRefreshing(false);
        // A new adapter is built on every call instead of updating the old one, so each fetch
        // fully replaces the shown titles.
        testTitleAdapter = new TestTitleAdapter(getActivity(), testTitleFragment, testTitles);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        testTitleList.setLayoutManager(layoutManager);
        testTitleList.setAdapter(testTitleAdapter);
        testTitleAdapter.notifyDataSetChanged();

        // The PDF list is rebuilt only when the server returned at least one PDF; otherwise any
        // earlier PDFs are removed.
        if (testPdfModels != null && testPdfModels.size() > 0) {
            // When the series is not yet stored, this adapter receives an empty list and a null
            // series model.
            testPdfAdapter = new TestPdfAdapter(getActivity(), testTitleFragment, testPdfs, testSeriesModel);
            LinearLayoutManager pdfLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            testPdfList.setLayoutManager(pdfLayoutManager);
            testPdfList.setAdapter(testPdfAdapter);
            testPdfAdapter.notifyDataSetChanged();
        } else {
            testPdfList.setAdapter(null);
        }
    }

    @Override
    public void setLayoutForNoConnection() {
        // Hides both lists and the mock test layout, and stops the spinner so a refresh can be
        // tried again.
        testTitleSwipeRefresh.setRefreshing(false);
        testTitleList.setVisibility(View.GONE);
        testPdfList.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.VISIBLE);
        mockTestLayout.setVisibility(View.GONE);
    }

    @Override
    public void setView(TestSeriesModel testSeriesModel) {

        // Stored before showDrawer, which reads this field, and before the title fetch, so the
        // unpaid filters in setTestTitle can see isPaid.
        this.testSeriesModel = testSeriesModel;
        name.setText(testSeriesModel.getExamName());
        // The price is the currency string resource, a space, then the offer price, for example
        // "<rs> 499" for an offer price of 499.
        offerPrice.setText(getActivity().getResources().getString(R.string.rs) + " " + testSeriesModel.getOfferPrice());
        feature1.setText(testSeriesModel.getFeature1());
        feature2.setText(testSeriesModel.getFeature2());

        feature3.setText(testSeriesModel.getFeature3());
        showDrawer();

        // Titles are requested again once the series is known, so the free-only filtering applies
        // to what is shown.
        testSeriesViewModel.fetchTestTitleByTestSeriesId(testTitleFragment, testid);
    }

    @Override
    public void selectTestTitle(TestTitleModel testTitleModel) {
        // The chosen title reaches TestActivity only through testSeriesViewModel; the intent
        // carries no extras.
        testSeriesViewModel.setSelectedTestTitle(testTitleModel);
        // Closes the host's please-wait dialog before TestActivity starts.
        this.commonListener.dismissPleaseWaitDialog();
        getActivity().startActivity(new Intent(getContext(), TestActivity.class));
    }

    @Override
    public void setTestMode(int testMode) {
        testSeriesViewModel.setTestMode(testMode);
    }

    @Override
    public void reattemptTest(TestTitleModel testTitleModel) {
        // The fragment is passed along so the view model can report back through the listener
        // methods.
        testSeriesViewModel.reattemptTest(testTitleModel, testTitleFragment);
    }

    @Override
    public void insertLead(String utmSource) {

        // A lead is sent only when isPaid is exactly "0"; a null isPaid sends nothing, unlike the
        // title filter. It needs setView to have run, and the outcome is only logged. The 3 is the
        // same item type used in the payment calls.
        if ("0".equals(testSeriesModel.isPaid())) {
            RetrofitClient.getInstance().getApi().insertLeads(headers, loginManager.getuserid(), Integer.parseInt(testSeriesModel.getId()), 3, utmSource).enqueue(new Callback<PaymentResponse>() {
                @Override
                public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                    if (response.isSuccessful()) {
                        Log.e(TAG, "Lead Inserted");
                    }
                }

                @Override
                public void onFailure(Call<PaymentResponse> call, Throwable t) {
                    Log.e(TAG, "Lead Insertion Failed");
                }
            });
        }
    }

    @Override
    public void loadingData(boolean status) {
        // Reuse one dialog so a later call can dismiss the one that was shown
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(testSeriesActivity);
        }
        ProgressDialog progressDialog = loadingDialog;
        if (status) {
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    /**
     * Copies the stored series into the drawer and the lower price bar; setView calls it right
     * after storing the model, which must not be null.
     */
    public void showDrawer() {

        drawerName.setText(testSeriesModel.getExamName());
        drawerOfferPrice.setText(getActivity().getResources().getString(R.string.rs) + " " + testSeriesModel.getOfferPrice());
        drawerFeature1.setText(testSeriesModel.getFeature1());
        drawerFeature2.setText(testSeriesModel.getFeature2());
        drawerFeature3.setText(testSeriesModel.getFeature3());
        lowerLayoutOfferPrice.setText(getActivity().getResources().getString(R.string.rs) + " " + testSeriesModel.getOfferPrice());

        // With the memory cache skipped, the logo is loaded each time from Glide's disk cache or
        // the network, never from memory.
        Glide.with(getActivity()).load(testSeriesModel.getLogo()).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(drawerImage);

    }

    public void hideDialog() {
        // The null check covers the case where no payment sheet has been opened yet. Called from
        // onPause, onStop and onDestroy, so the sheet is closed whenever the fragment leaves the
        // screen.
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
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

    public void showBottomPaymentDialog() {

        // A new sheet is built on every call, so the coupon view fields are rebound to this
        // sheet's views.
        bottomSheetDialog = new BottomSheetDialog(getActivity());
        bottomSheetDialog.setContentView(R.layout.dialog_payments);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        LinearLayout paytmLayout = bottomSheetDialog.findViewById(R.id.paytm_layout);
        LinearLayout razorPayLayout = bottomSheetDialog.findViewById(R.id.razorpay_layout);
        razorPayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                // Razorpay and Paytm differ only in the last argument, 0 here and 1 below. The
                // price comes from getTransactionPrice applied to the offer price, evaluated when
                // the option is clicked rather than when the sheet opens.
                sliderTestSeries.startTransaction(Integer.parseInt(testSeriesModel.getId()), 3, testSeriesModel.getTitle(),
                        paymentViewModel.getTransactionPrice(testSeriesModel.getOfferPrice()),
                        0
                );
            }
        });
        paytmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                bottomSheetDialog.dismiss();
                sliderTestSeries.startTransaction(Integer.parseInt(testSeriesModel.getId()), 3, testSeriesModel.getTitle(),
                        paymentViewModel.getTransactionPrice(testSeriesModel.getOfferPrice()),
                        1);

            }
        });

        applyCoupon = bottomSheetDialog.findViewById(R.id.apply_coupon);

        couponLayout = bottomSheetDialog.findViewById(R.id.coupon_layout);

        couponText = bottomSheetDialog.findViewById(R.id.coupon_text);

        submitCoupon = bottomSheetDialog.findViewById(R.id.submit_coupon);

        couponMessageLayout =bottomSheetDialog.findViewById(R.id.coupon_message_layout);

        couponIcon = bottomSheetDialog.findViewById(R.id.coupon_icon);

        couponMessage = bottomSheetDialog.findViewById(R.id.coupon_message);

        // The apply-coupon link appears only when paymentViewModel reports discounts as enabled.
        if(paymentViewModel.isDiscountEnabled()) {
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
                // Empty coupon text shows a toast and sends no request. Otherwise the request
                // carries the code, an empty second field, the type "3" and the series id, and the
                // reply comes back through showDialog, dismissDialog and showCouponMessage.
                if(couponText.getText().toString().isEmpty()) {
                    Toast.makeText(testSeriesActivity,getActivity().getResources().getString(R.string.coupon_alert),Toast.LENGTH_SHORT).show();
                } else {
                    paymentViewModel.discount(testTitleFragment,new DiscountRequestModel(couponText.getText().toString(),"","3",testSeriesModel.getId()));
                }
            }
        });

        if (!bottomSheetDialog.isShowing()) {
            bottomSheetDialog.show();
        }
    }

    @Override
    public void showCouponMessage(DiscountModel discountModel) {
        // The please-wait dialog is closed first. A null model means the coupon was rejected, so a
        // red cross and the invalid message are shown. Otherwise a green check and the percentage
        // are shown; with percentOff 20 the text ends in " 20% Off". Both cases hide the coupon
        // entry row.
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
        // Not cancelable, so the wait dialog stays up until dismissDialog or showCouponMessage
        // closes it.
        pDialog.show();
        pDialog.setMessage(getResources().getString(R.string.please_wait));
        pDialog.setCancelable(false);
    }

    @Override
    public void dismissDialog() {
        // Only a dialog that is currently showing is dismissed, so repeated calls have no further
        // effect.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }
}
