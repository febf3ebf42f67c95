/*
 * Chooses a usable link in onCreate, then ties the player's life to onStart and onStop. Each start
 * builds a new ExoPlayer and seeks to the saved position, and each stop saves the position and
 * releases the player. The position lives only in a field, so it survives a trip to the background
 * but not a recreation of the activity.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;

/**
 * Streams a recorded class from its direct video link ("video", else "url") in ExoPlayer, without
 * offering a download.
 */
public class StreamingActivity extends CustomAppCompatActivity {

    private PlayerView playerView;
    private SimpleExoPlayer player;
    private String videoUrl;
    /**
     * In milliseconds, starting at 0. onStop updates it and the next onStart seeks to it.
     */
    private long playbackPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        // Keeps the screen from dimming or locking while the video plays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_streaming);

        Toolbar toolbar = findViewById(R.id.maintoolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_icons8_go_back);
        } else
            Log.e("TOOLBAR", "NULL");

        TextView name = findViewById(R.id.name);
        name.setText(getIntent().getStringExtra("title"));
        playerView = findViewById(R.id.playerView);

        videoUrl = getIntent().getStringExtra("video");
        // A missing, empty or "0" value for video falls back to url. The same test then decides
        // whether url is usable.
        if (videoUrl == null || videoUrl.isEmpty() || videoUrl.equals("0"))
            videoUrl = getIntent().getStringExtra("url");
        if (videoUrl == null || videoUrl.isEmpty() || videoUrl.equals("0")) {
            Toast.makeText(this, getResources().getString(R.string.invalid_url), Toast.LENGTH_SHORT).show();
            // finish() does not stop onStart from being called, which is why onStart checks
            // isFinishing.
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Skips building a player when onCreate found no usable link and is already closing.
        if (isFinishing())
            return;
        player = new SimpleExoPlayer.Builder(this).build();
        playerView.setPlayer(player);
        player.setMediaItem(MediaItem.fromUri(Uri.parse(videoUrl)));
        player.prepare();
        // Seeks after prepare to resume where the last onStop left off; on the first start the
        // position is 0.
        player.seekTo(playbackPosition);
        player.setPlayWhenReady(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (player != null) {
            playbackPosition = player.getCurrentPosition();
            // The view is detached before release so it no longer refers to a released player.
            playerView.setPlayer(null);
            player.release();
            // Clearing the field makes a later onStop skip this block, and onStart builds a fresh
            // player.
            player = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
