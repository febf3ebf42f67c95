package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

/**
 * Answer to post/classtimetable, which stores the preview time left. The app reads nothing from
 * it, so no keys are mapped.
 */
public class ModelPostTimeRemainingLiveClassResponse {
}
