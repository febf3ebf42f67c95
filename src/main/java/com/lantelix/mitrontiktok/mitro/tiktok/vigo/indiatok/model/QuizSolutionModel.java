/*
 * Carries a quiz result as Gson reads it: the list of questions, the quiz's title records, and a
 * set of whole-number totals and scores. The accessors only store and return values, and nothing
 * here computes or cross-checks the totals. Attempted plus unattempted equals totalquestions only
 * if the JSON says so, and the same goes for net gain matching correct and incorrect scores.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuizSolutionModel {

    /**
     * Both lists start as null and stay null when their key is missing, so callers must null-check
     * before iterating. An empty JSON array gives an empty list instead.
     */
    @SerializedName("questions")
    @Expose
    private List<QuizQuestionsModel> questions = null;
    @SerializedName("quizdata")
    @Expose
    private List<QuizTitleModel> quizdata = null;
    /**
     * Integer is used rather than int, so an absent key stays null. Unboxing such a value into an
     * int throws NullPointerException.
     */
    @SerializedName("totalmarks")
    @Expose
    private Integer totalmarks;
    @SerializedName("totalquestions")
    @Expose
    private Integer totalquestions;
    @SerializedName("attempted")
    @Expose
    private Integer attempted;
    @SerializedName("unattempted")
    @Expose
    private Integer unattempted;
    @SerializedName("usercorrectscore")
    @Expose
    private Integer usercorrectscore;
    @SerializedName("userincorrectscore")
    @Expose
    private Integer userincorrectscore;
    @SerializedName("usernetgainscore")
    @Expose
    private Integer usernetgainscore;

    /**
     * Returns the same list instance the model holds, so changes made through it are seen by later
     * reads.
     */
    public List<QuizQuestionsModel> getQuestions() {
        return questions;
    }

    public void setQuestions(List<QuizQuestionsModel> questions) {
        this.questions = questions;
    }

    public List<QuizTitleModel> getQuizdata() {
        return quizdata;
    }

    public void setQuizdata(List<QuizTitleModel> quizdata) {
        this.quizdata = quizdata;
    }

    public Integer getTotalmarks() {
        return totalmarks;
    }

    public void setTotalmarks(Integer totalmarks) {
        this.totalmarks = totalmarks;
    }

    public Integer getTotalquestions() {
        return totalquestions;
    }

    public void setTotalquestions(Integer totalquestions) {
        this.totalquestions = totalquestions;
    }

    public Integer getAttempted() {
        return attempted;
    }

    public void setAttempted(Integer attempted) {
        this.attempted = attempted;
    }

    public Integer getUnattempted() {
        return unattempted;
    }

    public void setUnattempted(Integer unattempted) {
        this.unattempted = unattempted;
    }

    public Integer getUsercorrectscore() {
        return usercorrectscore;
    }

    public void setUsercorrectscore(Integer usercorrectscore) {
        this.usercorrectscore = usercorrectscore;
    }

    public Integer getUserincorrectscore() {
        return userincorrectscore;
    }

    public void setUserincorrectscore(Integer userincorrectscore) {
        this.userincorrectscore = userincorrectscore;
    }

    public Integer getUsernetgainscore() {
        return usernetgainscore;
    }

    public void setUsernetgainscore(Integer usernetgainscore) {
        this.usernetgainscore = usernetgainscore;
    }
}
