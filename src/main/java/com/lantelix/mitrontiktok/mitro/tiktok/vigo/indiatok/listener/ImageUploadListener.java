/*
 * Callback after an image upload. It passes the image as a string, together with the doubt model
 * and comment model it belongs to.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.DoubtCommentModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.DoubtsModel;

public interface ImageUploadListener {
    void onImageUpload(String bytesImage, DoubtsModel model,DoubtCommentModel commentModel);
}
