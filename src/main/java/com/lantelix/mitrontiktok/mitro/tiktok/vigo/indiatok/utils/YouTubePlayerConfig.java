package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.constant.Constants;

/**
 * Settings for the YouTube player.
 */
public class YouTubePlayerConfig {

    /**
     * The YouTube API key in use: the one the home screen picked from youtube/get_random_apikeys,
     * or null before that.
     */
    public static String getApiKey() {
        return Constants.YOUTUBE_API_KEY;
    }
}
