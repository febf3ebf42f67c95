/*
 * Holds the solution to one test question: a heading, text, an optional video and up to two
 * images, all bound to JSON keys for Gson. The constructor fills only the first four values. The
 * two image fields come from Gson or the setters.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TestQuestionSolutionModel {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("solution_heading")
    @Expose
    private String solutionHeading;
    @SerializedName("solution_text")
    @Expose
    private String solutionText;
    @SerializedName("solution_video")
    @Expose
    private String solutionVideo;
    /**
     * The field and accessor names here keep the underscores of the JSON keys, unlike the
     * camel-cased solution fields above.
     */
    @SerializedName("solution_image_1")
    @Expose
    private String solution_image_1;
    @SerializedName("solution_image_2")
    @Expose
    private String solution_image_2;

    /**
     * Objects built with this constructor have both image fields null until setSolution_image_1 or
     * setSolution_image_2 is called. Because there is no no-argument constructor, Gson skips this
     * code and fills whichever keys are present.
     */
    public TestQuestionSolutionModel(String id, String solutionHeading, String solutionText, String solutionVideo) {
        this.id = id;
        this.solutionHeading = solutionHeading;
        this.solutionText = solutionText;
        this.solutionVideo = solutionVideo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSolutionHeading() {
        return solutionHeading;
    }

    public void setSolutionHeading(String solutionHeading) {
        this.solutionHeading = solutionHeading;
    }

    public String getSolutionText() {
        return solutionText;
    }

    public void setSolutionText(String solutionText) {
        this.solutionText = solutionText;
    }

    public String getSolutionVideo() {
        return solutionVideo;
    }

    public void setSolutionVideo(String solutionVideo) {
        this.solutionVideo = solutionVideo;
    }

    public String getSolution_image_1() {
        return solution_image_1;
    }

    public void setSolution_image_1(String solution_image_1) {
        this.solution_image_1 = solution_image_1;
    }

    public String getSolution_image_2() {
        return solution_image_2;
    }

    public void setSolution_image_2(String solution_image_2) {
        this.solution_image_2 = solution_image_2;
    }

    /**
     * Every value is single-quoted, so an absent image shows as solution_image_1='null'.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("TestQuestionSolutionModel{");
        sb.append("id='").append(id).append('\'');
        sb.append(", solutionHeading='").append(solutionHeading).append('\'');
        sb.append(", solutionText='").append(solutionText).append('\'');
        sb.append(", solutionVideo='").append(solutionVideo).append('\'');
        sb.append(", solution_image_1='").append(solution_image_1).append('\'');
        sb.append(", solution_image_2='").append(solution_image_2).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
