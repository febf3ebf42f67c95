/*
 * Loads the current-affairs bytes for a month in the user's chosen language through Retrofit. The
 * returned list is cached as Gson JSON under BYTES_LIST and delivered to a listener, and
 * getByteList later replays that cache without a network call. The auth headers are copied from
 * LoginManager once, when the view model is built.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.AndroidViewModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.CurrentAffairBytesListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.CurrentAffairBytesModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.CurrentAffairBytesResponseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.Api;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.RetrofitClient;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.AppUtil;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CurrentAffairsViewModel extends AndroidViewModel {

    private static final String TAG = "CurrentAffairsViewModel";
    /**
     * Scratch Gson target type, set in getByteList just before it is used.
     */
    Type type;
    private Api api = RetrofitClient.getInstance().getApi();
    private SharedPreferences sharedpreferences;
    private SharedPreferences.Editor editor;
    private LoginManager loginManager;
    /**
     * Holds the user id and token captured at construction and is sent with every bytes request.
     */
    private Map<String, String> headers;

    public CurrentAffairsViewModel(Application application) {
        super(application);
        sharedpreferences = AppUtil.getAppPreferences(getApplication());
        editor = sharedpreferences.edit();
        loginManager = new LoginManager(getApplication());
        headers = new HashMap<>();
        headers.put("User-ID", loginManager.getuserid());
        headers.put("Authorization", loginManager.gettoken());
    }

    public void currentAffairBytes(final CurrentAffairBytesListener currentAffairBytesListener, int month_id) {
        // The language chosen in the settings (SettingViewModel), English by default.
        String language = sharedpreferences.getString("LANGUAGE", "en");
        Log.e(TAG, "start : " + month_id + " " + language);
        Call<CurrentAffairBytesResponseModel> call = api.currentAffairBytes(headers, month_id, language);
        call.enqueue(new Callback<CurrentAffairBytesResponseModel>() {
            @Override
            public void onResponse(Call<CurrentAffairBytesResponseModel> call, Response<CurrentAffairBytesResponseModel> response) {
                Log.e(TAG, "currentAffairBytes onResponse " + response.code());
                if (response.isSuccessful()) {
                    Log.e(TAG, "Body : " + response.body().toString());
                    // The list is cached and committed before the listener runs, so a getByteList
                    // call made from setBytes sees the fresh data.
                    editor.putString("BYTES_LIST", new Gson().toJson(response.body().getCurrentAffairBytesModelArrayList()));
                    editor.commit();
                    currentAffairBytesListener.setBytes(response.body().getCurrentAffairBytesModelArrayList());
                } else {
                    // A non-2xx response sends the no_bytes_found message to the listener's error
                    // layout.
                    currentAffairBytesListener.setLayoutForApiError(getApplication().getResources().getString(R.string.no_bytes_found));
                }
            }

            @Override
            public void onFailure(Call<CurrentAffairBytesResponseModel> call, Throwable t) {
                Log.e(TAG, "currentAffairBytes onFailure " + t.getMessage());
                // A transport failure only shows a toast; the listener is not called, so its
                // layout stays as it was.
                Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.no_bytes_found), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Serves the last cached list synchronously. A missing key (null default, so Gson returns
     * null) or an empty list both lead to the error layout instead of setBytes.
     */
    public void getByteList(CurrentAffairBytesListener currentAffairBytesListener) {
        type = new TypeToken<ArrayList<CurrentAffairBytesModel>>() {
        }.getType();
        ArrayList<CurrentAffairBytesModel> list = new Gson().fromJson(sharedpreferences.getString("BYTES_LIST", null), type);
        if (list != null && list.size() > 0)
            currentAffairBytesListener.setBytes(list);
        else
            currentAffairBytesListener.setLayoutForApiError(getApplication().getResources().getString(R.string.no_bytes_found));
    }
}
