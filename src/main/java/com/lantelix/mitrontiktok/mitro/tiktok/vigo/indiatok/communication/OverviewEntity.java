package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication;

import java.util.ArrayList;

/**
 * Totals of a finished test, summed by ResultFragment over all its questions. Times are seconds;
 * total is the maximum marks.
 */
public class OverviewEntity {

    public long totalTimeConsumed;
    public long correctAnswerTimeConsumed;
    public long wrongAnswerTimeConsumed;
    public long unAttemptedAnswerTimeConsumed;
    public int total;
    public int correct;
    public int incorrect;
    public int unattempted;
    public double score;
    public ArrayList<SectionOverviewEntity> sectionOverviewEntityArrayList = new ArrayList<>();
}
