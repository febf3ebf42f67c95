/*
 * Single callback fired when a reply is requested on a doubt comment.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.DoubtCommentModel;

public interface CommentListener {
    void onReplyClick(DoubtCommentModel model);
}
