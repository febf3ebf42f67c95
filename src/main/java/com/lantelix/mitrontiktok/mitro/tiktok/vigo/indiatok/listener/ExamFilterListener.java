/*
 * Single callback when an exam filter is clicked, passing its position as a string.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener;

public interface ExamFilterListener {
    void onExamFilterClicked(String position);
}
