/*
 * Callbacks a combo screen receives: the loaded combo list, the chosen combo, or a switch to the
 * no-connection layout.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.ComboModel;

import java.util.List;

public interface ComboListener {
    void setCombos(List<ComboModel> comboModels);
    void setSelectedCombo(ComboModel comboModel);
    void setLayoutForNoConnection();
}
