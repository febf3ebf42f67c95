package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils;

/**
 * Helpers for exam special videos.
 */
public class EPUtils {

    /**
     * The YouTube thumbnail address of the video a link points to, or null for no link.
     */
    public static String getThumb(String link) {
        if (link == null || link.isEmpty()) {
            return null;
        }
        return Tools.GetYoutubeThumbnail(link);
    }
}
