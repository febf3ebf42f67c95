package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.constant;

/**
 * Manage screen name constants here
 */
public class ScreenNameConstants {
    /**
     * The value equals its name, like the other constants in this package.
     */
    public static final String SEARCH = "SEARCH";
}
