/*
 * Exposes notes, distinct exams and job notifications from UserApiInterface as LiveData filled by
 * asynchronous Retrofit calls. Notes and job notifications get a new holder per call, while
 * distinct exams share one holder kept in a field, which also acts as a cache. A null value means
 * the request failed or returned no body.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.repository;

import androidx.lifecycle.MutableLiveData;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.DistinctExamsResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.ExamNotesResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.JobNotificationResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.network.UserApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserRepository {

    private UserApiInterface apiInterface;
    /**
     * Created on the first getDistinctExams call and reused after that, so every caller observes
     * the same holder.
     */
    MutableLiveData<DistinctExamsResponse> exams;


    public UserRepository(UserApiInterface apiInterface) {
        this.apiInterface = apiInterface;
    }

    public MutableLiveData<ExamNotesResponse> getNotes(int start,String examCat){
        MutableLiveData<ExamNotesResponse> notes = new MutableLiveData<>();
        FetchNotes(start,notes,examCat);
        return notes;
    }

    void FetchNotes(int start,MutableLiveData<ExamNotesResponse> notes,String examCat){
        apiInterface.getExamNotes(start,examCat).enqueue(new Callback<ExamNotesResponse>() {
            @Override
            public void onResponse(Call<ExamNotesResponse> call, Response<ExamNotesResponse> response) {
                notes.setValue(response.body());
            }

            @Override
            public void onFailure(Call<ExamNotesResponse> call, Throwable t) {
                notes.setValue(null);
            }
        });
    }

    public MutableLiveData<DistinctExamsResponse> getDistinctExams(){
        if (exams == null)
            exams = new MutableLiveData<DistinctExamsResponse>();

        FetchExams(exams);
        return exams;
    }

    void FetchExams(MutableLiveData<DistinctExamsResponse> exams){

        // Only asks the server when nothing usable is cached: no value, no data list, or an empty
        // list. Calls made before the first reply arrives each start a request, because the value
        // is still null.
        if (exams.getValue() == null || exams.getValue().getData()==null || exams.getValue().getData().size()<=0){
            apiInterface.getDistinctExams().enqueue(new Callback<DistinctExamsResponse>() {
                @Override
                public void onResponse(Call<DistinctExamsResponse> call, Response<DistinctExamsResponse> response) {
                    exams.setValue(response.body());
                }

                @Override
                public void onFailure(Call<DistinctExamsResponse> call, Throwable t) {
                    // Clearing the value to null on failure makes the next getDistinctExams call
                    // retry the request.
                    exams.setValue(null);
                }
            });
        }
        else {
            // Setting the cached value again notifies active observers without a network call.
            exams.setValue(exams.getValue());
        }

    }


    /**
     * Parameters arrive as category then start but are passed on as start then category;
     * getJobNotification(3, 20) sends start=20 and category=3.
     */
    public MutableLiveData<JobNotificationResponse> getJobNotification(int category,int start){
        MutableLiveData<JobNotificationResponse> notification = new MutableLiveData<>();
        FetchJobData(start,category,notification);
        return notification;
    }


    void FetchJobData(int start,int category,MutableLiveData<JobNotificationResponse> notification){
        apiInterface.getJobNotification(start,category).enqueue(new Callback<JobNotificationResponse>() {
            @Override
            public void onResponse(Call<JobNotificationResponse> call, Response<JobNotificationResponse> response) {
                notification.setValue(response.body());
            }

            @Override
            public void onFailure(Call<JobNotificationResponse> call, Throwable t) {
                notification.setValue(null);
            }
        });
    }

}
