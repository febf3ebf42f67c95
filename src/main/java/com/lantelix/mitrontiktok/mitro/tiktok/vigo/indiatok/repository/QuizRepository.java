/*
 * Turns each quiz API call into LiveData. A public method creates a fresh MutableLiveData, starts
 * an asynchronous request through a package-private helper, and returns the holder at once, before
 * any data exists. The callback later sets the parsed body, or null on failure, so observers must
 * handle null. Every request carries the auth headers from AppUtil, and quiz titles also carry the
 * current user id from LoginManager. No state is shared between calls; each call gets its own
 * holder.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.repository;

import androidx.lifecycle.MutableLiveData;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.QuizQuestionsResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.QuizExamsResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.QuizSolutionResponseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.QuizTitlesResponseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.network.QuizApiInterface;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.AppUtil;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuizRepository {

    private QuizApiInterface quizApiInterface;

    public QuizRepository(QuizApiInterface quizApiInterface) {
        this.quizApiInterface = quizApiInterface;
    }

    /**
     * With no exam argument the helper passes null, which Retrofit leaves out of the query string.
     */
    public MutableLiveData<QuizTitlesResponseModel> getQuizTitles(int start) {
        MutableLiveData<QuizTitlesResponseModel> quizTitles = new MutableLiveData<>();
        GetQuizTitles(quizTitles,start,null);
        return  quizTitles;
    }

    public MutableLiveData<QuizTitlesResponseModel> getQuizTitles(int start, String uniqueexam) {
        MutableLiveData<QuizTitlesResponseModel> quizTitles = new MutableLiveData<>();
        GetQuizTitles(quizTitles,start,uniqueexam);
        return  quizTitles;
    }

    public MutableLiveData<QuizExamsResponse> getQuizExams() {
        MutableLiveData<QuizExamsResponse> exams = new MutableLiveData<>();
        getQuizExams(exams);
        return exams;
    }

    public MutableLiveData<QuizQuestionsResponse> getQuizQuestions(int start, int quizId) {
        MutableLiveData<QuizQuestionsResponse> quizQuestions = new MutableLiveData<>();
        GetQuizQuestions(quizQuestions,start,quizId);
        return quizQuestions;
    }

    /**
     * quizId is converted to a String here because the POST endpoint declares that form field as a
     * String.
     */
    public MutableLiveData<QuizSolutionResponseModel> postQuizAttemptResponse(String userId, int quizId, String answer) {
        MutableLiveData<QuizSolutionResponseModel> quizAttempt =  new MutableLiveData<>();
        PostQuizResponse(quizAttempt,userId,quizId,answer);
        return quizAttempt;
    }

    /**
     * Reads the user id when the request starts, so it reflects whoever is logged in at that
     * moment, not when the repository was created.
     */
    void GetQuizTitles(MutableLiveData<QuizTitlesResponseModel> quizTitles,int start,String uniqueExam) {
        quizApiInterface.getQuizTitles(start, LoginManager.getInstance().getuserid(),uniqueExam,AppUtil.getHeadersWithAuth())
                .enqueue(new Callback<QuizTitlesResponseModel>() {
                    @Override
                    public void onResponse(Call<QuizTitlesResponseModel> call, Response<QuizTitlesResponseModel> response) {
                        // response.body() is null for a non-2xx reply, so an HTTP error reaches
                        // observers as null, the same as a network failure. Retrofit on Android
                        // runs this callback on the main thread, which setValue requires.
                        quizTitles.setValue(response.body());
                    }

                    @Override
                    public void onFailure(Call<QuizTitlesResponseModel> call, Throwable t) {
                        // Only this helper prints the stack trace before clearing the value; the
                        // others set null silently.
                        t.printStackTrace();
                        quizTitles.setValue(null);
                    }
                });
    }

    void GetQuizQuestions(MutableLiveData<QuizQuestionsResponse> quizQuestions,int start, int quizId) {
        quizApiInterface.getQuizQuestions(start, quizId, AppUtil.getHeadersWithAuth())
                .enqueue(new Callback<QuizQuestionsResponse>() {
                    @Override
                    public void onResponse(Call<QuizQuestionsResponse> call, Response<QuizQuestionsResponse> response) {
                        // As with titles, a non-2xx reply also yields null here.
                        quizQuestions.setValue(response.body());
                    }
                    @Override
                    public void onFailure(Call<QuizQuestionsResponse> call, Throwable t) {
                        quizQuestions.setValue(null);
                    }
                });
    }

    void PostQuizResponse(MutableLiveData<QuizSolutionResponseModel> quizAttempt, String userId, int quizId, String answer) {
        quizApiInterface.postQuizResponses(userId,String.valueOf(quizId) , answer, AppUtil.getHeadersWithAuth()).enqueue(new Callback<QuizSolutionResponseModel>() {
            @Override
            public void onResponse(Call<QuizSolutionResponseModel> call, Response<QuizSolutionResponseModel> response) {
                quizAttempt.setValue(response.body());
            }

            @Override
            public void onFailure(Call<QuizSolutionResponseModel> call, Throwable t) {
                quizAttempt.setValue(null);
            }
        });
    }

    /**
     * Shares its name with the public no-argument getQuizExams, which calls this overload with a
     * new holder; the two differ only by this parameter.
     */
    void getQuizExams(MutableLiveData<QuizExamsResponse> exams) {
        quizApiInterface.getQuizExams(AppUtil.getHeadersWithAuth()).enqueue(new Callback<QuizExamsResponse>() {
            @Override
            public void onResponse(Call<QuizExamsResponse> call, Response<QuizExamsResponse> response) {
                exams.setValue(response.body());
            }

            @Override
            public void onFailure(Call<QuizExamsResponse> call, Throwable t) {
                exams.setValue(null);
            }
        });
    }
}
