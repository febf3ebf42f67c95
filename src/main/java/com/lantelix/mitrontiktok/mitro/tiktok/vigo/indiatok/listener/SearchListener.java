/*
 * Callbacks for a search screen. It receives course, test series, free record and paid record
 * lists, and can mark a course or test series as selected and move to its detail or test title
 * screen. It can also open a paid course by URL and title, show a no-result layout, set a my-test
 * flag, and show or dismiss a dialog.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.AllRecordModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.AllRecordYoutubeClassModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.CourseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TestSeriesModel;

import java.util.List;

public interface SearchListener {
    void setCourseList(List<CourseModel> courses);
    void setTestSeriesList(List<TestSeriesModel> testSeries);
    void moveToCourseDetailFragment();
    void moveToTestTitleFragment();
    void setSelectedCourse(CourseModel model);
    void setSelectedTestSeries(TestSeriesModel model);
    void setNoResultLayout(String noResultLayout);
    void setMyTest(boolean myTest);
    void setFreeRecords(List<AllRecordYoutubeClassModel> freeRecords);

    void setPaidRecords(List<AllRecordModel> paidClasses);

    void paidCourseActivity(String url, String title);

    void showDialog();

    void dismissDialog();
}
