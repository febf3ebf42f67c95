/*
 * Loads upcoming live classes for one course and passes them to a LiveUpcomingListener.
 * getLiveUpcomingClass sets the query parameters, turns the listener's loading state on, and
 * enqueues a Retrofit request with the auth headers built in the constructor. Every outcome turns
 * loading off, and only a successful reply with a body reaches getLiveModel.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.LiveUpcomingListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.LiveUpcomingResponse;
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

public class LiveUpcomingViewModel extends AndroidViewModel {

    /**
     * Shared across calls. Each call overwrites both of its keys, so a previous course id is never
     * sent with a new request.
     */
    Map<String, String> params;
    private static final String TAG = "LiveUpcomingViewModel";

    private Api api;
    private SharedPreferences sharedpreferences;
    private SharedPreferences.Editor editor;
    private LoginManager loginManager;
    private Map<String, String> headers;
    private Type type;

    public LiveUpcomingViewModel(@NonNull Application application) {
        super(application);

        loginManager = new LoginManager(application);
        sharedpreferences = AppUtil.getAppPreferences(getApplication());
        editor = sharedpreferences.edit();
        api = RetrofitClient.getInstance().getApi();
        headers = new HashMap<>();
        params = new HashMap<>();
        // Header values are captured once here, so this ViewModel does not see a later login
        // change.
        headers.put("User-ID", loginManager.getuserid());
        headers.put("Authorization", loginManager.gettoken());

    }

    public void getLiveUpcomingClass(String courseId, LiveUpcomingListener liveUpcomingListener) {
        // start is sent with this fixed value on every call; only courseid varies.
        params.put("start", "-1");
        params.put("courseid", courseId);
        if (AppUtil.isNetworkAvailable(getApplication())) {
            // Loading is switched on only when a request is about to go out.
            liveUpcomingListener.loadingData(true);
            api.getLiveUpcomingCourses(headers, params).enqueue(new Callback<LiveUpcomingResponse>() {
                @Override
                public void onResponse(Call<LiveUpcomingResponse> call, Response<LiveUpcomingResponse> response) {
                    liveUpcomingListener.loadingData(false);
                    if (response.isSuccessful() && response.body() != null) {
                        Log.e(TAG, response.body().getMessage());
                        liveUpcomingListener.getLiveModel(response.body().getData());
                    }
                }

                @Override
                public void onFailure(Call<LiveUpcomingResponse> call, Throwable t) {
                    liveUpcomingListener.loadingData(false);
                }
            });
        } else {
            // Offline: no request is made and no error is shown. The listener only gets loading
            // off, although it was never turned on.
            liveUpcomingListener.loadingData(false);
        }

    }
}
