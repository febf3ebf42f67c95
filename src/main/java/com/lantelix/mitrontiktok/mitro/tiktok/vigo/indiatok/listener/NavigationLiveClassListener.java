/*
 * Callbacks for a live class list: deliver the loaded videos, switch to the no-connection layout,
 * or turn loading on or off.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.NavigationLiveClassDataModel;

import java.util.List;

public interface NavigationLiveClassListener {
    void setLiveVideos(List<NavigationLiveClassDataModel> videos);
    void setLayoutForNoConnection();
    void loadingData(boolean value);
}
