/*
 * Runs the eligibility search: it writes the user's id into the supplied model, posts it with the
 * user's headers, and reports through NewEligibilityListener. Each fetch leads to exactly one
 * listener call. On success with results, setEligibilityListView receives the course and
 * test-series lists. Otherwise setNoResultLayout receives a message chosen by the outcome:
 * no_connection, server_error or no_result_found.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.NewEligibilityListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.EligibilityCalculatorModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.SearchResponseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.Api;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.RetrofitClient;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.AppUtil;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EligibilityCalculatorViewModel extends AndroidViewModel {

    public static String TAG = EligibilityCalculatorViewModel.class.getSimpleName();
    private Api api;
    private LoginManager loginManager;
    private Map<String, String> headers;

    /**
     * Builds the header map from the stored user id and token once. The preferences and editor are
     * opened here but not kept.
     */
    public EligibilityCalculatorViewModel(@NonNull Application application) {
        super(application);
        api = RetrofitClient.getInstance().getApi();
        SharedPreferences sharedpreferences = AppUtil.getAppPreferences(getApplication());
        SharedPreferences.Editor editor = sharedpreferences.edit();
        loginManager = new LoginManager(getApplication());
        headers = new HashMap<>();
        headers.put("User-ID", loginManager.getuserid());
        headers.put("Authorization", loginManager.gettoken());
    }

    public void fetch(NewEligibilityListener eligibilityListener, EligibilityCalculatorModel model) {
        Log.e(TAG, "search");
        if (AppUtil.isNetworkAvailable(getApplication())) {
            // The model is changed in place, so the caller's object carries the user id after this
            // call.
            model.setUserId(loginManager.getuserid());
            api.fetchEligibilityCourses(headers, model)
                    .enqueue(new Callback<SearchResponseModel>() {
                        @Override
                        public void onResponse(Call<SearchResponseModel> call, Response<SearchResponseModel> response) {
                            // isSuccessful already means a code from 200 to 299. Any other code
                            // shows the server_error text.
                            if (response.isSuccessful() && response.code() < 300) {
                                // If the call succeeds but either list is null, or both are empty,
                                // the no_result_found text is shown in the no-result layout.
                                if (response.body() != null && response.body().getCourseList() != null && response.body().getTestSeriesList() != null && (response.body().getCourseList().size() > 0 || response.body().getTestSeriesList().size() > 0)) {
                                    eligibilityListener.setEligibilityListView(response.body().getCourseList(), response.body().getTestSeriesList());
                                } else {
                                    eligibilityListener.setNoResultLayout(getApplication().getResources().getString(R.string.no_result_found));
                                }
                            } else {
                                eligibilityListener.setNoResultLayout(getApplication().getResources().getString(R.string.server_error));
                            }
                        }

                        @Override
                        public void onFailure(Call<SearchResponseModel> call, Throwable t) {
                            Log.e(TAG, "search Failure : " + t.toString());
                            // A transport failure puts no_result_found in the layout while the
                            // toast says server_error.
                            eligibilityListener.setNoResultLayout(getApplication().getResources().getString(R.string.no_result_found));
                            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            Log.e(TAG, "search No Network");
            // Offline, no request is made: the listener gets the no_connection text and the same
            // text is shown as a toast.
            eligibilityListener.setNoResultLayout(getApplication().getResources().getString(R.string.no_connection));
            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
        }
    }

}
