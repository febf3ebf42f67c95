package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.constant;

/**
 * Manage All Fragments Constants Here
 */
public class FragmentConstants {
    /**
     * Used to differentiate fragment data in home fragment
     */
    public final static String COURSE="COURSE";

    /**
     * Used to differentiate fragment data in home fragment
     */
    public final static String TEST_SERIES="TEST_SERIES";

    /**
     * Each value equals its own name. Keep them distinct so one key never matches another.
     */
    public final static String COURSE_DETAIL="COURSE_DETAIL";

    public final static String TEST_TITLE="TEST_TITLE";
}
