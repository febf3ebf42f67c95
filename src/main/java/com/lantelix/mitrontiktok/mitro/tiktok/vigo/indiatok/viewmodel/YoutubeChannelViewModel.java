/*
 * Pages through a fixed YouTube channel's videos, newest first, 50 at a time. getYoutubeVideos
 * fetches the first page and caches it as JSON under "YOUTUBE_RESPONSE" in app preferences, which
 * getFromSharedPreferences reads back. It also stores the next-page token in the static
 * Constants.YOUTUBE_NEXT_PAGE_TOKEN. getNextYoutubeVideos reads and advances that shared token and
 * passes each later page, or null, to a listener. Because the token is static, every instance
 * shares one paging position, and paging yields data only while the token is non-null.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.AndroidViewModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.constant.Constants;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.YoutubeChannelListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.YoutubeDataApiModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.Api;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.RetrofitYoutube;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.AppUtil;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class YoutubeChannelViewModel extends AndroidViewModel {
    private String YOUTUBE_API = Constants.YOUTUBE_API_KEY;
    private String nextPageToken;
    private String TAG = YoutubeChannelViewModel.class.getSimpleName();
    private Api api = RetrofitYoutube.getInstance().getApi();
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Gson target type for the cached response, built once and reused by getFromSharedPreferences.
     */
    private Type type;

    public YoutubeChannelViewModel(Application application) {
        super(application);
        sharedPreferences = AppUtil.getAppPreferences(application);
        editor = sharedPreferences.edit();
        type = new TypeToken<YoutubeDataApiModel>() {
        }.getType();
    }



    public void getYoutubeVideos() {
        api.getChannelVideos("snippet,id", YOUTUBE_API, "UC_gGrLaU8N2wdcxtpvU24-g", "date", 50).enqueue(new Callback<YoutubeDataApiModel>() {
            @Override
            public void onResponse(Call<YoutubeDataApiModel> call, Response<YoutubeDataApiModel> response) {
                Log.d("URL", response.raw().request().url().toString());
                if (response.isSuccessful()) {
                    // Only a non-empty result set replaces the cache and token. An empty or failed
                    // first page leaves the previous ones in place.
                    if (response.body() != null && response.body().getYoutubeChannelVideoPageInfoModel().getTotalResults() > 0) {
                        editor.putString("YOUTUBE_RESPONSE", new Gson().toJson(response.body()));
                        editor.commit();

                        // If the response has no next page this becomes null, and
                        // getNextYoutubeVideos then reports null without making a request.
                        Constants.YOUTUBE_NEXT_PAGE_TOKEN = response.body().getNextPageToken();

                        Log.e(TAG, "onResponse: Stored in preferences");

                    }
                }
            }

            @Override
            public void onFailure(Call<YoutubeDataApiModel> call, Throwable t) {

            }
        });
    }

    public void getNextYoutubeVideos(YoutubeChannelListener youtubeChannelListener) {


        // No token means no further page is known, so the listener gets null at once.
        if (Constants.YOUTUBE_NEXT_PAGE_TOKEN != null) {
            api.getChannelVideosNext("snippet,id", YOUTUBE_API, "UC_gGrLaU8N2wdcxtpvU24-g", "date", Constants.YOUTUBE_NEXT_PAGE_TOKEN, 50).enqueue(new Callback<YoutubeDataApiModel>() {
                @Override
                public void onResponse(Call<YoutubeDataApiModel> call, Response<YoutubeDataApiModel> response) {

                    if (response.isSuccessful() && response.body() != null) {
                        // The token advances before the listener runs. Two calls issued before a
                        // response arrives both use the same token and fetch the same page.
                        Constants.YOUTUBE_NEXT_PAGE_TOKEN = response.body().getNextPageToken();
                        Log.e(TAG, "onResponse: " + Constants.YOUTUBE_NEXT_PAGE_TOKEN);
                        youtubeChannelListener.setData(response.body());
                    } else if (response.code() == 403) {
                        Toast.makeText(getApplication(), "Error in response" + " - " + response.code(), Toast.LENGTH_SHORT).show();
                        youtubeChannelListener.setData(null);
                    } else if (response.code() == 400) {
                        Toast.makeText(getApplication(), "Invalid Channel ID" + response.code(), Toast.LENGTH_SHORT).show();
                        youtubeChannelListener.setData(null);
                    } else {
                        Toast.makeText(getApplication(), "No Videos", Toast.LENGTH_SHORT).show();
                        youtubeChannelListener.setData(null);
                    }

                }

                @Override
                public void onFailure(Call<YoutubeDataApiModel> call, Throwable t) {
                    Log.e(TAG, "onFailure: ", t);
                    youtubeChannelListener.setData(null);
                }
            });
        } else {
            youtubeChannelListener.setData(null);
        }
    }

    public YoutubeDataApiModel getFromSharedPreferences() {
        return new Gson().fromJson(sharedPreferences.getString("YOUTUBE_RESPONSE", null), type);
    }
}
