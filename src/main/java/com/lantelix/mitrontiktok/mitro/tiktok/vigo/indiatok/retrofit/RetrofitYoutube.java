/*
 * Same lazily made singleton as RetrofitClient but aimed at the YouTube base URL; Api proxies from
 * it resolve relative paths against that host.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit;

import com.google.gson.GsonBuilder;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.constant.Constants;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit for the YouTube Data API (Constants.YOUTUBE_BASE_URL); only its "search" calls of
 * Api are meant for it.
 */
public class RetrofitYoutube {

    private static RetrofitYoutube mInstance;
    private final Retrofit retrofit;

    private RetrofitYoutube() {
        retrofit = new Retrofit.Builder()
                .baseUrl(Constants.YOUTUBE_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                .build();
    }

    /**
     * Synchronized so two threads racing on first use still get one instance.
     */
    public static synchronized RetrofitYoutube getInstance() {
        if (mInstance == null) {
            mInstance = new RetrofitYoutube();
        }
        return mInstance;
    }

    public Api getApi() {
        // Returns a new proxy per call over the shared Retrofit.
        return retrofit.create(Api.class);
    }
}
