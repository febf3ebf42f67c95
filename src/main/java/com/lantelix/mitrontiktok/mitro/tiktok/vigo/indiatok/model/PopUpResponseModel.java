package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of get/popupslider: the promo popups under "data" and their count under "total".
 */
public class PopUpResponseModel {

    @Expose
    @SerializedName("data")
    private List<PopUpModel> popUpModelArrayList;

    @Expose
    @SerializedName("total")
    private String total;

    public List<PopUpModel> getPopUpModelArrayList() {
        return popUpModelArrayList;
    }

    public String getTotal() {
        return total;
    }
}
