package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication;

/**
 * Answer to post/watch_video. No caller reads it, so no keys are mapped.
 */
public class VideoLimitResponse {
}
