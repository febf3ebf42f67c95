/*
 * Gson reads the series array under "data" into TestSeriesModel items, one type for every listed
 * endpoint.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Test series list, from get/test_series, get/test_series_free, get/test_series_live and
 * get/purchasedtest_series.
 */
public class TestSeriesResponseModel {

    @Expose
    @SerializedName("data")
    private List<TestSeriesModel> data;

    /**
     * Null if the body had no "data" array.
     */
    public List<TestSeriesModel> getData() {
        return data;
    }
}
