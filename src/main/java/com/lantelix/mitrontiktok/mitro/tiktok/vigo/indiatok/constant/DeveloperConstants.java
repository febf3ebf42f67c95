package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.constant;

/**
 * Manage Developers constants here
 */
public class DeveloperConstants {
    /**
     * Configure dark mode and light mode from here
     */
    public static final boolean darkMode = false;

    /**
     * show dynamic heights or fixed heights of course pager
     */
    public final static boolean dynamicCoursePager = false;

    /**
     * Every course deatil page can be shared. You can disable or enable the feature from here
     */
    public static final boolean showShareButton = false;

    /**
     * Screen recording is responsible for showing screen captures in your phone. This feature can be set on or off on following condition
     */
    public final static boolean screenRecord = true;
}
