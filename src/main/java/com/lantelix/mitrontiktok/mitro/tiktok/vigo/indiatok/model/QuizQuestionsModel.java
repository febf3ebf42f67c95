/*
 * Maps one quiz question's JSON to string fields: the question with an optional image, four option
 * texts each with an optional image, the number of the right option, and the user's pick with a
 * text and video solution. Every field is read through a getter only. With no setter or
 * constructor here, Gson fills all values.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One quiz question with four options. get/quizquestion sends it for play; post/quizattempt sends
 * it back scored, with the user's selectedoption ("0" = skipped) and the solution.
 */
public class QuizQuestionsModel {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("question")
    @Expose
    private String question;
    @SerializedName("questionimage")
    @Expose
    private String questionImage;
    /**
     * Options are numbered 1 to 4, so the digits in answer and selectedoption name them directly.
     */
    @SerializedName("option1")
    @Expose
    private String option1;
    @SerializedName("option2")
    @Expose
    private String option2;
    @SerializedName("option3")
    @Expose
    private String option3;
    @SerializedName("option4")
    @Expose
    private String option4;
    @SerializedName("optionimage1")
    @Expose
    private String optionImage1;
    @SerializedName("optionimage2")
    @Expose
    private String optionImage2;
    @SerializedName("optionimage3")
    @Expose
    private String optionImage3;
    @SerializedName("optionimage4")
    @Expose
    private String optionImage4;
    /**
     * Number of the right option, "1" to "4".
     */
    @SerializedName("answer")
    @Expose
    private String answer;
    /**
     * Uses the same numbering as answer. A pick of "2" against answer "2" names the same option,
     * and "0" can never equal an answer in the range 1 to 4.
     */
    @SerializedName("selectedoption")
    @Expose
    private String selectedOption;
    /**
     * When the JSON lacks the solution keys, Gson leaves these fields null, so a caller that shows
     * them must check first.
     */
    @SerializedName("solutiontext")
    @Expose
    private String solutionText;
    @SerializedName("solutionvideo")
    @Expose
    private String solutionVideo;

    /**
     * Getters hand back raw text; nothing is parsed or given a default.
     */
    public String getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public String getQuestionImage() {
        return questionImage;
    }

    public String getOption1() {
        return option1;
    }

    public String getOption2() {
        return option2;
    }

    public String getOption3() {
        return option3;
    }

    public String getOption4() {
        return option4;
    }

    public String getOptionImage1() {
        return optionImage1;
    }

    public String getOptionImage2() {
        return optionImage2;
    }

    public String getOptionImage3() {
        return optionImage3;
    }

    public String getOptionImage4() {
        return optionImage4;
    }

    public String getAnswer() {
        return answer;
    }

    public String getSelectedOption() {
        return selectedOption;
    }

    public String getSolutionText() {
        return solutionText;
    }

    public String getSolutionVideo() {
        return solutionVideo;
    }
}
