/*
 * Inflates the activity_slider_youtube_player layout on creation and adds no behaviour beyond the
 * base activity's.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity;

import android.os.Bundle;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;

public class SliderYoutubePlayerActivity extends CustomAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slider_youtube_player);

    }
}
