/*
 * Carries a version-check result read by Gson through the implicit no-arg constructor: a
 * maintenance value, a version-match value and a device-match number, under the keys maintenance,
 * versionmatch and devicematch.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VersionData {

    @Expose
    @SerializedName("maintenance")
    private String maintenance;

    @Expose
    @SerializedName("versionmatch")
    private String versionmatch;

    /**
     * The only int field. An absent devicematch key reads as 0, which a caller cannot tell apart
     * from a 0 actually sent.
     */
    @Expose
    @SerializedName("devicematch")
    private int devicematch;

    public String getMaintenance() {
        return maintenance;
    }

    public void setMaintenance(String maintenance) {
        this.maintenance = maintenance;
    }

    public String getVersionmatch() {
        return versionmatch;
    }

    public void setVersionmatch(String versionmatch) {
        this.versionmatch = versionmatch;
    }

    public int getDevicematch() {
        return devicematch;
    }

    public void setDevicematch(int devicematch) {
        this.devicematch = devicematch;
    }

    @Override
    public String toString() {
        return
                "VersionData{" +
                        "maintenance='" + maintenance + '\'' +
                        ", versionmatch='" + versionmatch + '\'' +
                        ", devicematch=" + devicematch +
                        "}";
    }
}
