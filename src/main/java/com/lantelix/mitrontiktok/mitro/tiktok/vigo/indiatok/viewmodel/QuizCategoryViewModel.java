/*
 * A thin ViewModel that passes quiz title and exam queries to a QuizRepository and returns the
 * repository's LiveData unchanged. Init must supply the repository before any getter is called;
 * otherwise the getters dereference null.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.QuizExamsResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.QuizTitlesResponseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.repository.QuizRepository;

public class QuizCategoryViewModel extends ViewModel {

    private QuizRepository repository;
    private MutableLiveData<QuizTitlesResponseModel> quizTitles;
    public int startIndex = -1;
    public void  Init(QuizRepository repository){
        this.repository = repository;
    }

    /**
     * Keeps the returned LiveData in quizTitles as well as returning it; each call replaces the
     * instance held there.
     */
    public LiveData<QuizTitlesResponseModel> getLatestQuiz(int categoryId) {
        quizTitles = repository.getQuizTitles(categoryId);
        return quizTitles;
    }

    public LiveData<QuizTitlesResponseModel> getQuizTitles(int category,String type){
        return repository.getQuizTitles(category,type);
    }

    public LiveData<QuizExamsResponse> getQuizExams() {
        return repository.getQuizExams();
    }

}
