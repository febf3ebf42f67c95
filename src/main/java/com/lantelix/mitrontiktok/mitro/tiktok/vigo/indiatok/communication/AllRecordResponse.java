package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.AllRecordModel;

import java.util.List;

/**
 * Recorded classes of a purchased course for a subject, topic and concept, from
 * get/livecourseclassbycoursesubtopconceptapi.
 */
public class AllRecordResponse {

    @Expose
    @SerializedName("data")
    private List<AllRecordModel> data;

    public List<AllRecordModel> getData() {
        return data;
    }
}
