/*
 * Runs a Paytm payment for one item or a combo and reports the outcome to the app's backend.
 * generateChecksum asks the backend for a checksum hash, and initializePayTMPayment hands the
 * order to the Paytm SDK. The SDK callback then either stores a purchase record and posts it
 * through callPurchaseApi or callComboPaymentApi, or records a failure reason through insertLead.
 * The last purchase, the applied discount and the app configuration are kept in shared preferences
 * as Gson JSON. So getDiscount and getTransactionPrice reflect whatever the discount call last
 * stored, until resetDiscountModel clears it.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.AndroidViewModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.Checksum;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.PaymentResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.Paytm;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.PaymentDiscountListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.PaymentListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.ConfigurationModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.DiscountModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.DiscountRequestModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.DiscountResponseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.PurchaseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.Api;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.RetrofitClient;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.AppUtil;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.PaymentFailedDialog;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * AndroidViewModel so the Application context is available for toasts, string resources and
 * preferences, without holding an Activity between calls.
 */
public class PaymentViewModel extends AndroidViewModel {
    private static final String TAG = "PaymentViewModel";
    private Api api;
    private SharedPreferences sharedpreferences;
    private SharedPreferences.Editor editor;
    private LoginManager loginManager;
    /**
     * Set by generateChecksum and read later by the payment callbacks and the lead and purchase
     * calls, so those report the item from the most recent checksum request. Both stay 0 until it
     * runs.
     */
    private int itemId, itemType;
    /**
     * User-ID and Authorization header values are read once in the constructor and sent with every
     * backend call from this instance.
     */
    private Map<String, String> headers;
    private PaymentFailedDialog failedDialog;
    /**
     * Scratch field overwritten by both getDiscount and isDiscountEnabled on each call.
     */
    Type type;

    public PaymentViewModel(Application application) {
        super(application);
        api = RetrofitClient.getInstance().getApi();
        sharedpreferences = AppUtil.getAppPreferences(getApplication());
        // A single editor is shared by every write here, and each write ends with commit(), so
        // values are on disk before the next step runs.
        editor = sharedpreferences.edit();
        headers = new HashMap<>();
        loginManager = new LoginManager(getApplication());
        headers.put("User-ID", loginManager.getuserid());
        headers.put("Authorization", loginManager.gettoken());

    }

    /**
     * Entry point of a payment. mode selects what happens after a successful transaction: 0 posts
     * a single purchase with itemType, 1 posts a combo purchase, and any other value records
     * nothing.
     */
    public void generateChecksum(final Activity activity, PaymentListener paymentListener, String amount, int itemId, final int itemType, final int mode) {
        Log.e(TAG, "generateChecksum");
        // Stored before the async call so the failure and purchase paths, which read the fields,
        // see this item.
        this.itemId = itemId;
        this.itemType = itemType;
        Log.e(TAG, "Amount : " + amount);
        // This one Paytm object supplies the checksum request fields and is later passed on to
        // build the order, so both carry the same order id, customer id and amount.
        Paytm paytm = new Paytm("YOUR_PAYTM_MID", "WAP", amount, "WEBSTAGING", "https://pguat.paytm.com/paytmchecksum/paytmCallback.jsp", "Retail102");
        Call<Checksum> call = api.getChecksum(paytm.getmId(), paytm.getOrderId(), paytm.getCustId(), paytm.getChannelId(), paytm.getTxnAmount(), paytm.getWebsite(), paytm.getCallBackUrl(), paytm.getIndustryTypeId());
        call.enqueue(new Callback<Checksum>() {
            @Override
            public void onResponse(Call<Checksum> call, Response<Checksum> response) {
                // A non-2xx reply is only logged: the payment screen never opens and the listener
                // gets no callback.
                if (!response.isSuccessful()) {
                    Log.e(TAG, "error" + response);
                    return;
                }
                // The hash from the reply is paired with the same Paytm object whose fields were
                // sent to obtain it.
                initializePayTMPayment(activity, paymentListener, response.body().getChecksumHash(), paytm, mode, itemType);
            }

            // A transport failure is ignored, so the caller receives no dialog or callback in this
            // case.
            @Override
            public void onFailure(Call<Checksum> call, Throwable t) {

            }
        });
    }

