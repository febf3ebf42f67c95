/*
 * Carries one question exactly as it is parsed from JSON: the text, the type, the answer key, the
 * marks, three image links, and ten option text and image pairs kept as separate numbered fields.
 * Every value is a string, ids and marks included, so callers do their own parsing; nothing here
 * validates or converts. The model is read only through getters, and no setter or constructor
 * exists, so Gson fills all fields.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One test question as Test_Series/test_question sends it, with up to ten option slots. A slot is
 * an option when its text or image is non-empty (both keys present). TestViewModel turns it into a
 * TestQuestionModel.
 */
public class QuestionResponseModel {

    /**
     * Numeric text; questions are numbered in id order within their section.
     */
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * The section id is stored as text like every other field here, so any numeric comparison or
     * grouping is the caller's work, not this model's.
     */
    @SerializedName("section_id")
    @Expose
    private String sectionId;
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
     * Marks stay as text and are not parsed here. If the JSON lacks the key, the field stays null,
     * so a caller must check it before converting.
     */
    @SerializedName("positive_marks")
    @Expose
    private String positiveMarks;
    /**
     * Negative marks arrive the same way. Nothing here negates or checks the value, so its sign is
     * whatever the JSON holds.
     */
    @SerializedName("negative_marks")
    @Expose
    private String negativeMarks;
    /**
     * Question images; "" or "0" for none.
     */
    @SerializedName("image_link_1")
    @Expose
    private String imageLink1;
    /**
     * The second and third image slots use the same rule as the first: "" or "0" means no image.
     */
    @SerializedName("image_link_2")
    @Expose
    private String imageLink2;
    @SerializedName("image_link_3")
    @Expose
    private String imageLink3;
    /**
     * Option texts use 1-based slot numbers that match the digits in answer. For answer "1,3", the
     * right options are option1 and option3.
     */
    @SerializedName("option_1")
    @Expose
    private String option1;
    @SerializedName("option_2")
    @Expose
    private String option2;
    @SerializedName("option_3")
    @Expose
    private String option3;
    @SerializedName("option_4")
    @Expose
    private String option4;
    @SerializedName("option_5")
    @Expose
    private String option5;
    @SerializedName("option_6")
    @Expose
    private String option6;
    @SerializedName("option_7")
    @Expose
    private String option7;
    @SerializedName("option_8")
    @Expose
    private String option8;
    @SerializedName("option_9")
    @Expose
    private String option9;
    @SerializedName("option_10")
    @Expose
    private String option10;
    /**
     * Image slot N pairs with option text N. An option can therefore be image-only, with empty
     * text, and still count as a choice.
     */
    @SerializedName("option_image_1")
    @Expose
    private String optionImage1;
    @SerializedName("option_image_2")
    @Expose
    private String optionImage2;
    @SerializedName("option_image_3")
    @Expose
    private String optionImage3;
    @SerializedName("option_image_4")
    @Expose
    private String optionImage4;
    @SerializedName("option_image_5")
    @Expose
    private String optionImage5;
    @SerializedName("option_image_6")
    @Expose
    private String optionImage6;
    @SerializedName("option_image_7")
    @Expose
    private String optionImage7;
    @SerializedName("option_image_8")
    @Expose
    private String optionImage8;
    @SerializedName("option_image_9")
    @Expose
    private String optionImage9;
    @SerializedName("option_image_10")
    @Expose
    private String optionImage10;

    /**
     * Getters return the raw fields, null included, with no trimming or defaults.
     */
    public String getId() {
        return id;
    }

    public String getSectionId() {
        return sectionId;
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
     * Getters are listed per slot, text then image, so slot N is read as getOptionN and
     * getOptionImageN together.
     */
    public String getOption1() {
        return option1;
    }

    public String getOptionImage1() {
        return optionImage1;
    }

    public String getOption2() {
        return option2;
    }

    public String getOptionImage2() {
        return optionImage2;
    }

    public String getOption3() {
        return option3;
    }

    public String getOptionImage3() {
        return optionImage3;
    }

    public String getOption4() {
        return option4;
    }

    public String getOptionImage4() {
        return optionImage4;
    }

    public String getOption5() {
        return option5;
    }

    public String getOptionImage5() {
        return optionImage5;
    }

    public String getOption6() {
        return option6;
    }

    public String getOptionImage6() {
        return optionImage6;
    }

    public String getOption7() {
        return option7;
    }

    public String getOptionImage7() {
        return optionImage7;
    }

    public String getOption8() {
        return option8;
    }

    public String getOptionImage8() {
        return optionImage8;
    }

    public String getOption9() {
        return option9;
    }

    public String getOptionImage9() {
        return optionImage9;
    }

    /**
     * Slot 10 is the last one. Gson drops any eleventh option in the JSON on parsing, because no
     * field matches it.
     */
    public String getOption10() {
        return option10;
    }

    public String getOptionImage10() {
        return optionImage10;
    }
}
