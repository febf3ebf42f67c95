/*
 * Sets the exam name as the action bar title and places one YoutubeClassFragment in
 * R.id.fragment_host, passing both extras on under the same keys; the up arrow finishes the
 * screen.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity;

import android.os.Bundle;
import android.view.MenuItem;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment.YoutubeClassFragment;

/**
 * Free YouTube classes of one exam (extras "examid", "examName"): hosts YoutubeClassFragment, whose
 * tabs are live, timetable and subjects.
 */
public class FreeCourseActivity extends CustomAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain R.id.fragment_host, the container the transaction below targets.
        setContentView(R.layout.activity_fragment_host);

        // Either extra may be null; both are copied into the fragment's arguments unchanged.
        String examId = getIntent().getStringExtra("examid");
        String examName = getIntent().getStringExtra("examName");

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(examName);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Added once; after a re-creation the fragment manager restores it.
        if (savedInstanceState == null) {
            Bundle data = new Bundle();
            data.putString("examid", examId);
            data.putString("examName", examName);
            YoutubeClassFragment fragment = new YoutubeClassFragment();
            fragment.setArguments(data);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_host, fragment)
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // finish() is followed by the superclass call, so the superclass's return value, not
            // true, is what this method reports.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
