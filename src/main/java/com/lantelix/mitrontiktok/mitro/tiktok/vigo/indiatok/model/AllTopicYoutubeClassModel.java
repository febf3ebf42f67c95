/*
 * Topic record for YouTube classes, read-only after construction; its name and logo come from the
 * keys topicname and topiclogo, which have no underscores, unlike AllTopicModel.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.SerializedName;

public class AllTopicYoutubeClassModel {

    @SerializedName("topicid")
    private String topicid;

    /**
     * The field name has an underscore and the JSON key does not; the annotation decides the
     * match.
     */
    @SerializedName("topicname")
    private String topic_name;

    @SerializedName("topiclogo")
    private String topic_logo;

    public AllTopicYoutubeClassModel(String topicid, String topic_name, String topic_logo) {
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
