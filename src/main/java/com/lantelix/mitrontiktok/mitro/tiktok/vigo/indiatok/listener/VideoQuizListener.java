/*
 * Callbacks that deliver a QuizTitleModel and switch a fetching-in-progress flag on or off.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.QuizTitleModel;

public interface VideoQuizListener
{
    void setQuizTitleModel(QuizTitleModel quizTitleModel);

    void fetchingData(boolean flag);
}
