/*
 * Callbacks for the live class list: receive section names with a totalPosition value, receive the
 * videos, or show the no-connection layout.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.ModelLiveClassesData;

import java.util.ArrayList;

public interface LiveClassListListener {
    void setSection(ArrayList<String> section , int totalPosition);
    void setLiveVideos(ArrayList<ModelLiveClassesData> videos);
    void setLayoutForNoConnection();
}
