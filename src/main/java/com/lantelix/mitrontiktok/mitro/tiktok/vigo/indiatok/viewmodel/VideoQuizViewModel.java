/*
 * Fetches a quiz title by id and hands the result to a VideoQuizListener. The constructor builds
 * the API client and a header map from the stored user id and token. fetchQuizByTitleId raises the
 * listener's loading flag, checks connectivity, then enqueues the request. Every outcome ends with
 * fetchingData(false), so the caller's loading state is always cleared: offline, success, 400, any
 * other error or a network failure. Only the success path also calls setQuizTitleModel.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel;

import android.app.Application;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.AndroidViewModel;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.VideoQuizListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.QuizTitleByIdResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.Api;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.RetrofitClient;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.AppUtil;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoQuizViewModel extends AndroidViewModel {

    private static final String TAG = VideoQuizViewModel.class.getSimpleName();

    private Api api;
    LoginManager loginManager;
    private Map<String, String> headers;


    public VideoQuizViewModel(Application application) {
        super(application);
        api = RetrofitClient.getInstance().getApi();
        loginManager = new LoginManager(getApplication());
        headers = new HashMap<>();
        headers.put("User-ID", loginManager.getuserid());
        headers.put("Authorization", loginManager.gettoken());
    }

    public void fetchQuizByTitleId(VideoQuizListener videoQuizListener, String id) {
        // Raised before the connectivity check, which is why the offline branch below must lower
        // it too.
        videoQuizListener.fetchingData(true);
        if (AppUtil.isNetworkAvailable(getApplication())){
            api.getQuizTitleById(headers, id, loginManager.getuserid()).enqueue(new Callback<QuizTitleByIdResponse>() {
                @Override
                public void onResponse(Call<QuizTitleByIdResponse> call, Response<QuizTitleByIdResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        Log.e(TAG, "onResponse: " + response.body().toString());
                        // The model is delivered before the loading flag drops, so the listener
                        // has data by the time fetchingData(false) arrives.
                        videoQuizListener.setQuizTitleModel(response.body().getData());
                        videoQuizListener.fetchingData(false);
                    } else if (response.code() == 400) {
                        Log.e(TAG, "onResponse: " + 400);
                        Toast.makeText(getApplication(), "No Data from Api", Toast.LENGTH_SHORT).show();
                        videoQuizListener.fetchingData(false);
                    } else if (response.body() == null) {
                        Toast.makeText(getApplication(), "No Data from Api", Toast.LENGTH_SHORT).show();
                        videoQuizListener.fetchingData(false);

                    }
                }

                @Override
                public void onFailure(Call<QuizTitleByIdResponse> call, Throwable t) {
                    Log.e(TAG, "onFailure: " + t);
                    // Covers transport errors and failures to parse the response.
                    Toast.makeText(getApplication(), "Failed to fetch quiz", Toast.LENGTH_SHORT).show();
                    videoQuizListener.fetchingData(false);

                }
            });
        }else{
            Toast.makeText(getApplication(), "Please check your connection", Toast.LENGTH_SHORT).show();
            videoQuizListener.fetchingData(false);
        }
    }
}
