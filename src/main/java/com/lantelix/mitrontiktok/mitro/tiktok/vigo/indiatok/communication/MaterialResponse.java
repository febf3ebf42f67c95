/*
 * Holds the parsed body of one materials request; Gson fills the list through reflection from the
 * JSON key "data".
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.StudyModel;

import java.util.List;

/**
 * Study materials of one type, from get/studymaterialbytype.
 */
public class MaterialResponse {

    /**
     * Null when the body has no "data" key; an empty JSON array gives an empty list.
     */
    @Expose
    @SerializedName("data")
    private List<StudyModel> data;

    public List<StudyModel> getData() {
        return data;
    }
}
