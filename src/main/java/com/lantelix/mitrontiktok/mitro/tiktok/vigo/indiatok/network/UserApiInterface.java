/*
 * Declares the Retrofit endpoints for exam notes, the distinct exam list, job notifications and
 * device token updates. Unlike the quiz and test interfaces, none of these methods takes a header
 * map, so no per-call headers are attached here.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.network;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.AppDetail;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.DistinctExamsResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.ExamNotesResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.JobNotificationResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UserApiInterface {

    @GET("get/exam_notes")
    Call<ExamNotesResponse> getExamNotes(@Query("start") int start, @Query("examcat") String examcat);

    @GET("get/distinctexamnotes")
    Call<DistinctExamsResponse> getDistinctExams();

    @GET("get/job_notifications")
    Call<JobNotificationResponse> getJobNotification(@Query("start") int start, @Query("category") int category);

    /**
     * Form-encoded POST; all four values are sent as text fields of the body.
     */
    @FormUrlEncoded
    @POST("post/updatedevicetoken")
    Call<AppDetail> updateToken(@Field("userid") String userid,@Field("devicetoken") String devicetoken,@Field("appversion") String appversion,@Field("mydeviceid") String mydeviceid);

}
