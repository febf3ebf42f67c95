/*
 * Parsed answer holding a single terms object under "data", not a list.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TestTermsModel;

/**
 * Terms shown before a test starts, from get/get_test_termsv2.
 */
public class TestTermsResponse {

    /**
     * Null when the key is missing or holds JSON null.
     */
    @Expose
    @SerializedName("data")
    private TestTermsModel data;

    public TestTermsModel getData() {
        return data;
    }
}
