/*
 * Payment runs in two steps. startPayment posts the amount given to the constructor to
 * createRazorPayOrder with auth headers. On a successful reply, openCheckout builds the Razorpay
 * options and notes and opens the checkout on the given activity. Server errors and network
 * failures end in a toast. An exception while building the options is only logged, so the user
 * sees nothing.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.RazorPayOrderModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.RetrofitClient;
import com.razorpay.Checkout;

import org.json.JSONObject;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Razorpay payment for screens that are not payment activities: asks the app server for an order
 * of the amount (in paise), then opens the checkout for that order. Razorpay reports the outcome
 * to the activity's PaymentResultListener.
 */
public class PaymentHelper {

    private static final String TAG = "PaymentHelper";
    private final Context context;
    /**
     * Two amounts are in play: this text sets the size of the server order, while the amount
     * argument of startPayment is what the checkout charges and the notes record.
     */
    private final String amount;

    /**
     * @param amount order amount in paise, as whole-number text
     */
    public PaymentHelper(Context context, String amount) {
        this.context = context;
        this.amount = amount;
    }

    /**
     * @param amount checkout amount in paise
     */
    public void startPayment(int itemId, int itemType, String title, int amount, Activity activity) {
        // Created before the request so the callback can read the user id, email and number when
        // checkout opens. Constructing it also sets LoginManager.Instance.
        LoginManager loginManager = new LoginManager(context);
        Map<String, String> headers = AppUtil.getHeadersWithAuth();

        // Integer.parseInt throws NumberFormatException before any request is sent if the amount
        // is not a whole number, e.g. "499.00".
        RetrofitClient.getInstance().getApi().createRazorPayOrder(headers, Integer.parseInt(this.amount)).enqueue(new Callback<RazorPayOrderModel>() {
            @Override
            public void onResponse(Call<RazorPayOrderModel> call, Response<RazorPayOrderModel> response) {
                Log.e(TAG, "createRazorPayOrder onResponse " + response.code());
                if (response.isSuccessful() && response.body() != null) {
                    // The server's order id and the caller's checkout amount both go into
                    // openCheckout. Retrofit delivers this callback on the main thread.
                    openCheckout(response.body().getOrderId(), loginManager, itemId, itemType, title, amount, activity);
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<RazorPayOrderModel> call, Throwable t) {
                Log.e(TAG, "createRazorPayOrder onFailure " + t.getMessage());
                Toast.makeText(context, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void openCheckout(String orderId, LoginManager loginManager, int itemId, int itemType, String title, int amount, Activity activity) {
        Checkout checkout = new Checkout();
        checkout.setImage(R.drawable.logo);
        try {
            JSONObject notes = new JSONObject();
            notes.put("user_id", loginManager.getuserid());
            notes.put("item_type", itemType);
            notes.put("item_id", itemId);
            notes.put("amount", amount);

            JSONObject options = new JSONObject();
            options.put("order_id", orderId);
            options.put("name", activity.getResources().getString(R.string.app_name));
            options.put("description", title);
            options.put("currency", "INR");
            options.put("amount", amount);
            // The email and contact fall back to empty text when the account has none stored,
            // because those getters default to "".
            options.put("prefill.email", loginManager.getEmailid());
            options.put("prefill.contact", loginManager.getnumber());
            // A value of 1 asks Razorpay to capture the payment automatically once it is
            // authorised.
            options.put("payment_capture", 1);
            options.put("notes", notes);

            checkout.open(activity, options);
        } catch (Exception e) {
            Log.e(TAG, activity.getResources().getString(R.string.error_razorpay), e);
        }
    }
}
