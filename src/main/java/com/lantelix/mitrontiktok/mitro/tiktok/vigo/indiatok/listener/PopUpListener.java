/*
 * Single callback that hands the listener the list of pop-up models to display.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.PopUpModel;

import java.util.List;

public interface PopUpListener {
    void setPopUps(List<PopUpModel> popUpModels);
}
