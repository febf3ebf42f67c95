/*
 * Represents one answer option of a test question: its number, text, optional image, and whether
 * it is selected. Gson reads it through the no-argument constructor. The selected flag can be
 * changed afterwards with setSelected.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TestOptionModel {

    /**
     * optionNumber and selected are primitives, so they default to 0 and false when their keys are
     * absent. A missing option_number therefore cannot be told apart from an explicit 0.
     */
    @SerializedName("option_number")
    @Expose
    private int optionNumber;
    @SerializedName("option")
    @Expose
    private String option;
    @SerializedName("option_image")
    @Expose
    private String optionImage;
    @SerializedName("selected")
    @Expose
    private boolean selected;

    public TestOptionModel(int optionNumber, String option, String optionImage, boolean selected) {
        this.optionNumber = optionNumber;
        this.option = option;
        this.optionImage = optionImage;
        this.selected = selected;
    }

    public TestOptionModel() {
    }

    public int getOptionNumber() {
        return optionNumber;
    }

    public void setOptionNumber(int optionNumber) {
        this.optionNumber = optionNumber;
    }

    /**
     * Builds JSON-like text by hand. For optionNumber 2, option A, no image and selected true, it
     * yields {"optionNumber":2, "option":"A", "optionImage":"null", "selected":"true"}, with both
     * the boolean and the null image inside quotes.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("\"optionNumber\":").append(optionNumber).append(", ");
        sb.append("\"option\":\"").append(option).append("\", ");
        sb.append("\"optionImage\":\"").append(optionImage).append("\", ");
        sb.append("\"selected\":\"").append(selected);
        sb.append("\"}");
        return sb.toString();
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public String getOptionImage() {
        return optionImage;
    }

    public void setOptionImage(String optionImage) {
        this.optionImage = optionImage;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
