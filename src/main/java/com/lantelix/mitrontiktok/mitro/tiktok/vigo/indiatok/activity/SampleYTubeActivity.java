/*
 * Shows a fixed YouTube embed page in a WebView. Screen capture is blocked, the screen is kept on,
 * and rotation follows the sensor in all four directions, reverse ones included. A YTubePlayerView
 * is also created and given this activity, but it is never added to the layout.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.youtube.YTubePlayerView;

public class SampleYTubeActivity extends CustomAppCompatActivity {

    YTubePlayerView youTubeView;
    private WebView youtubePlayerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_sample_ytube);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        youTubeView=new YTubePlayerView(this);
        youTubeView.setInstanseOfActivity(this);
        youtubePlayerView = findViewById(R.id.youtube_player_view);
        youtubePlayerView.loadUrl("https://www.youtube.com/embed/9BVEQUXCCAc");
    }
}
