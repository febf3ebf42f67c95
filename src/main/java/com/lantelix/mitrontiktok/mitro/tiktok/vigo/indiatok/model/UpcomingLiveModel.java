/*
 * Groups two lists of LiveMyCourseModel entries from one reply, one under the key upcoming and one
 * under live. Gson uses the no-arg constructor, so a missing key leaves that list null rather than
 * empty. Callers should check for null before iterating.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpcomingLiveModel {

    @SerializedName("upcoming")
    @Expose
    private List<LiveMyCourseModel> upcoming = null;
    @SerializedName("live")
    @Expose
    private List<LiveMyCourseModel> live = null;

    public UpcomingLiveModel(){}

    public UpcomingLiveModel(List<LiveMyCourseModel> upcoming, List<LiveMyCourseModel> live) {
        this.upcoming = upcoming;
        this.live = live;
    }

    public List<LiveMyCourseModel> getUpcoming() {
        return upcoming;
    }

    public void setUpcoming(List<LiveMyCourseModel> upcoming) {
        this.upcoming = upcoming;
    }

    public List<LiveMyCourseModel> getLive() {
        return live;
    }

    public void setLive(List<LiveMyCourseModel> live) {
        this.live = live;
    }

}
