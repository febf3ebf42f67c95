/*
 * Loads a paged list of live classes for the navigation screen, keeps it in featuredData, and
 * mirrors it into app preferences as JSON under NAVIGATION_LIVE_CLASS. fetchNavigationLiveClasses
 * picks its path from mPage: 0 reloads the first page and replaces the list, -1 only shows the
 * no-connection layout, and any other value fetches that page and appends it. The stored copy lets
 * a new ViewModel append to what an earlier one loaded, and getLiveClassesList reads it back.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.NavigationLiveClassListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.NavigationLiveClassDataModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.NavigationLiveClassModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.Api;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.RetrofitClient;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.AppUtil;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NavigationLiveClassViewModel extends AndroidViewModel {

    private static final String TAG = NavigationLiveClassViewModel.class.getSimpleName();

    /**
     * Shared between the first-page and next-page callbacks; the listener is handed featuredData
     * after each change.
     */
    private List<NavigationLiveClassDataModel> featuredData = new ArrayList<>();

    private Api api;
    private SharedPreferences sharedpreferences;
    private SharedPreferences.Editor editor;
    LoginManager loginManager;

    public NavigationLiveClassViewModel(@NonNull Application application) {
        super(application);
        api = RetrofitClient.getInstance().getApi();
        sharedpreferences = AppUtil.getAppPreferences(getApplication());
        editor = sharedpreferences.edit();
        loginManager = new LoginManager(application);
    }

    public void fetchNavigationLiveClasses(NavigationLiveClassListener liveClassListListener, int mPage) {

        if (AppUtil.isNetworkAvailable(getApplication())) {
            // Only the first page turns the loading indicator on; later pages load without it.
            if (mPage == 0) {
                liveClassListListener.loadingData(true);
                api.fetchNavigationLiveClass(mPage, loginManager.gettoken(), loginManager.getuserid()).enqueue(new Callback<NavigationLiveClassModel>() {
                    @Override
                    public void onResponse(Call<NavigationLiveClassModel> call, Response<NavigationLiveClassModel> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            // Clearing before addAll makes a first-page load replace, rather than
                            // extend, any list kept from earlier pages.
                            featuredData.clear();
                            featuredData.addAll(response.body().getData());
                            editor.putString("NAVIGATION_LIVE_CLASS", new Gson().toJson(featuredData));
                            editor.commit();
                            liveClassListListener.setLiveVideos(featuredData);
                            liveClassListListener.loadingData(false);
                        } else {
                            // An error reply or missing body clears and shows the in-memory list
                            // but leaves the stored JSON as it was, so getLiveClassesList still
                            // returns the older data.
                            featuredData.clear();
                            liveClassListListener.setLiveVideos(featuredData);
                            liveClassListListener.loadingData(false);
                        }
                    }

                    // A transport failure only stops the loading indicator; the list and the cache
                    // stay as they were.
                    @Override
                    public void onFailure(Call<NavigationLiveClassModel> call, Throwable t) {
                        liveClassListListener.loadingData(false);
                    }
                });
            } else if (mPage == -1) {
                // Sends no request and only tells the listener to show the no-connection layout,
                // even though the device is online at this point.
                liveClassListListener.setLayoutForNoConnection();

            } else {
                Log.e(TAG, "fetchNavigationLiveClasses: " + mPage);
                api.fetchNavigationLiveClass(mPage, loginManager.gettoken(), loginManager.getuserid()).enqueue(new Callback<NavigationLiveClassModel>() {
                    @Override
                    public void onResponse(Call<NavigationLiveClassModel> call, Response<NavigationLiveClassModel> response) {
                        // An error reply, missing body or empty page changes nothing and calls no
                        // listener method.
                        if (response.isSuccessful() && response.body() != null && !response.body().getData().isEmpty()) {
                            // Restore the cached list first so the new page is appended to it
                            if (featuredData.isEmpty())
                                featuredData = getLiveClassesList();
                            // mPage is only the page requested; the new page always goes at the
                            // end of the list.
                            // Example: with 10 items, any page is added after the tenth item.
                            featuredData.addAll(response.body().getData());
                            // The whole accumulated list is rewritten after each page; with 10
                            // items and a page of 5, 15 items are stored.
                            editor.putString("NAVIGATION_LIVE_CLASS", new Gson().toJson(featuredData));
                            editor.commit();
                            liveClassListListener.setLiveVideos(featuredData);

                        }
                    }

                    @Override
                    public void onFailure(Call<NavigationLiveClassModel> call, Throwable t) {
                        liveClassListListener.loadingData(false);
                    }
                });
            }
        } else {
            // Offline: only a toast is shown, for every mPage value including -1, and the listener
            // gets no callback.
            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Parses the stored JSON and turns a null result into an empty list, so callers need no null
     * check.
     */
    public ArrayList<NavigationLiveClassDataModel> getLiveClassesList() {
        Type AllSection = new TypeToken<ArrayList<NavigationLiveClassDataModel>>() {
        }.getType();
        ArrayList<NavigationLiveClassDataModel> liveClassesList = new Gson().fromJson(sharedpreferences.getString("NAVIGATION_LIVE_CLASS", ""), AllSection);
        if (liveClassesList == null)
            return new ArrayList<>();
        return liveClassesList;
    }

    public boolean isLiveClassPresent() {
        if (getLiveClassesList().size() > 0)
            return true;
        return false;
    }
}
