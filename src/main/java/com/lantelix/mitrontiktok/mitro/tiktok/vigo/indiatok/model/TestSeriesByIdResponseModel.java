/*
 * Gson maps the single series object under "data" to a TestSeriesModel; other keys are ignored.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One test series, from Test_Series/test_series_by_id.
 */
public class TestSeriesByIdResponseModel {

    @Expose
    @SerializedName("data")
    private TestSeriesModel testSeriesModel;

    /**
     * Null when "data" is missing.
     */
    public TestSeriesModel getTestSeriesModel() {
        return testSeriesModel;
    }
}
