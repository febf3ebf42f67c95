/*
 * Gson-mapped topic record holding an id, a name and a logo as Strings from the keys topicid,
 * topic_name and topic_logo, read-only after construction.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.SerializedName;

public class AllTopicModel
{
    @SerializedName("topicid")
    private String topicid;

    @SerializedName("topic_name")
    private String topic_name;

    @SerializedName("topic_logo")
    private String topic_logo;

    /**
     * Arguments go in id, name, logo order; all are Strings, so a swap still compiles.
     */
    public AllTopicModel(String topicid, String topic_name, String topic_logo) {
        this.topicid = topicid;
        this.topic_name = topic_name;
        this.topic_logo = topic_logo;
    }

    public String getTopicid() {
        return topicid;
    }

    public String getTopic_name() {
        return topic_name;
    }

    public String getTopic_logo() {
        return topic_logo;
    }
}
