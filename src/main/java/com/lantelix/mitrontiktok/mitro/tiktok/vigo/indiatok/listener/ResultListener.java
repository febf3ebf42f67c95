/*
 * Single callback when the full solution of a test question is requested.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TestQuestionModel;

public interface ResultListener {
    void OnFullSolutionClick(TestQuestionModel question);

}
