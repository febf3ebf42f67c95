/*
 * Posts a lead record (item id, item type and remarks) for the logged-in user to the backend. The
 * constructor builds the auth headers once from LoginManager. insertLead sends them with the
 * stored user id in a fire-and-forget Retrofit call whose result is only logged, and a transport
 * failure shows the error message as a toast.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.PaymentResponse;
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

public class LeadsViewModel extends AndroidViewModel {

    private static final String TAG = "LeadsViewModel";

    private Api api;
    private SharedPreferences sharedpreferences;
    private SharedPreferences.Editor editor;
    private LoginManager loginManager;
    private Map<String, String> headers;
    Type type;

    public LeadsViewModel(@NonNull Application application) {
        super(application);
        api = RetrofitClient.getInstance().getApi();
        sharedpreferences = AppUtil.getAppPreferences(getApplication());
        editor = sharedpreferences.edit();
        loginManager = new LoginManager(getApplication());

        // User-ID and Authorization are read once here, so if the login changes while this
        // ViewModel lives, requests keep the old values.
        headers = new HashMap<>();
        headers.put("User-ID", loginManager.getuserid());
        headers.put("Authorization", loginManager.gettoken());
    }

    /**
     * Returns at once and gives the caller no callback, so the caller cannot tell whether the lead
     * was stored. No connectivity check is made first, so an offline device ends in onFailure.
     */
    public void insertLead(int itemId, int itemType, String remarks) {
        Log.e(TAG, "Insert Leads : itemId - " + itemId + " itemType - " + itemType + " remarks - " + remarks);
        api.insertLeads(headers, loginManager.getuserid(), itemId, itemType, remarks).enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                // Retrofit leaves the body null for an error response, so in that case neither the
                // code nor the body is logged.
                if (response.body() != null)
                    Log.e(TAG, "Insert Leads | onResponse Code :  " + response.code() + " Response " + response.body().toString());
                if (response.isSuccessful()) {

                }
            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                Log.e(TAG, "Insert Leads | onFailure : " + t.getMessage());
                Toast.makeText(getApplication(), t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

}
