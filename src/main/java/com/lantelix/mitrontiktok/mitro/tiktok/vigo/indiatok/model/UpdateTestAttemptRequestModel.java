/*
 * Packs one answer update, an id, the chosen answer and the time left, for Gson to write under the
 * keys id, answer and time_remaining. All three are Strings, so new
 * UpdateTestAttemptRequestModel("7", "B", "120") serializes as
 * {"id":"7","answer":"B","time_remaining":"120"}. A default Gson leaves any null field out of that
 * output.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.SerializedName;

public class UpdateTestAttemptRequestModel {
    @SerializedName("id")
    private  String id;

    @SerializedName("answer")
    private String answer;

    @SerializedName("time_remaining")
    private String timeRemaining;

    public UpdateTestAttemptRequestModel(String id, String answer, String timeRemaining) {
        this.id = id;
        this.answer = answer;
        this.timeRemaining = timeRemaining;
    }

    @Override
    public String toString() {
        return "UpdateTestAttemptRequestModel{" +
                "id='" + id + '\'' +
                ", answer='" + answer + '\'' +
                ", timeRemaining='" + timeRemaining + '\'' +
                '}';
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getTimeRemaining() {
        return timeRemaining;
    }

    public void setTimeRemaining(String timeRemaining) {
        this.timeRemaining = timeRemaining;
    }
}
