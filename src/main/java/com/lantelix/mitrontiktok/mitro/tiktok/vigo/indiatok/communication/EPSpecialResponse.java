package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.ExamSpecialModel;

import java.util.List;

/**
 * A page of exam special videos, from get/examspecial.
 */
public class EPSpecialResponse {

    /**
     * 200 when the page was read.
     */
    @Expose
    @SerializedName("status")
    private int status;

    /**
     * Explains a status other than 200.
     */
    @Expose
    @SerializedName("message")
    private String message;

    /**
     * Count of all exam special videos, as a string.
     */
    @Expose
    @SerializedName("total")
    private String total;

    @Expose
    @SerializedName("data")
    private List<ExamSpecialModel> data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getTotal() {
        return total;
    }

    public List<ExamSpecialModel> getData() {
        return data;
    }
}
