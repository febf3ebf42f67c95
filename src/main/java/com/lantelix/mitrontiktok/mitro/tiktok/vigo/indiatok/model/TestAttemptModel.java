package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A saved test attempt: the paper JSON as last sent with start/update/end, and the seconds left.
 */
public class TestAttemptModel {

    /**
     * The whole TestPaperModel as JSON text, answers and states included.
     */
    @Expose
    @SerializedName("answer")
    private String answer;

    @Expose
    @SerializedName("time_remaining")
    private String timeRemaining;

    public String getAnswer() {
        return answer;
    }

    public String getTimeRemaining() {
        return timeRemaining;
    }

    @Override
    public String toString() {
        return "TestAttemptModel{" +
                "answer='" + answer + '\'' +
                ", timeRemaining='" + timeRemaining + '\'' +
                '}';
    }
}
