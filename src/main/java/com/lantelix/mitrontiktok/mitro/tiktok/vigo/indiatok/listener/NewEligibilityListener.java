/*
 * Callbacks for eligibility results: show courses and test series together in one list view, or
 * show a no-result layout with a title.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.CourseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TestSeriesModel;

import java.util.List;

public interface NewEligibilityListener {
    void setEligibilityListView(List<CourseModel> courses, List<TestSeriesModel> testSeries);
    void setNoResultLayout(String title);
}
