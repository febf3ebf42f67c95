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
     * The YouTube key that last worked (set by HomeFragment from the server's key list); null, so
     * left out of the request, until then.
     */
    public static String YOUTUBE_API_KEY = null;

    /**
     * Token of the next page of the channel feed; null when there is none.
     */
    public static String YOUTUBE_NEXT_PAGE_TOKEN = null;
}
