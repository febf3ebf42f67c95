/*
 * Drives one quiz attempt. It loads questions from a QuizRepository, steps through them one at a
 * time, records each chosen option, posts the recorded answers as JSON, and sorts a returned
 * solution into wrong, correct and unattempted groups. Init must run first to set the repository
 * and create the three groups. getQuizQuestions must have delivered data before LoadNextQuestion
 * or SubmitResponse is called, since both read the held questions LiveData and the current
 * question. currentQuestion and total_question are public, and callers set them for the bounds
 * check.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.AttemptType;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.QuizQuestionsResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.QuizQuestionResponseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.QuizQuestionsModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.QuizSolutionModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.QuizSolutionResponseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.repository.QuizRepository;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QuizViewModel extends ViewModel {
    private QuizRepository repository;
    public int startIndex = -1;
    /**
     * Holds answers in the order they were submitted; saveResponse serialises this whole list.
     */
    private List<QuizQuestionResponseModel> answerResponse = new ArrayList<>();
    public HashMap<AttemptType, List<QuizQuestionsModel>> attemptResponses = new HashMap<>();

    private MutableLiveData<QuizQuestionsResponse> quizQuestions;
    private MutableLiveData<QuizSolutionResponseModel> saveResponse;
    private MutableLiveData<Boolean> progress = new MutableLiveData<>();
    private MutableLiveData<Boolean> quizComplete = new MutableLiveData<>();
    private MutableLiveData<QuizQuestionsModel> question = new MutableLiveData<>();
    public int currentQuestion;
    public int total_question;

    public void  Init(QuizRepository repository){
        this.repository = repository;
        // Each Init call replaces the three lists with new empty ones, which drops any results
        // sorted earlier.
        attemptResponses.put(AttemptType.wrong,new ArrayList<>());
        attemptResponses.put(AttemptType.correct,new ArrayList<>());
        attemptResponses.put(AttemptType.unattempted,new ArrayList<>());
    }

    public LiveData<QuizQuestionsResponse> getQuizQuestions(int quizId,int page) {
        quizQuestions = repository.getQuizQuestions(quizId,page);
        return quizQuestions;
    }


    public LiveData<Boolean> isLoadinProgressBar(){
        return progress;
    }

    public LiveData<Boolean> isQuizComplete(){
        return quizComplete;
    }

    public LiveData<QuizQuestionsModel> getCurrentQuestion(){
        return question;
    }

    public LiveData<QuizSolutionResponseModel> saveResponse(int quizId){
        saveResponse = repository.postQuizAttemptResponse(LoginManager.Instance.getuserid(),quizId,getResponseJson());
        return saveResponse;
    }

    public void LoadNextQuestion(){
        // Advances until the last index. For example, with total_question 5, currentQuestion 3
        // moves to 4 and posts that question; at 4 it only signals completion.
        if(currentQuestion < total_question-1){
            quizComplete.setValue(false);
            currentQuestion = currentQuestion + 1;
            // Index currentQuestion must exist in the loaded data list, or get throws.
            question.setValue(quizQuestions.getValue().getData().get(currentQuestion));
        } else {
            quizComplete.setValue(true);
        }
    }

    public void SubmitResponse(int option){
        // Stores the question id, the chosen option as text and the correct answer, then moves on,
        // so the last submission also sends the completion signal.
        QuizQuestionResponseModel responseModel = new QuizQuestionResponseModel(question.getValue().getId(),
                String.valueOf(option), question.getValue().getAnswer());
        answerResponse.add(responseModel);
        LoadNextQuestion();
    }

    public String getResponseJson(){
        Gson gson = new Gson();
        String json = gson.toJson(answerResponse);
        Log.e("Json",json);
        return json;
    }

    public void ProcessSolutionResponse(QuizSolutionModel quizSolutionModel){

        // The groups are added to and never cleared, so processing a solution twice without
        // calling Init counts each question twice.
        for (QuizQuestionsModel question: quizSolutionModel.getQuestions()){
            // A selected option of "0" counts as unattempted; text that is not an integer makes
            // parseInt throw.
            if(Integer.parseInt(question.getSelectedOption()) == 0){
                attemptResponses.get(AttemptType.unattempted).add(question);
            } else if(question.getAnswer().equals(question.getSelectedOption())){
                attemptResponses.get(AttemptType.correct).add(question);
            } else{
                attemptResponses.get(AttemptType.wrong).add(question);
            }
        }
    }
}
