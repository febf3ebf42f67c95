/*
 * Quiz title callbacks: insert a lead for a quiz title model, or make that model the current quiz.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.QuizTitleModel;

public interface QuizListener {
    void insertLead(QuizTitleModel model);
    void setCurrentQuizModel(QuizTitleModel model);
}
