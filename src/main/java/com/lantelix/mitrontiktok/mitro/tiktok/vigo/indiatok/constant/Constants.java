package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.constant;

/**
 * App-wide settings and the few values shared between screens at run time.
 */
public class Constants {
    /**
     * The app's REST server; must end with "/". Here the replacement server on this machine's
     * loopback port.
     */
    public static final String BASE_URL = "http://127.0.0.1:8089/";

    /**
     * The YouTube Data API v3 (search); the same replacement server answers it.
     */
    public static final String YOUTUBE_BASE_URL = "http://127.0.0.1:8089/youtube/v3/";

    /**
     * Language of the content, "en" or "hi"; SplashActivity loads the saved one.
     */
    public static String language = "en";

    /**
     * The YouTube key the app starts with (the replacement server's first key, so the splash can
     * fetch the channel feed); HomeFragment then sets the one that last worked from the server's list.
     */
    public static String YOUTUBE_API_KEY = "local-yt-key-1";

    /**
     * Token of the next page of the channel feed; null when there is none.
     */
    public static String YOUTUBE_NEXT_PAGE_TOKEN = null;
}
