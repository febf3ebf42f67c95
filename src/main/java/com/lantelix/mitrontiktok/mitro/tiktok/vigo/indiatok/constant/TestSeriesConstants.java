package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.constant;

/**
 * Manage test series related const here
 */
public class TestSeriesConstants {
    /**
     * Single correct value stored in server
     */
    public final static String SINGLE_CORRECT="1";

    /**
     * Multiple correct value stored in server
     */
    public final static String MULTIPLE_CORRECT="2";

    /*
        Filter constants
     */
    public final static int START=1;
    /**
     * Filter values are plain ints 1 to 3 and must stay distinct.
     */
    public final static int RESUME=2;
    public final static int RESULT=3;

    /*
        Question status constants
     */
    public final static int UNATTEMPTED=1;
    /**
     * Question statuses reuse the numbers 1 to 3, so never compare them with filter values.
     */
    public final static int ATTEMPTED=2;
    public final static int MARKED_FOR_REVIEW=3;
}
