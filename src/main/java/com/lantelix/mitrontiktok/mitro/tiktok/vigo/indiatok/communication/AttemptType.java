package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication;

/**
 * How a question of a quiz or test was answered; selects a result tab and its list.
 */
public enum AttemptType {
    correct,
    wrong,
    unattempted
}
