/*
 * Declares the Retrofit GET that fetches a test attempt result by test id and user id, with
 * headers supplied on each call.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.network;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TestAttemptServerResponseModel;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Query;

public interface TestApiInterface {

    @GET("Test_Series/test_attempt")
    Call<TestAttemptServerResponseModel> getSolution(@Query("test_id") String test_id,@Query("user_id") String user_id,@HeaderMap Map<String,String> headerMap);

}
