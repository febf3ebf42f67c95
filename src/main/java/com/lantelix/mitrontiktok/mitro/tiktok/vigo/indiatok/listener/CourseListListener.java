/*
 * Callbacks for a course list screen: deliver the loaded courses, mark one as selected, or show
 * the no-connection layout.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.CourseModel;

import java.util.List;

public interface CourseListListener {
    void setCourses(List<CourseModel> courseModels);
    void setLayoutForNoConnection();
    void setSelectedCourse(CourseModel model);
}
