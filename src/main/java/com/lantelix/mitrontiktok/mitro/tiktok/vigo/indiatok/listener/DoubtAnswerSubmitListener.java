/*
 * Callbacks from a doubt item: submit typed answer text, attach an image at a list position, or
 * view all answers.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.DoubtsModel;

public interface DoubtAnswerSubmitListener {
    void SubmitAnswer(String answer, DoubtsModel model);
    void onImageAttach(DoubtsModel model, int position);
    void SeeAllAnswer(DoubtsModel model);
}
