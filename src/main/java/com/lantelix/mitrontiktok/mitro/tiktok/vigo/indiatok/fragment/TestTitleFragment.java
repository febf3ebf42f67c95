/*
 * Shows the titles and PDFs of the test series held as selected and handles buying it.
 * onCreateView finds the views, takes the host activity as CommonListener and TestSeriesListener,
 * and asks TestSeriesViewModel for the selected series, so testSeriesModel is set before
 * onResume's first title fetch; onResume and each swipe fetch the titles again, which arrive in
 * setTestTitle or setLayoutForNoConnection. isFreeOnly, worked out from the series' isPaid and
 * whether it was picked from "My test series", decides both the filter on titles and PDFs and
 * whether the buy bar shows. The payment sheet can check a coupon through PaymentViewModel,
 * answered in showCouponMessage, then hands the id, item type 3, title, price and a gateway code
 * to the host.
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

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.TestActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.TestPdfAdapter;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.TestTitleAdapter;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.PaymentResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.CommonListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.PaymentDiscountListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.TestSeriesListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.TestTitleFragmentListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.DiscountModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.DiscountRequestModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TestPdfModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TestSeriesModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TestTitleModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.RetrofitClient;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.AppUtil;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.PaymentViewModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.TestSeriesViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Titles and PDFs of the test series selected in the list (SELECTED_TEST_SERIES). A series the
 * user does not own shows only its free titles and PDFs, with a buy bar that opens the payment
 * sheet; the host (a TestSeriesListener and CommonListener) runs the payment.
 */
public class TestTitleFragment extends Fragment implements TestTitleFragmentListener, PaymentDiscountListener {

    public static final String TAG = "TestTitleFragment";

    /**
     * This fragment itself, passed to the view models and adapters as their callback.
     */
    private TestTitleFragment testTitleFragment;
    private TestSeriesViewModel testSeriesViewModel;
    private PaymentViewModel paymentViewModel;
    private TestSeriesModel testSeriesModel;
    /**
     * Both come from casting the host activity; an activity that implements neither interface
     * makes onCreateView throw ClassCastException.
     */
    private CommonListener commonListener;
    private TestSeriesListener testSeriesListener;
    private LoginManager loginManager;
    /**
     * Auth headers read once each time the view is created and reused for the lead request.
     */
    private Map<String, String> headers;
    private RecyclerView testTitleList, testPdfList;
    private LinearLayout noNetworkLayout;
    private SwipeRefreshLayout testTitleSwipeRefresh;
    /**
     * The buy bar with the series name, price, three features and the buy button; visible only
     * while isFreeOnly holds.
     */
    private LinearLayout mockTestLayout;
    private TextView name;
    private TextView offerPrice;
    private TextView feature1;
    private TextView feature2;
    private TextView feature3;
    private LinearLayout buyNow;
    /**
     * pDialog covers coupon checks through showDialog and dismissDialog; loadingDialog is created
     * on first use and driven by loadingData.
     */
    private ProgressDialog pDialog;
    private ProgressDialog loadingDialog;
    /**
     * Made again each time the sheet opens; the coupon fields below point into the latest sheet.
     */
    private BottomSheetDialog bottomSheetDialog;
    private LinearLayout couponLayout;
    private LinearLayout couponMessageLayout;
    private ImageView couponIcon;
    private TextView couponMessage;

