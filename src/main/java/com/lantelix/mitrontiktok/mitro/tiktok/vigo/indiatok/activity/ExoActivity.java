/*
 * Validates the "path" extra, decrypts that file for non-testers, then plays it in a
 * SimpleExoPlayer bound to the layout's PlayerView. onPause only halts playback, and onDestroy
 * releases the player before encrypting again. The fields player and isDecrypted carry state from
 * onCreate to the later callbacks: a null player means setup stopped early, and isDecrypted says
 * whether anything must be encrypted on exit.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.FileEnDecryptManager;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;

import java.io.File;

/**
 * Plays a downloaded video file. Extras: "path" (the local file) and "title". For non-testers the
 * file is stored encrypted: it is decrypted for playback and encrypted again when the screen
 * closes, as PdfViewerActivity does for PDFs.
 */
public class ExoActivity extends CustomAppCompatActivity {

    private static final String TAG = "ExoActivity";
    private SimpleExoPlayer player;
    private String path;
    /**
     * Holds doDecrypt's boolean result; it stays false for testers and when no file was found, so
     * onDestroy leaves those files as they are.
     */
    private boolean isDecrypted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots, screen recordings and non-secure
        // displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_exo);
        Toolbar toolbar = findViewById(R.id.maintoolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_icons8_go_back);
        }
        TextView titleView = findViewById(R.id.title_tv);
        PlayerView playerView = findViewById(R.id.player_view);

        path = getIntent().getStringExtra("path");
        titleView.setText(getIntent().getStringExtra("title"));

        // Returning here leaves player null and isDecrypted false, so onPause and onDestroy skip
        // both the player and encryption.
        if (path == null || !new File(path).isFile()) {
            Log.e(TAG, "No file at " + path);
            titleView.setText(R.string.something_went_wrong);
            return;
        }
        if (!new LoginManager(this).getIsTester()) {
            isDecrypted = FileEnDecryptManager.getInstance().doDecrypt(path);
        }
        player = new SimpleExoPlayer.Builder(this).build();
        playerView.setPlayer(player);
        // The player reads the same path that doDecrypt was given.
        player.setMediaItem(MediaItem.fromUri(Uri.fromFile(new File(path))));
        player.prepare();
        player.setPlayWhenReady(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            // Only pauses: the player and its position are kept until onDestroy, and nothing here
            // sets playWhenReady back to true when the screen returns.
            player.setPlayWhenReady(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            // Released first, so the player stops reading the file before it is encrypted again.
            player.release();
            player = null;
        }
        // Only a file this screen decrypted is encrypted again.
        if (isDecrypted) {
            isDecrypted = false;
            FileEnDecryptManager.getInstance().doEncrypt(path);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
