/*
 * Runs a search request through the shared Api and tells a SearchListener what to show. search
 * opens the listener's dialog, puts the logged-in user id on the request, and sends it with the
 * headers built in the constructor. It then delivers one kind of result, or a no-result, error or
 * no-connection message. The headers are captured once at construction, so they carry the user id
 * and token current at that moment.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.SearchListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.SearchRequestModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.SearchResponseModel;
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

public class SearchViewModel extends AndroidViewModel {

    private static final String TAG = "SearchViewModel";
    private Api api;
    private SharedPreferences sharedpreferences;
    private SharedPreferences.Editor editor;
    private LoginManager loginManager;
    private Map<String, String> headers;
    Type type;

    public SearchViewModel(@NonNull Application application) {
        super(application);
        api = RetrofitClient.getInstance().getApi();
        sharedpreferences = AppUtil.getAppPreferences(getApplication());
        editor = sharedpreferences.edit();
        loginManager = new LoginManager(getApplication());
        headers = new HashMap<>();
        headers.put("User-ID", loginManager.getuserid());
        headers.put("Authorization", loginManager.gettoken());
    }

    public void search(SearchListener searchListener,SearchRequestModel searchRequestModel) {
        Log.e(TAG, "search");
        // The dialog is shown first on every call, before the network check.
        searchListener.showDialog();
        if (AppUtil.isNetworkAvailable(getApplication())) {
            // The request object is changed in place, so the caller's instance keeps this user id
            // afterwards.
            searchRequestModel.setUserId(loginManager.getuserid());
            api.search(headers, searchRequestModel).enqueue(new Callback<SearchResponseModel>() {
                @Override
                public void onResponse(Call<SearchResponseModel> call, Response<SearchResponseModel> response) {
                    if (response.isSuccessful() && response.code() < 300) {
                        // If the reply succeeds but its body is null, no listener method is
                        // called.
                        if (response.body() != null) {
                            // Only one kind of result is delivered, checked in this order: free
                            // records, then paid records, then courses or test series. For
                            // example, a reply holding both free and paid records reaches only
                            // setFreeRecords.
                            if (response.body().getFreeRecordsList() != null && response.body().getFreeRecordsList().size() > 0) {
                                searchListener.setFreeRecords(response.body().getFreeRecordsList());
                            } else if(response.body().getPaidRecordsList() != null && response.body().getPaidRecordsList().size() > 0){
                                searchListener.setPaidRecords(response.body().getPaidRecordsList());
                            } else if ((response.body().getCourseList() != null && response.body().getCourseList().size() > 0) || (response.body().getTestSeriesList() != null && response.body().getTestSeriesList().size() > 0)){
                                // This branch runs when either courses or test series are
                                // non-empty, so setCourseList may get a null or empty list when
                                // only test series came back.
                                searchListener.setCourseList(response.body().getCourseList());
                                if(response.body().getTestSeriesList() != null && response.body().getTestSeriesList().size() > 0)
                                    searchListener.setTestSeriesList(response.body().getTestSeriesList());
                            } else{
                                // An empty first page (start 0) shows the no-result layout; an
                                // empty later page only dismisses the dialog.
                                if(searchRequestModel.getStart() == 0)
                                    searchListener.setNoResultLayout(getApplication().getResources().getString(R.string.no_result_found));
                                else
                                    searchListener.dismissDialog();
                            }
                        }
                    } else{
                        // A non-2xx reply shows the server-error text in the result layout.
                        searchListener.setNoResultLayout(getApplication().getResources().getString(R.string.server_error));
                    }
                }

                @Override
                public void onFailure(Call<SearchResponseModel> call, Throwable t) {
                    Log.e(TAG, "search Failure : " + t.toString());
                    // A transport failure shows the no-result layout and a server-error toast
                    // together.
                    searchListener.setNoResultLayout(getApplication().getResources().getString(R.string.no_result_found));
                    Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Log.e(TAG, "search No Network");
            searchListener.setNoResultLayout(getApplication().getResources().getString(R.string.no_connection));
            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
        }
    }
}