    public TestTitleFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_test_title, container, false);
        testTitleFragment = this;
        // The host runs the wait dialog and the payment.
        commonListener = (CommonListener) getActivity();
        testSeriesListener = (TestSeriesListener) getActivity();
        pDialog = new ProgressDialog(getActivity());
        loginManager = new LoginManager(getActivity());
        headers = AppUtil.getHeadersWithAuth();

        testTitleList = view.findViewById(R.id.test_title_list);
        testPdfList = view.findViewById(R.id.test_pdf_list);
        noNetworkLayout = view.findViewById(R.id.no_network_layout);
        testTitleSwipeRefresh = view.findViewById(R.id.test_title_swipe_refresh);
        mockTestLayout = view.findViewById(R.id.mock_test_layout);
        name = view.findViewById(R.id.name);
        offerPrice = view.findViewById(R.id.offer_price);
        feature1 = view.findViewById(R.id.feature_1);
        feature2 = view.findViewById(R.id.feature_2);
        feature3 = view.findViewById(R.id.feature_3);
        buyNow = view.findViewById(R.id.buy_now);
        testTitleList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        testPdfList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        testSeriesViewModel = ViewModelProviders.of(this).get(TestSeriesViewModel.class);
        paymentViewModel = ViewModelProviders.of(this).get(PaymentViewModel.class);
        // Answers synchronously through setView.
        testSeriesViewModel.getSelectedTestSeries(testTitleFragment);

        // A swipe repeats the fetch for the current series.
        testTitleSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                testSeriesViewModel.fetchTestTitle(testTitleFragment, testSeriesModel);
            }
        });
        buyNow.setOnClickListener(new View.OnClickListener() {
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
        paymentViewModel.resetDiscountModel();
        // Also after returning from TestActivity, so attempt states are fresh.
        testSeriesViewModel.fetchTestTitle(testTitleFragment, testSeriesModel);
    }

    /**
     * Everything is open when the series is marked bought (isPaid "1"), or carries no isPaid and
     * was picked from "My test series"; otherwise only the free titles and PDFs.
     */
    private boolean isFreeOnly() {
        // For example, "1" counts as bought; "0" is free-only even from My test series; null
        // counts as bought only from My test series.
        String isPaid = testSeriesModel.isPaid();
        boolean bought = "1".equals(isPaid) || (isPaid == null && testSeriesViewModel.isMyTestSeries());
        return !bought;
    }

    @Override
    public void setView(TestSeriesModel testSeriesModel) {
        // Kept for later title fetches, the buy sheet and the lead, all of which read it.
        this.testSeriesModel = testSeriesModel;
        name.setText(testSeriesModel.getTitle());
        // Shown as the rs string, a space, then the offer price as given.
        offerPrice.setText(getResources().getString(R.string.rs) + " " + testSeriesModel.getOfferPrice());
        feature1.setText(testSeriesModel.getFeature1());
        feature2.setText(testSeriesModel.getFeature2());
        feature3.setText(testSeriesModel.getFeature3());
        // Worked out again in setTestTitle on every fetch.
        mockTestLayout.setVisibility(isFreeOnly() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTestTitle(List<TestTitleModel> testTitleModels, List<TestPdfModel> testPdfModels) {
        // One decision covers both lists and the buy bar.
        boolean freeOnly = isFreeOnly();
        mockTestLayout.setVisibility(freeOnly ? View.VISIBLE : View.GONE);

        List<TestTitleModel> testTitles = new ArrayList<>();
        for (TestTitleModel testTitleModel : testTitleModels) {
            // Only a free flag of exactly "1" counts as free; null or any other value is hidden
            // from a user who has not bought the series.
            if (!freeOnly || "1".equals(testTitleModel.getFreeFlag())) {
                testTitles.add(testTitleModel);
            }
        }
        // An empty PDF list arrives as null.
        List<TestPdfModel> testPdfs = new ArrayList<>();
        if (testPdfModels != null) {
            for (TestPdfModel testPdfModel : testPdfModels) {
                if (!freeOnly || "1".equals(testPdfModel.getFreeFlag())) {
                    testPdfs.add(testPdfModel);
                }
            }
        }

        // A successful load undoes what setLayoutForNoConnection hid and stops the swipe spinner.
        testTitleList.setVisibility(View.VISIBLE);
        testPdfList.setVisibility(View.VISIBLE);
        noNetworkLayout.setVisibility(View.GONE);
        testTitleSwipeRefresh.setRefreshing(false);
        // New adapters on each load, built on the filtered lists, each with this fragment as
        // listener.
        testTitleList.setAdapter(new TestTitleAdapter(getActivity(), testTitleFragment, testTitles, testSeriesModel));
        testPdfList.setAdapter(new TestPdfAdapter(getActivity(), testTitleFragment, testPdfs, testSeriesModel));
    }

    @Override
    public void setLayoutForNoConnection() {
        // Also closes the loading dialog if one is open.
        loadingData(false);
        testTitleSwipeRefresh.setRefreshing(false);
        testTitleList.setVisibility(View.GONE);
        testPdfList.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void selectTestTitle(TestTitleModel testTitleModel) {
        // TestActivity reads the title and the mode from the preferences.
        testSeriesViewModel.setSelectedTestTitle(testTitleModel);
        // The host's wait dialog is closed before TestActivity starts.
        commonListener.dismissPleaseWaitDialog();
        startActivity(new Intent(getContext(), TestActivity.class));
    }

    @Override
    public void setTestMode(int testMode) {
        // Only stores the mode; nothing starts until selectTestTitle.
        testSeriesViewModel.setTestMode(testMode);
    }

    @Override
    public void reattemptTest(TestTitleModel testTitleModel) {
        // The view model answers through this fragment's callbacks.
        testSeriesViewModel.reattemptTest(testTitleModel, testTitleFragment);
    }

    @Override
    public void loadingData(boolean status) {
        // Created lazily so that loadingData(false) works before any show, as onPause calls it.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(getActivity());
        }
        // false dismisses only a dialog that is showing, so repeated calls do nothing more.
        if (status) {
            loadingDialog.setMessage(getResources().getString(R.string.please_wait));
            loadingDialog.show();
        } else if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void insertLead(String utmSource) {
        // A lead (item type 3) only for a series the user has not bought.
        if (!isFreeOnly()) {
            return;
        }
        // The reply is only logged and nothing on screen depends on it; the series id must be a
        // decimal string for parseInt.
        RetrofitClient.getInstance().getApi().insertLeads(headers, loginManager.getuserid(),
                Integer.parseInt(testSeriesModel.getId()), 3, utmSource).enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                Log.e(TAG, "insertLead : " + response.code());
            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                Log.e(TAG, "insertLead Failure : " + t.getMessage());
            }
        });
    }

    public void showBottomPaymentDialog() {
        // A new sheet on each call, so text typed into an earlier sheet is not kept.
        bottomSheetDialog = new BottomSheetDialog(getActivity());
        bottomSheetDialog.setContentView(R.layout.dialog_payments);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        LinearLayout paytmLayout = bottomSheetDialog.findViewById(R.id.paytm_layout);
        LinearLayout razorPayLayout = bottomSheetDialog.findViewById(R.id.razorpay_layout);
        TextView applyCoupon = bottomSheetDialog.findViewById(R.id.apply_coupon);
        EditText couponText = bottomSheetDialog.findViewById(R.id.coupon_text);
        LinearLayout submitCoupon = bottomSheetDialog.findViewById(R.id.submit_coupon);
        couponLayout = bottomSheetDialog.findViewById(R.id.coupon_layout);
        couponMessageLayout = bottomSheetDialog.findViewById(R.id.coupon_message_layout);
        couponIcon = bottomSheetDialog.findViewById(R.id.coupon_icon);
        couponMessage = bottomSheetDialog.findViewById(R.id.coupon_message);

        // Mode 0 Razorpay, 1 Paytm; the price includes an applied coupon.
        razorPayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option closes the sheet, then passes the series id, item type 3, title and
                // transaction price with gateway code 0 here and 1 below.
                bottomSheetDialog.dismiss();
                testSeriesListener.startTransaction(Integer.parseInt(testSeriesModel.getId()), 3, testSeriesModel.getTitle(),
                        paymentViewModel.getTransactionPrice(testSeriesModel.getOfferPrice()), 0);
            }
        });
        paytmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                testSeriesListener.startTransaction(Integer.parseInt(testSeriesModel.getId()), 3, testSeriesModel.getTitle(),
                        paymentViewModel.getTransactionPrice(testSeriesModel.getOfferPrice()), 1);
            }
        });

        // The coupon entry is offered only while the view model reports discounts as enabled.
        applyCoupon.setVisibility(paymentViewModel.isDiscountEnabled() ? View.VISIBLE : View.GONE);
        applyCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                couponLayout.setVisibility(View.VISIBLE);
            }
        });
        submitCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is rejected with the alert; a code of spaces is still sent.
                if (couponText.getText().toString().isEmpty()) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.coupon_alert), Toast.LENGTH_SHORT).show();
                } else {
                    // The view model fills in the user id.
                    paymentViewModel.discount(testTitleFragment, new DiscountRequestModel(couponText.getText().toString(),
                            "", "3", testSeriesModel.getId()));
                }
            }
        });

        bottomSheetDialog.show();
    }

    /**
     * Does nothing when no sheet has been made yet or it is already closed.
     */
    public void hideDialog() {
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the sheet and the loading dialog whenever the screen pauses, so neither stays
        // open behind another screen.
        hideDialog();
        loadingData(false);
    }

    @Override
    public void showCouponMessage(DiscountModel discountModel) {
        // Ends the wait that showDialog started. The entry row is hidden and the result line shown
        // in its place, and a null model means the code was rejected.
        dismissDialog();
        couponLayout.setVisibility(View.GONE);
        couponMessageLayout.setVisibility(View.VISIBLE);
        if (discountModel == null) {
            couponIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_clear_red));
            couponMessage.setTextColor(getResources().getColor(R.color.red_900));
            couponMessage.setText(getResources().getString(R.string.invalid_coupon));
        } else {
            couponIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_green));
            couponMessage.setTextColor(getResources().getColor(R.color.success));
            // For example, a percent-off of 20 reads as the success text followed by "20% Off".
            couponMessage.setText(getResources().getString(R.string.coupon_applied_successfully) + " " + discountModel.getPercentOff() + "% Off");
        }
    }

    @Override
    public void showDialog() {
        // Not cancelable, so the wait lasts until dismissDialog, which showCouponMessage calls.
        pDialog.setMessage(getResources().getString(R.string.please_wait));
        pDialog.setCancelable(false);
        pDialog.show();
    }

    @Override
    public void dismissDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }
}