    /**
     * Builds the order map from the Paytm fields plus the server hash and starts the SDK
     * transaction. Every callback below ends in either a purchase post or insertLead.
     */
    private void initializePayTMPayment(final Activity activity, final PaymentListener paymentListener, String checksumHash, final Paytm paytm, final int mode, final int itemType) {
        Log.e(TAG, "initializePayTMPayment");
        //getting paytm service
        PaytmPGService Service = PaytmPGService.getProductionService();

        //creating a hashmap and adding all the values required
        HashMap<String, String> paramMap = new HashMap<>();
        // Repeats the merchant id literal used when the Paytm object was built for the checksum
        // request; the other order fields are read from that object.
        paramMap.put("MID", "YOUR_PAYTM_MID");
        paramMap.put("ORDER_ID", paytm.getOrderId());
        paramMap.put("CUST_ID", paytm.getCustId());
        paramMap.put("CHANNEL_ID", paytm.getChannelId());
        paramMap.put("TXN_AMOUNT", paytm.getTxnAmount());
        paramMap.put("WEBSITE", paytm.getWebsite());
        paramMap.put("CALLBACK_URL", paytm.getCallBackUrl());
        // Hash returned by the backend for exactly these field values.
        paramMap.put("CHECKSUMHASH", checksumHash);
        paramMap.put("INDUSTRY_TYPE_ID", paytm.getIndustryTypeId());

        //creating a paytm order object using the hashmap
        PaytmOrder Order = new PaytmOrder(paramMap);

        //intializing the paytm service
        Service.initialize(Order, null);

        //finally starting the payment transaction
        Service.startPaymentTransaction(activity, true, true,
                new PaytmPaymentTransactionCallback() {

                    // Each failure callback follows the same pattern: a toast, a log line, then
                    // insertLead with a distinct reason string. insertLead also shows the
                    // failed-transaction dialog.
                    @Override
                    public void someUIErrorOccurred(String s) {
                        Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.ui_error), Toast.LENGTH_LONG).show();
                        Log.e(TAG, "PayTM someUIErrorOccurred : " + s);
                        insertLead("PayTM Transaction - UI Error", paymentListener);
                    }

                    @Override
                    public void onTransactionResponse(Bundle bundle) {
                        Log.e(TAG, "PayTM onTransactionResponse : " + bundle.toString());
                        // Only a STATUS of exactly TXN_SUCCESS counts as paid. A missing or any
                        // other status is recorded as a failed lead.
                        if ("TXN_SUCCESS".equals(bundle.getString("STATUS"))) {
                            Log.e(TAG, "Payment Successful");

                            String transactionId = bundle.getString("TXNID");
                            // When a coupon is stored, its code is appended to the transaction id
                            // sent to the backend. For example, TXNID 123 with coupon SAVE10
                            // becomes 123_SAVE10.
                            if (getDiscount() != null) {
                                transactionId = transactionId + "_" + getDiscount().getCouponCode();
                            }

                            // The purchase is saved to preferences before posting, so the record
                            // stays stored until a successful post calls resetPurchaseModel.
                            if (mode == 0) {
                                // Integer.parseInt throws NumberFormatException if the stored user
                                // id is not numeric.
                                PurchaseModel purchaseModel = new PurchaseModel(Integer.parseInt(loginManager.getuserid()), itemId, transactionId, itemType, paytm.getTxnAmount());
                                savePurchaseModel(purchaseModel);
                                callPurchaseApi(paymentListener, transactionId, itemType, paytm.getTxnAmount());
                            } else if (mode == 1) {
                                // Combo purchases are stored with item type 4, matching the type
                                // callComboPaymentApi posts.
                                PurchaseModel purchaseModel = new PurchaseModel(Integer.parseInt(loginManager.getuserid()), itemId, transactionId, 4, paytm.getTxnAmount());
                                savePurchaseModel(purchaseModel);
                                callComboPaymentApi(activity, paymentListener, transactionId, paytm.getTxnAmount());
                            }
                        } else {
                            // Reached for any non-success status, including a missing STATUS key.
                            insertLead("PayTM Transaction - Response Unsuccessful", paymentListener);
                        }
                    }

                    @Override
                    public void networkNotAvailable() {
                        // Shown when the SDK reports no network before or during the transaction.
                        Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.network_connection_check_connectivity), Toast.LENGTH_LONG).show();
                        Log.e(TAG, "PayTM networkNotAvailable");
                        insertLead("PayTM Transaction - Network not Available", paymentListener);
                    }

                    @Override
                    public void clientAuthenticationFailed(String s) {
                        Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.authentication_failed_server_error), Toast.LENGTH_LONG).show();
                        Log.e(TAG, "PayTM clientAuthenticationFailed : " + s);
                        insertLead("PayTM Transaction - Client Authentication Failed", paymentListener);
                    }

                    @Override
                    public void onErrorLoadingWebPage(int i, String s, String s1) {
                        Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.unable_to_load_webpage), Toast.LENGTH_LONG).show();
                        Log.e(TAG, "PayTM onErrorLoadingWebPage : " + s);
                        insertLead("PayTM Transaction - Unable to load WebPage", paymentListener);
                    }

                    @Override
                    public void onBackPressedCancelTransaction() {
                        // The back-press and explicit-cancel callbacks show the same toast but
                        // record different reasons.
                        Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.transaction_cancelled), Toast.LENGTH_LONG).show();
                        Log.e(TAG, "PayTM onBackPressedCancelTransaction");
                        insertLead("PayTM Transaction - Back Pressed Transaction Cancelled", paymentListener);
                    }

                    @Override
                    public void onTransactionCancel(String s, Bundle bundle) {
                        Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.transaction_cancelled), Toast.LENGTH_LONG).show();
                        Log.e(TAG, "PayTM onTransactionCancel : " + s + " " + bundle.toString());
                        insertLead("PayTM Transaction - Transaction Cancelled", paymentListener);
                    }
                });

    }

    /**
     * Shows the failed-transaction dialog at once, then posts the reason with the current itemId
     * and itemType. The server reply is only logged, and a transport failure is toasted.
     */
    public void insertLead(String reason, PaymentListener paymentListener) {
        Log.e(TAG, "insertLead : " + loginManager.getuserid() + " " + itemId + " " + itemType + " " + reason);
        paymentListener.showTransactionFailedDialog();

        // Sends the user id as a string here, unlike the purchase calls, which parse it to int.
        api.insertLeads(headers, loginManager.getuserid(), itemId, itemType, reason).enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                Log.e(TAG, "insertLead onResponse " + response.code());
            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                Log.e(TAG, "insertLead onFailure " + t.getMessage());
                Toast.makeText(getApplication(), t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Combo variant of insertLead: it posts item type 1 instead of the itemType field and finishes
     * the activity whether or not the post succeeds.
     */
    public void insertComboLead(final Activity activity, String reason, final PaymentListener paymentListener) {
        Log.e(TAG, loginManager.getuserid() + " " + itemId + " " + itemType + " " + reason);
        paymentListener.showTransactionFailedDialog();

        api.insertLeads(headers, loginManager.getuserid(), itemId, 1, reason).enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                Log.e(TAG, "insertLead onResponse " + response.code());
                // Finishing happens only after the lead call returns, so the activity stays open
                // while the request is in flight.
                activity.finish();
            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                Log.e(TAG, "insertLead onFailure " + t.getMessage());
                Toast.makeText(getApplication(), t.getMessage(), Toast.LENGTH_LONG).show();
                activity.finish();
            }
        });
    }

    /**
     * Posts a paid single-item purchase. The itemTypeId argument is what gets sent, while the log
     * line prints the itemType field.
     */
    public void callPurchaseApi(final PaymentListener paymentListener, final String paymentId, final int itemTypeId, final String amount) {
        paymentListener.showDialog();
        Log.e(TAG, "callPurchaseApi : " + loginManager.getuserid() + " " + itemId + " " + paymentId + " " + itemType);
        api.postPurchase(headers, Integer.parseInt(loginManager.getuserid()), itemId, paymentId, itemTypeId, amount).enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                paymentListener.hideDialog();
                // On 2xx, the stored purchase is cleared and success is toasted. Any other status
                // is recorded as a lead, which shows the failed dialog.
                if (response.isSuccessful()) {
                    resetPurchaseModel();
                    Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.transaction_successful), Toast.LENGTH_LONG).show();
                } else {
                    insertLead("Purchase Table not Updated", paymentListener);
                }
            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                Log.e(TAG, "onFailure : onPaymentSuccess");
                // On a transport failure it calls itself with the same arguments and shows the
                // progress dialog again. It keeps repeating until some HTTP response arrives.
                callPurchaseApi(paymentListener, paymentId, itemTypeId, amount);
            }
        });
    }

    /**
     * Posts a paid combo purchase with type 4. If there is no network at call time it does
     * nothing, and the saved purchase model remains in preferences.
     */
    public void callComboPaymentApi(final Activity activity, final PaymentListener paymentListener, final String paymentId, final String amount) {
        if (AppUtil.isNetworkAvailable(getApplication())) {
            paymentListener.showDialog();
            Log.e(TAG, "callComboPaymentApi : " + loginManager.getuserid() + " " + itemId + " " + paymentId + " " + itemType);
            Log.e(TAG, "callComboPaymentApi : " + Integer.parseInt(loginManager.getuserid()) + " " + paymentId);
            api.postPurchase(headers, Integer.parseInt(loginManager.getuserid()), itemId, paymentId, 4, amount).enqueue(new Callback<PaymentResponse>() {
                @Override
                public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                    paymentListener.hideDialog();
                    if (response.isSuccessful()) {
                        resetPurchaseModel();
                        Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.transaction_successful), Toast.LENGTH_LONG).show();
                        // The activity is closed only on success. The non-2xx path closes it
                        // inside insertComboLead after the lead call returns.
                        activity.finish();
                    } else {
                        insertComboLead(activity, "Purchase Table not Updated", paymentListener);
                    }
                }

                @Override
                public void onFailure(Call<PaymentResponse> call, Throwable t) {
                    Log.e(TAG, "onFailure : onPaymentSuccess");
                    // Each retry re-checks connectivity, so the chain stops once the device is
                    // offline, leaving the saved purchase model stored.
                    callComboPaymentApi(activity, paymentListener, paymentId, amount);
                }
            });
        }

    }

    /**
     * Putting a null string removes the key from SharedPreferences, so later reads of
     * LAST_PURCHASE_MODEL get their default.
     */
    public void resetPurchaseModel() {
        editor.putString("LAST_PURCHASE_MODEL", null);
        editor.commit();
    }

    /**
     * Returns the stored order id under this key, or an empty string when none was saved.
     */
    public String getRazorPayOrderId() {
        return sharedpreferences.getString("RAZORPAY_ORDER_ID", "");
    }

    /**
     * Serialises the purchase to JSON under LAST_PURCHASE_MODEL, replacing any earlier one. Only
     * one pending purchase is kept.
     */
    public void savePurchaseModel(PurchaseModel purchaseModel) {

        String purchaseString = new Gson().toJson(purchaseModel);
        editor.putString("LAST_PURCHASE_MODEL", purchaseString);
        editor.commit();
    }

    /**
     * Validates a coupon with the backend. The request model is modified in place so its userId
     * equals the logged-in user before it is sent.
     */
    public void discount(final PaymentDiscountListener paymentDiscountListener, final DiscountRequestModel discountRequestModel) {
        discountRequestModel.setUserId(loginManager.getuserid());
        Log.e(TAG, discountRequestModel.toString());
        paymentDiscountListener.showDialog();
        api.discount(headers, loginManager.getuserid(), discountRequestModel.getCouponCode(), discountRequestModel.getUserId(), discountRequestModel.getItemType(), discountRequestModel.getItemId()).enqueue(new Callback<DiscountResponseModel>() {
            @Override
            public void onResponse(Call<DiscountResponseModel> call, Response<DiscountResponseModel> response) {
                Log.e(TAG, "discount onResponse " + response.code());
                // On success, the discount is stored under DISCOUNT_MODEL. From then on it lowers
                // getTransactionPrice and is appended to transaction ids, until resetDiscountModel
                // runs.
                if (response.isSuccessful() && response.code() < 300) {
                    if (response.body() != null) {
                        Log.e(TAG, "discount Response :" + response.body().toString());
                    }
                    Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.coupon_applied_successfully), Toast.LENGTH_SHORT).show();
                    editor.putString("DISCOUNT_MODEL", new Gson().toJson(response.body().getDiscount()));
                    editor.commit();
                    paymentDiscountListener.showCouponMessage(response.body().getDiscount());
                } else if (response.code() == 401) {
                    Log.e(TAG, getApplication().getResources().getString(R.string.authentication_error));
                    Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.authentication_error), Toast.LENGTH_SHORT).show();
                    paymentDiscountListener.dismissDialog();

                } else if (response.code() == 404) {
                    Log.e(TAG, getApplication().getResources().getString(R.string.invalid_coupon));
                    Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.invalid_coupon), Toast.LENGTH_SHORT).show();
                    paymentDiscountListener.showCouponMessage(null);
                } else if (response.code() == 500) {
                    Log.e(TAG, getApplication().getResources().getString(R.string.failure_message));
                    Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.failure_message), Toast.LENGTH_SHORT).show();
                    paymentDiscountListener.dismissDialog();
                } else if (response.code() == 504) {
                    Log.e(TAG, getApplication().getResources().getString(R.string.timeout_message));
                    Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.timeout_message), Toast.LENGTH_SHORT).show();
                    paymentDiscountListener.dismissDialog();
                } else {
                    Log.e(TAG, getApplication().getResources().getString(R.string.server_error));
                    Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                    paymentDiscountListener.dismissDialog();
                }
            }

            @Override
            public void onFailure(Call<DiscountResponseModel> call, Throwable t) {
                Log.e(TAG, "discount onFailure " + t.getMessage());
                Toast.makeText(getApplication(), t.getMessage(), Toast.LENGTH_LONG).show();
                paymentDiscountListener.showCouponMessage(null);
            }
        });
    }

    /**
     * Clears the applied coupon, so getDiscount returns null and prices revert to the original
     * amount.
     */
    public void resetDiscountModel() {
        Log.e(TAG, "resetDiscountModel");
        editor.putString("DISCOUNT_MODEL", null);
        editor.commit();
    }

    /**
     * Gson returns null for a null JSON string, so this gives null when no coupon has been stored.
     */
    public DiscountModel getDiscount() {
        type = new TypeToken<DiscountModel>() {
        }.getType();
        String storedDiscountModel = sharedpreferences.getString("DISCOUNT_MODEL", null);
        return new Gson().fromJson(storedDiscountModel, type);

    }

    /**
     * Returns false when no configuration JSON has been stored. Otherwise it returns the stored
     * flag.
     */
    public boolean isDiscountEnabled() {
        type = new TypeToken<ConfigurationModel>() {
        }.getType();
        String config = sharedpreferences.getString("CONFIGURATION_MODEL", null);
        ConfigurationModel configurationModel = new Gson().fromJson(config, type);

        if (configurationModel == null) {
            return false;
        }
        return configurationModel.isDiscountEnabled();
    }

    /**
     * Applies the stored percentage discount to a decimal price string. For example, "200" at 15
     * percent gives 200 - 3000/100 = 170.0, returned as "170.0". Without a discount the input
     * string is returned unchanged.
     */
    public String getTransactionPrice(String price) {
        DiscountModel discountModel = getDiscount();
        if (discountModel != null) {
            // percentOff must parse as a whole number, otherwise NumberFormatException is thrown.
            int percent = Integer.parseInt(discountModel.getPercentOff());
            Double finalPrice = Double.parseDouble(price);
            finalPrice = finalPrice - ((finalPrice * percent) / 100);
            price = String.valueOf(finalPrice);
        }
        return price;
    }
}
