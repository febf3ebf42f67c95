/*
 * Declares the Retrofit endpoints for quizzes: paged quiz titles, the questions of one quiz,
 * posting an attempt's answers, and the list of distinct quiz exams. Each call takes a header map,
 * so the caller supplies auth headers per request.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.network;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.QuizQuestionsResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.QuizExamsResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.QuizSolutionResponseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.QuizTitlesResponseModel;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface QuizApiInterface {

    /**
     * Retrofit leaves a query parameter out when its value is null, so a null uniqueexam sends
     * only start and userid.
     */
    @GET("get/quiztitles")
    Call<QuizTitlesResponseModel> getQuizTitles(@Query("start") int start, @Query("userid") String userid,@Query("uniqueexam") String uniqueexam, @HeaderMap Map<String, String> headers);

    @GET("get/quizquestion")
    Call<QuizQuestionsResponse> getQuizQuestions(@Query("start") int start, @Query("quizid") int quizid, @HeaderMap Map<String, String> headers);

    /**
     * Sent as a form-encoded POST body. quizid is a String here, while getQuizQuestions takes it
     * as an int.
     */
    @FormUrlEncoded
    @POST("post/quizattempt")
    Call<QuizSolutionResponseModel> postQuizResponses(@Field("userid") String userid, @Field("quizid") String quizid, @Field("answer") String answer, @HeaderMap Map<String, String> headers);

    @GET("get/quizuniqueexams")
    Call<QuizExamsResponse> getQuizExams(@HeaderMap Map<String, String> headers);
}
