/*
 * Reports a session event to the backend without returning anything to the caller. The constructor
 * reads the stored user id and token once into a header map. postUserSession then enqueues an
 * asynchronous call with those headers, the user id and a type supplied by the caller, and only
 * logs the outcome.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel;

import android.app.Application;
import android.util.ArrayMap;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.UserSessionModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.RetrofitClient;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserSessionViewModel extends AndroidViewModel {

    private static final String TAG = UserSessionViewModel.class.getSimpleName();
    /**
     * Filled once in the constructor, so a token or user id stored later does not reach calls made
     * from this instance.
     */
    Map<String, String> headers = new ArrayMap<>();
    LoginManager loginManager;
    public UserSessionViewModel(Application application) {
        super(application);
        loginManager = new LoginManager(application);
        headers.put("User-ID",loginManager.getuserid());
        headers.put("Authorization",loginManager.gettoken());
    }

    public void postUserSession(String type){
        Call<UserSessionModel> call = RetrofitClient.getInstance().getApi().postUserSession(headers,loginManager.getuserid(),type);

        call.enqueue(new Callback<UserSessionModel>() {
            @Override
            public void onResponse(Call<UserSessionModel> call, Response<UserSessionModel> response) {
                // Non-2xx responses fall through with no log and no callback.
                if (response.isSuccessful()){
                    Log.e(TAG, "onResponse: User Session Posted Successfully");

                }
            }

            @Override
            public void onFailure(Call<UserSessionModel> call, Throwable t) {
                Log.e(TAG, "onFailure: "+t.getMessage());

            }
        });
    }
}
