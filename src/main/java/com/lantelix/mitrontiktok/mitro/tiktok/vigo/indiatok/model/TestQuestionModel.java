/*
 * Builds a question of the running test by copying the fixed fields of a parsed
 * QuestionResponseModel and attaching an option list the caller has prepared. Two values change as
 * the user works, the state and the seconds spent, and setters update them; everything else is
 * fixed after construction. toString writes JSON-like text with camelCase keys, while Gson uses
 * the snake_case keys of the annotations, so the two outputs are not interchangeable.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.constant.TestSeriesConstants;

import java.util.ArrayList;

/**
 * A question of the running test, kept inside TEST_PAPER with the user's selections in its
 * options, its state and the seconds spent on it.
 */
public class TestQuestionModel {

    /**
     * 1-based, without gaps, within the question's section.
     */
    @SerializedName("question_number")
    @Expose
    private int questionNumber;
    /**
     * Copied from the source question's id. It is independent of questionNumber, which is only the
     * position within the section.
     */
    @SerializedName("question_id")
    @Expose
    private String questionId;
    @SerializedName("question")
    @Expose
    private String question;
    /**
     * "1" single choice, "2" multiple choice.
     */
    @SerializedName("question_type")
    @Expose
    private String questionType;
    /**
     * Right option numbers, comma separated, e.g. "1,3".
     */
    @SerializedName("answer")
    @Expose
    private String answer;
    /**
     * Marks are copied as text from the source, so scoring code has to parse them.
     */
    @SerializedName("positive_marks")
    @Expose
    private String positiveMarks;
    @SerializedName("negative_marks")
    @Expose
    private String negativeMarks;
    /**
     * Image links are copied unchanged, so "" or "0" still means no image.
     */
    @SerializedName("image_link_1")
    @Expose
    private String imageLink1;
    @SerializedName("image_link_2")
    @Expose
    private String imageLink2;
    @SerializedName("image_link_3")
    @Expose
    private String imageLink3;
    /**
     * The list is kept by reference, so later edits to it, such as option selections, are stored
     * with this question.
     */
    @SerializedName("options")
    @Expose
    private ArrayList<TestOptionModel> testOptionModelArrayList;
    /**
     * 1 not answered, 2 answered, 3 marked for review.
     */
    @SerializedName("state")
    @Expose
    private int state;
    /**
     * Seconds spent on the question.
     */
    @SerializedName("time_consumed")
    @Expose
    private int timeConsumed;

    /**
     * A new question starts not answered, with no time spent.
     */
    public TestQuestionModel(int questionNumber, QuestionResponseModel model, ArrayList<TestOptionModel> testOptionModelArrayList) {
        // The number comes from the caller, which must keep it 1-based and without gaps within
        // each section; the source id plays no part in it.
        this.questionNumber = questionNumber;
        this.questionId = model.getId();
        this.question = model.getQuestion();
        this.questionType = model.getQuestionType();
        this.answer = model.getAnswer();
        this.positiveMarks = model.getPositiveMarks();
        this.negativeMarks = model.getNegativeMarks();
        this.imageLink1 = model.getImageLink1();
        this.imageLink2 = model.getImageLink2();
        this.imageLink3 = model.getImageLink3();
        // The options are stored as given; this constructor does not derive them from the source
        // model's ten option slots.
        this.testOptionModelArrayList = testOptionModelArrayList;
        this.state = TestSeriesConstants.UNATTEMPTED;
        this.timeConsumed = 0;
    }

    public int getQuestionNumber() {
        return questionNumber;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getQuestion() {
        return question;
    }

    public String getQuestionType() {
        return questionType;
    }

    public String getAnswer() {
        return answer;
    }

    public String getPositiveMarks() {
        return positiveMarks;
    }

    public String getNegativeMarks() {
        return negativeMarks;
    }

    public String getImageLink1() {
        return imageLink1;
    }

    public String getImageLink2() {
        return imageLink2;
    }

    public String getImageLink3() {
        return imageLink3;
    }

    /**
     * Returns the live list, so edits made through it change this question's options and
     * selections directly.
     */
    public ArrayList<TestOptionModel> getTestOptionModelArrayList() {
        return testOptionModelArrayList;
    }

    public int getState() {
        return state;
    }

    /**
     * There is no range check, so any int is stored; callers must pass one of the three states.
     */
    public void setState(int state) {
        this.state = state;
    }

    public int getTimeConsumed() {
        return timeConsumed;
    }

    /**
     * This overwrites the value rather than adding to it. A caller tracking time passes the
     * running total, for example 40 after an earlier 25 plus 15 more seconds.
     */
    public void setTimeConsumed(int timeConsumed) {
        this.timeConsumed = timeConsumed;
    }

    /**
     * Strings are wrapped in quotes as they stand, not escaped, so a null prints as "null" in
     * quotes. The options print through each option's own toString.
     */
    @Override
    public String toString() {
        // JSON-like text keyed by the field names, as the section and option models print.
        return "{" +
                "\"questionNumber\":" + questionNumber +
                ", \"questionId\":" + "\"" + questionId + "\"" +
                ", \"question\":" + "\"" + question + "\"" +
                ", \"questionType\":" + "\"" + questionType + "\"" +
                ", \"answer\":" + "\"" + answer + "\"" +
                ", \"positiveMarks\":" + "\"" + positiveMarks + "\"" +
                ", \"negativeMarks\":" + "\"" + negativeMarks + "\"" +
                ", \"imageLink1\":" + "\"" + imageLink1 + "\"" +
                ", \"imageLink2\":" + "\"" + imageLink2 + "\"" +
                ", \"imageLink3\":" + "\"" + imageLink3 + "\"" +
                ", \"state\":" + state +
                ", \"timeConsumed\":" + timeConsumed +
                ", \"options\":" + testOptionModelArrayList +
                '}';
    }
}
