/*
 * Gson fills the section list from the response's "data" key; nothing else in the body is mapped.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Sections of one test, from Test_Series/test_section.
 */
public class TestSectionResponseModel {

    @Expose
    @SerializedName("data")
    private List<TestSectionServerModel> data;

    /**
     * Null when the body had no "data" key.
     */
    public List<TestSectionServerModel> getData() {
        return data;
    }
}
