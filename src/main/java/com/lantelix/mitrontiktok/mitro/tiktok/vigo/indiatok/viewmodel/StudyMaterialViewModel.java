/*
 * Starts a paid purchase. callPaymentApi posts a purchase record for the logged-in user, and on
 * success either creates a RazorPay order or hands off to a PayTM transaction through the
 * TestSeriesListener. createRazorPayApi converts the price to the smallest currency unit, stores
 * the returned order id in SharedPreferences, and only then asks the listener to start payment.
 * The last purchase can also be saved to storage as JSON or removed from it.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.google.gson.Gson;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.PaymentResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.TestSeriesListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.PurchaseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.RazorPayOrderModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.Api;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.RetrofitClient;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.AppUtil;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StudyMaterialViewModel extends AndroidViewModel {

    private static final String TAG = "StudyMaterialViewModel";
    private Api api;
    private SharedPreferences sharedpreferences;
    private SharedPreferences.Editor editor;
    private LoginManager loginManager;
    private Map<String, String> headers;
    Type type;

    public StudyMaterialViewModel(@NonNull Application application) {
        super(application);
        api = RetrofitClient.getInstance().getApi();
        sharedpreferences = AppUtil.getAppPreferences(getApplication());
        editor = sharedpreferences.edit();
        loginManager = new LoginManager(getApplication());
        headers = new HashMap<>();
        headers.put("User-ID", loginManager.getuserid());
        headers.put("Authorization", loginManager.gettoken());
    }

    /// Create Order Request for RazorPay
    public void createRazorPayApi(final TestSeriesListener testSeriesListener, final int courseId, final int mode, final String instituteName, String price){
        Log.e(TAG,"createRazorPayOrder Amount : " + price);
        // The order id is blanked before the request; this edit is committed only together with
        // the new id on success.
        editor.putString("RAZORPAY_ORDER_ID","");
        // The amount is the price times 100, truncated to int; for example "499.5" becomes 49950.
        // A price that is not a number throws NumberFormatException before any request is sent.
        api.createRazorPayOrder(headers,(int) (Double.parseDouble(price) * 100)).enqueue(new Callback<RazorPayOrderModel>() {
            @Override
            public void onResponse(Call<RazorPayOrderModel> call, Response<RazorPayOrderModel> response) {
                Log.e(TAG,"createRazorPayOrder onResponse " + response.code());
                // Only a 2xx reply goes on; any other code ends after the log. The body is assumed
                // to be non-null here.
                if(response.isSuccessful()){
                    Log.e(TAG,"Body : " + response.body().toString());
                    editor.putString("RAZORPAY_ORDER_ID",response.body().getOrderId());
                    // Committing before startPayment lets the listener read RAZORPAY_ORDER_ID at
                    // once.
                    editor.commit();
                    testSeriesListener.startPayment(courseId,mode,instituteName,price);
                }
            }

            @Override
            public void onFailure(Call<RazorPayOrderModel> call, Throwable t) {
                Log.e(TAG,"createRazorPayOrder onFailure " + t.getMessage());
                Toast.makeText(getApplication(),t.getMessage(),Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Does nothing when there is no network connection. The user id must parse as an integer, or
     * parseInt throws.
     */
    public void callPaymentApi(TestSeriesListener testSeriesListener,final int courseId, final int itemType, final String instituteName, String price,int mode) {
        if (AppUtil.isNetworkAvailable(getApplication())) {
            int userId = Integer.parseInt(loginManager.getuserid());
            String paymentType = "0";
            int planId = 2;
            api.postPurchase(headers,userId, courseId, paymentType,planId,price).enqueue(new Callback<PaymentResponse>() {
                @Override
                public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                    if (response.isSuccessful()) {
                        Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.transaction_initiated), Toast.LENGTH_LONG).show();
                        // mode picks the gateway: 0 for RazorPay, 1 for PayTM, and any other value
                        // only shows the toast. itemType is what createRazorPayApi receives as its
                        // own mode argument.
                        if(mode == 0){
                            createRazorPayApi(testSeriesListener,courseId,itemType,instituteName,price);
                        } else if(mode == 1){
                            testSeriesListener.startPayTMTransaction(courseId,price);
                        }
                    }
                }

                @Override
                public void onFailure(Call<PaymentResponse> call, Throwable t) {
                    Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.transaction_initiation_failed), Toast.LENGTH_LONG).show();
                    Log.e(TAG, "onFailure : " + "callPaymentApi : " + t.getMessage());
                }
            });
        }
    }

    public void savePurchaseModel(PurchaseModel purchaseModel){
        editor.putString("LAST_PURCHASE_MODEL",new Gson().toJson(purchaseModel));
        editor.commit();
    }

    public void resetPurchaseModel(){
        // Putting null for a SharedPreferences key removes the entry, so a later read gets the
        // default.
        editor.putString("LAST_PURCHASE_MODEL",null);
        editor.commit();
    }

}
