/*
 * Callbacks for a paged list of bytes: request a page by limit and offset, receive the items, show
 * an API-error layout with a title, or open the latest dialog.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.CurrentAffairBytesModel;

import java.util.List;

public interface CurrentAffairBytesListener {
    void loadMore(int limit, int offset);
    void setBytes(List<CurrentAffairBytesModel> currentAffairBytesModels);
    void setLayoutForApiError(String title);
    void openLatestDialog();
}
