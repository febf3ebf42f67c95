/*
 * Gson reads the object under "data" into a single ConfigurationModel; the getter returns null
 * when the answer has no such key.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of get/configuration: the feature flags under "data".
 */
public class ConfigurationResponseModel {

    @Expose
    @SerializedName("data")
    private ConfigurationModel configurationModel;

    public ConfigurationModel getConfigurationModel() {
        return configurationModel;
    }
}
