/*
 * Fetches a test attempt result through TestApiInterface and returns it as LiveData that starts
 * empty. When the asynchronous call finishes, the value is set to the parsed body on success, or
 * to null on failure or a non-2xx reply. Every request carries the auth headers from AppUtil.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.repository;

import androidx.lifecycle.MutableLiveData;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TestAttemptServerResponseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.network.TestApiInterface;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.AppUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TestRepository {

    private TestApiInterface testApiInterface;

    public TestRepository(TestApiInterface testApiInterface) {
        this.testApiInterface = testApiInterface;
    }

    /**
     * Takes the user id first, but FetchResult and the API take the test id first. The reorder
     * happens here, so swapping either call's arguments would send each id under the other's query
     * key.
     */
    public MutableLiveData<TestAttemptServerResponseModel> getResult(String user_id, String test_id){
        MutableLiveData<TestAttemptServerResponseModel> result =  new MutableLiveData<>();
        FetchResult(result,test_id,user_id);
        return result;
    }

    private void FetchResult(MutableLiveData<TestAttemptServerResponseModel> result, String test_id, String user_id){

        testApiInterface.getSolution(test_id,user_id, AppUtil.getHeadersWithAuth()).enqueue(new Callback<TestAttemptServerResponseModel>() {
            @Override
            public void onResponse(Call<TestAttemptServerResponseModel> call, Response<TestAttemptServerResponseModel> response) {
                if (result != null)
                    result.setValue(response.body());
            }

            @Override
            public void onFailure(Call<TestAttemptServerResponseModel> call, Throwable t) {
                result.setValue(null);
            }
        });
    }
}
