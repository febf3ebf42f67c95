/*
 * Wraps a response whose "data" array Gson maps into a list of CurrentAffairBytesModel items, and
 * adds nothing beyond access and a log-friendly toString.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CurrentAffairBytesResponseModel {
    @SerializedName("data")
    private ArrayList<CurrentAffairBytesModel> currentAffairBytesModelArrayList;

    public CurrentAffairBytesResponseModel(ArrayList<CurrentAffairBytesModel> currentAffairBytesModelArrayList) {
        this.currentAffairBytesModelArrayList = currentAffairBytesModelArrayList;
    }

    public ArrayList<CurrentAffairBytesModel> getCurrentAffairBytesModelArrayList() {
        return currentAffairBytesModelArrayList;
    }

    public void setCurrentAffairBytesModelArrayList(ArrayList<CurrentAffairBytesModel> currentAffairBytesModelArrayList) {
        this.currentAffairBytesModelArrayList = currentAffairBytesModelArrayList;
    }

    @Override
    public String toString() {
        return "CurrentAffairBytesResponseModel{" +
                "currentAffairBytesModelArrayList=" + currentAffairBytesModelArrayList +
                '}';
    }
}
