/*
 * Callbacks a test-question screen implements so its logic can show a TestQuestionModel, toggle
 * the centered submit controls, move between sections, restart the question timer and report no
 * connection.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TestQuestionModel;

public interface TestQuestionListener
{
    void setView(TestQuestionModel testQuestionModel);

    void setCenterTestSubmitVisibility(boolean visibility);

    void setCenterSectionSubmitVisibility(boolean visibility);

    void moveToNextSection();

    void moveToPreviousSection();

    void setLayoutForNoConnection();

    void restartQuestionTimer();

    int getRemainingTime();
}
