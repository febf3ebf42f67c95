/*
 * Keeps a cached list of combo offers and drives the first steps of buying one. The constructor
 * sets up the API client, preferences, LoginManager and auth headers, then calls fetchCombos with
 * no listener, which only refreshes the cache. getCombos, isComboPresent and getComboTitle read
 * the cache back. A purchase runs callPaymentApi. For Razorpay, that is followed by
 * createRazorPayOrder, which stores the order id under "RAZORPAY_ORDER_ID" and then hands off to
 * the CourseListener.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.AndroidViewModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.PaymentResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.ComboListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.CourseListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.ComboModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.ComboResponseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.RazorPayOrderModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.Api;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.RetrofitClient;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.AppUtil;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the combo offers (get/getcombo) into the "COMBO_LIST" preference, the way CourseViewModel
 * caches courses, and starts a combo purchase (item type 4). isComboPresent reads only the cache;
 * creating this view model refreshes it for the next screen that asks.
 */
public class ComboViewModel extends AndroidViewModel {

    private static final String TAG = "ComboViewModel";
    /**
     * The item type sent both with the purchase record and with the hand-off to the payment
     * listener.
     */
    private static final int COMBO_ITEM_TYPE = 4;

    private Api api = RetrofitClient.getInstance().getApi();
    private SharedPreferences sharedpreferences;
    private SharedPreferences.Editor editor;
    private LoginManager loginManager;
    /**
     * Taken once in the constructor and reused by both payment calls, whereas fetchCombos reads
     * the token from LoginManager on every call.
     */
    private Map<String, String> headers;

    public ComboViewModel(Application application) {
        super(application);
        sharedpreferences = AppUtil.getAppPreferences(getApplication());
        editor = sharedpreferences.edit();
        loginManager = new LoginManager(getApplication());
        headers = AppUtil.getHeadersWithAuth();
        // With a null listener every UI callback and toast is skipped. This first fetch therefore
        // only refreshes the cache, and any failure leaves the previous cache as it was.
        fetchCombos(null);
    }

    public void fetchCombos(final ComboListener comboListener) {
        if (AppUtil.isNetworkAvailable(getApplication())) {
            // start -1 asks for the whole list, as the other list calls of this app do
            Call<ComboResponseModel> call = api.getCombos(loginManager.gettoken(), loginManager.getuserid(), -1, loginManager.getuserid());
            call.enqueue(new Callback<ComboResponseModel>() {
                @Override
                public void onResponse(Call<ComboResponseModel> call, Response<ComboResponseModel> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        List<ComboModel> combos = response.body().getData();
                        // A successful reply without data is stored as an empty JSON list, so
                        // getCombos afterwards returns an empty list instead of stale combos.
                        if (combos == null)
                            combos = new ArrayList<>();
                        editor.putString("COMBO_LIST", new Gson().toJson(combos));
                        // commit writes before the listener runs, so a listener that calls
                        // getCombos already sees the new list.
                        editor.commit();
                        if (comboListener != null)
                            comboListener.setCombos(combos);
                    } else if (comboListener != null) {
                        // An HTTP error or an empty body is shown the same way as a lost
                        // connection.
                        comboListener.setLayoutForNoConnection();
                    }
                }

                @Override
                public void onFailure(Call<ComboResponseModel> call, Throwable t) {
                    Log.e(TAG, "fetchCombos Failure : " + t.toString());
                    if (comboListener != null) {
                        comboListener.setLayoutForNoConnection();
                        Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else if (comboListener != null) {
            comboListener.setLayoutForNoConnection();
            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
        }
    }

    public List<ComboModel> getCombos() {
        Type type = new TypeToken<List<ComboModel>>() {
        }.getType();
        // Before the first successful fetch the key is missing. Gson returns null for empty input,
        // and that null becomes an empty list below.
        List<ComboModel> list = new Gson().fromJson(sharedpreferences.getString("COMBO_LIST", ""), type);
        if (list == null)
            list = new ArrayList<>();
        return list;
    }

    public boolean isComboPresent() {
        // True only after a fetch has stored at least one combo. The constructor's fetch is
        // asynchronous, so right after creation this can still be false.
        return getCombos().size() > 0;
    }

    /**
     * Records the pending purchase (transaction id "0", item type 4, price in rupees) and then
     * starts the payment: mode 0 creates a Razorpay order (amount in paise) and calls
     * courseListener.startPayment, mode 1 starts Paytm.
     */
    public void callPaymentApi(final CourseListener courseListener, final int id, final String price, final Activity activity, final int mode) {
        if (AppUtil.isNetworkAvailable(getApplication())) {
            // Requires a signed-in user. While signed out, getuserid returns "NA" and parseInt
            // throws before any request is made. The price goes out as the caller's rupee text.
            Call<PaymentResponse> call = api.postPurchase(headers, Integer.parseInt(loginManager.getuserid()), id, "0", COMBO_ITEM_TYPE, price);
            call.enqueue(new Callback<PaymentResponse>() {
                @Override
                public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                    if (response.isSuccessful()) {
                        Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.transaction_initiated), Toast.LENGTH_LONG).show();
                        // Any mode other than 0 or 1 still shows the initiated toast but starts no
                        // payment.
                        if (mode == 0) {
                            createRazorPayOrder(courseListener, id, price, activity);
                        } else if (mode == 1) {
                            courseListener.startPayTMTransaction(id, price, 0);
                        }
                    } else {
                        Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.transaction_initiation_failed), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<PaymentResponse> call, Throwable t) {
                    Log.e(TAG, "onFailure : callPaymentApi " + t.getMessage());
                    Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.transaction_initiation_failed), Toast.LENGTH_LONG).show();
                }
            });
        } else {
            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
        }
    }

    private void createRazorPayOrder(final CourseListener courseListener, final int id, final String price, final Activity activity) {
        // The previous order id is cleared first, so a failed order request leaves no stale id
        // behind.
        editor.putString("RAZORPAY_ORDER_ID", "");
        editor.commit();
        // Rupees become paise by truncation, not rounding: "499" gives 49900, but "19.99" gives
        // 1998, because 19.99 * 100 is 1998.9999999999998 as a double. A price that is not a
        // number makes parseDouble throw.
        int amount = (int) (Double.parseDouble(price) * 100.0);
        api.createRazorPayOrder(headers, amount).enqueue(new Callback<RazorPayOrderModel>() {
            @Override
            public void onResponse(Call<RazorPayOrderModel> call, Response<RazorPayOrderModel> response) {
                if (response.isSuccessful() && response.body() != null) {
                    editor.putString("RAZORPAY_ORDER_ID", response.body().getOrderId());
                    editor.commit();
                    // The listener gets the price in rupees, not the paise the order was made for.
                    // The order id is not passed here; it stays in the "RAZORPAY_ORDER_ID"
                    // preference.
                    courseListener.startPayment(id, COMBO_ITEM_TYPE, getComboTitle(id), price, activity);
                } else {
                    Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.transaction_initiation_failed), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<RazorPayOrderModel> call, Throwable t) {
                Log.e(TAG, "createRazorPayOrder onFailure " + t.getMessage());
                Toast.makeText(getApplication(), t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    private String getComboTitle(int id) {
        for (ComboModel comboModel : getCombos()) {
            // Cached combo ids are compared as text, so the int id is turned into a string first.
            // An unknown id or an empty cache falls through to the generic combo label.
            if (String.valueOf(id).equals(comboModel.getId()))
                return comboModel.getTitle();
        }
        return getApplication().getResources().getString(R.string.combo);
    }
}
