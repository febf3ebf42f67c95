package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The running test: its sections and questions with the user's answers, and the section in use.
 * Stored as JSON in TEST_PAPER and sent to the server as the attempt's "answer", from where a
 * resumed test or the result reads it back.
 */
public class TestPaperModel {

    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Minutes: "90" for the whole paper, "30+45" per section in order, "30,45" per section with
     * sections open in any order.
     */
    @SerializedName("time")
    @Expose
    private String time;
    @SerializedName("current_section_position")
    @Expose
    private int currentSectionPosition;
    @SerializedName("sections")
    @Expose
    private ArrayList<TestSectionModel> testSectionModelArrayList = new ArrayList<>();

    /**
     * An empty paper: no sections.
     */
    public TestPaperModel() {
    }

    public TestPaperModel(TestTitleModel testTitleModel, ArrayList<TestSectionModel> testSectionModelArrayList) {
        this.title = testTitleModel.getTitle();
        this.time = testTitleModel.getTime();
        this.testSectionModelArrayList = testSectionModelArrayList;
        this.currentSectionPosition = 0;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public int getCurrentSectionPosition() {
        return currentSectionPosition;
    }

    public void setCurrentSectionPosition(int currentSectionPosition) {
        this.currentSectionPosition = currentSectionPosition;
    }

    public ArrayList<TestSectionModel> getTestSectionModelArrayList() {
        return testSectionModelArrayList;
    }

    @Override
    public String toString() {
        return "{" +
                "\"title\":" + "\"" + title + "\"" +
                ", \"time\":" + "\"" + time + "\"" +
                ", \"currentSectionPosition\":" + currentSectionPosition +
                ", \"sections\":" + testSectionModelArrayList +
                '}';
    }
}
