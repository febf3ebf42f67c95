/*
 * Sends a help request to the backend and reports the outcome to a HelpListener. callHelp checks
 * connectivity first, then enqueues an asynchronous Retrofit call whose callback shows a toast and
 * notifies the listener. The listener gets exactly one callback per call: onSuccess for a 2xx
 * reply, and onFailure for an error reply, a transport failure or no connection.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel;

import android.app.Application;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.HelpListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.HelpResponseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.Api;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.RetrofitClient;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.AppUtil;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HelpViewModel extends AndroidViewModel {

    private static final String TAG = "HelpViewModel";
    private Api api;
    private LoginManager loginManager;
    private Map<String, String> headers;

    public HelpViewModel(@NonNull Application application) {
        super(application);
        api = RetrofitClient.getInstance().getApi();
        loginManager = new LoginManager(getApplication());

        headers = new HashMap<>();
        headers.put("User-ID", loginManager.getuserid());
        headers.put("Authorization", loginManager.gettoken());
    }

    /**
     * All six strings are passed unchanged to api.help and nothing here checks them. The method
     * returns at once, and the outcome arrives later on the listener.
     */
    public void callHelp(HelpListener helpListener, String uid, String name, String mobile, String email, String subject, String queryMessage) {
        if (AppUtil.isNetworkAvailable(getApplication())) {
            // enqueue runs the request off the calling thread, and Retrofit on Android delivers
            // the callback on the main thread, where the Toast calls below need to run.
            api.help(uid, name, mobile, email, subject, queryMessage).enqueue(new Callback<HelpResponseModel>() {
                @Override
                public void onResponse(Call<HelpResponseModel> call, Response<HelpResponseModel> response) {
                    // The toast and onSuccess are only for 2xx codes; any other HTTP response
                    // makes the listener get onFailure.
                    if (response.isSuccessful() && response.code() < 300) {
                        Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.issue_submitted_successfully), Toast.LENGTH_SHORT).show();
                        helpListener.onSuccess();
                    } else {
                        helpListener.onFailure();
                    }
                }

                // Reached for transport errors such as timeouts or an unreachable server, not for
                // HTTP error codes, so the user sees the generic server-error toast.
                @Override
                public void onFailure(Call<HelpResponseModel> call, Throwable t) {
                    Log.e(TAG, "callHelp Failure : " + t.toString());
                    Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                    helpListener.onFailure();
                }
            });
        } else {
            // Offline: no request is made, and the listener is told before the toast is shown.
            Log.e(TAG, "callHelp No Network");
            helpListener.onFailure();
            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
        }

    }

}
