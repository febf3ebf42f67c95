package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication;

/**
 * Totals of one section of a finished test. Times are seconds; total is the section's maximum
 * marks.
 */
public class SectionOverviewEntity {

    public String sectionName;
    public int total;
    public int correct;
    public int incorrect;
    public int unattempted;
    public long totalTimeConsumed;
    public long correctAnswerTimeConsumed;
    public long wrongAnswerTimeConsumed;
    public long unAttemptedAnswerTimeConsumed;
}
