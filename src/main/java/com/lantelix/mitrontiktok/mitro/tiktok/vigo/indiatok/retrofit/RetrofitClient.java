/*
 * Builds one lenient Gson Retrofit on the first getInstance call and hands out Api proxies bound
 * to it; getApi is reached only through that instance.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit;

import com.google.gson.GsonBuilder;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.constant.Constants;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit for the app's server (Constants.BASE_URL).
 */
public class RetrofitClient {

    private static RetrofitClient mInstance;
    private final Retrofit retrofit;

    private RetrofitClient() {
        // Lenient Gson accepts some malformed JSON, such as unquoted names, instead of failing the
        // call.
        retrofit = new Retrofit.Builder()
                .baseUrl(Constants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                .build();
    }

    public static synchronized RetrofitClient getInstance() {
        if (mInstance == null) {
            mInstance = new RetrofitClient();
        }
        return mInstance;
    }

    public Api getApi() {
        // Creates a fresh proxy on each call; every proxy shares the one Retrofit and its base
        // URL.
        return retrofit.create(Api.class);
    }
}
