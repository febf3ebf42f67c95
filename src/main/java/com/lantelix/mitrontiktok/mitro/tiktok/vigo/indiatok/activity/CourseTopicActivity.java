/*
 * Builds the topic list screen of a course: onCreate sets the shared layout and title through
 * setUp, binds the list, message and refresh views that CourseListActivity's load and fill use,
 * then loads once.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;

/**
 * Topics of one subject of a course (extras courseKey, "subjectid"); T is the topics response.
 */
abstract class CourseTopicActivity<T> extends CourseListActivity<T> {

    CourseTopicActivity(String courseKey, boolean secure) {
        super(courseKey, secure);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(R.layout.activity_course_topic, R.string.topics);

        list = findViewById(R.id.topic_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        message = findViewById(R.id.topic_message);
        refresh = findViewById(R.id.topic_refresh);

        // The three views must be assigned first, since load and its callbacks use refresh,
        // message and list.
        load();
        refresh.setOnRefreshListener(this::load);
    }
}
