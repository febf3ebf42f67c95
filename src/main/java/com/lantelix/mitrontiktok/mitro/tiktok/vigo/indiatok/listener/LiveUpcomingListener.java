/*
 * Delivers an upcoming live class model and turns a loading state on or off through a boolean.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.UpcomingLiveModel;

public interface LiveUpcomingListener {
    void getLiveModel(UpcomingLiveModel liveModel);
    void loadingData(boolean value);
}
