/*
 * Holds the parsed list of purchased classes; Gson fills it by reflection from the JSON key
 * "data".
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TimeTableModel;

import java.util.List;

/**
 * Purchased live classes for the time table, from get/purchasedlivecourseclassbytype.
 */
public class TimeTableResponse {

    /**
     * Null when the body has no "data" key; an empty JSON array gives an empty list.
     */
    @Expose
    @SerializedName("data")
    private List<TimeTableModel> data;

    public List<TimeTableModel> getData() {
        return data;
    }
}
