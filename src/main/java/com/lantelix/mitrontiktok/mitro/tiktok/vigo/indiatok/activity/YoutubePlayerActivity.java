/*
 * Plays one video in the YouTube player fragment, shows its title, and in one mode also shows
 * recommendations and a share button. Intent extras set the mode. In slider or current-affair mode
 * a full url is passed and turned into a video id once the player has initialized; otherwise the
 * videoId extra is used as it is. Current-affair mode lists the first six entries of
 * ExamSpecialVideoFragment.filteredList. Tapping one records a lead and restarts this activity
 * with that entry's link. Back navigation opens the splash screen, the main screen or the previous
 * screen, depending on how the activity was opened.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragmentX;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.EPSpecialPreviousAdapter;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.RecommendedVideosAdapter;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment.ExamSpecialVideoFragment;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.ExamSpecialModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.YouTubePlayerConfig;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.LeadsViewModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YoutubePlayerActivity extends CustomAppCompatActivity implements EPSpecialPreviousAdapter.OnWatchClickListener {
    static private final String TAG = "YoutubePlayerActivity";
    private LinearLayout shareLayout;
    private YouTubePlayerSupportFragmentX youTubePlayerSupportFragmentX;
    /**
     * Either taken from the intent or worked out from url in onInitializationSuccess. share()
     * reads it in plain mode, so there it holds whatever the player last derived.
     */
    String videoId;
    private String title, url;
    /**
     * Together with isSlider, this decides where back navigation goes.
     */
    private boolean isNotification;
    private boolean isSlider;
    private boolean isCurrentAffair;
    private RecommendedVideosAdapter mAdapter;
    private RecyclerView recommendedVideos;
    YouTubePlayer.OnInitializedListener onInitializedListener;


    private TextView name, recommended;

    private LeadsViewModel leadsViewModel;
    private ArrayList<ExamSpecialModel> latestVideos;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_youtube_player);

        youTubePlayerSupportFragmentX = (YouTubePlayerSupportFragmentX) getSupportFragmentManager()
                .findFragmentById(R.id.youtube_player_view);

        Toolbar maintoolbar = findViewById(R.id.maintoolbar);
        shareLayout = findViewById(R.id.share_layout);
        // Hidden at first; only current-affair mode makes the share row visible.
        shareLayout.setVisibility(View.GONE);

        setSupportActionBar(maintoolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_icons8_go_back);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        } else {
            Log.e(TAG, "Toolbar NULL");
        }

        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share();
            }
        });

        leadsViewModel = ViewModelProviders.of(this).get(LeadsViewModel.class);

        //getting data from previous activity
        Intent courseIntent = getIntent();
        isSlider = courseIntent.getBooleanExtra("is_slider", false);
        isCurrentAffair = courseIntent.getBooleanExtra("is_current_affair", false);
        // In these two modes only url is read, and videoId stays null until the player
        // initializes.
        if (isSlider || isCurrentAffair) {
            url = courseIntent.getStringExtra("url");
        } else
            videoId = courseIntent.getStringExtra("videoId");
        title = courseIntent.getStringExtra("title");
        isNotification = courseIntent.getBooleanExtra("is_notification", false);

        recommendedVideos = findViewById(R.id.recommeded_recycler);
        recommended = findViewById(R.id.recommended);

        Log.e(TAG, "isCurrentAffair : " + isCurrentAffair);

        if (isCurrentAffair) {
            recommended.setVisibility(View.VISIBLE);
            latestVideos = new ArrayList<>();
            // Fills latestVideos before the adapter is given that list.
            addLatestVideos();
            shareLayout.setVisibility(View.VISIBLE);

            mAdapter = new RecommendedVideosAdapter(this, latestVideos, title);
            recommendedVideos.setLayoutManager(new LinearLayoutManager(this));
            recommendedVideos.setAdapter(mAdapter);
            mAdapter.setOnWatchClickListener(this);
        } else
            recommended.setVisibility(View.GONE);

        /*Initialize YouTube player*/
        onInitializedListener = new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {
                // Tries three ways in turn: the regex parser, then the text after the last "=",
                // then the text after the last "/". For example, for a url ending in /v/xyz the
                // regex finds nothing and there is no "=", so substring(0) returns the whole url.
                // Its length matches the url, so the last step gives xyz.
                if (isSlider || isCurrentAffair) {
                    videoId = getYoutubeVideoIdFromUrl(url);
                    if (videoId == null)
                        videoId = url.substring(url.lastIndexOf("=") + 1);
                    if (videoId.length() == url.length() || videoId.isEmpty()) {
                        videoId = url.substring(url.lastIndexOf("/") + 1);
                    }
                }
                youTubePlayer.loadVideo(videoId);
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
            }
        };
        // initialize is asynchronous, so the video loads in the listener above while the title is
        // set right away below.
        youTubePlayerSupportFragmentX.initialize(YouTubePlayerConfig.getApiKey(), onInitializedListener);
        name = findViewById(R.id.name);
        name.setText(title);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public static String getYoutubeVideoIdFromUrl(String inUrl) {
        // Removes this suffix first so it cannot become part of the id. In the short-link branch,
        // the last path segment is cut at the first ?, & or #. For example, a short link ending in
        // /AbC?t=10 gives AbC.
        inUrl = inUrl.replace("&feature=youtu.be", "");
        if (inUrl.toLowerCase().contains("youtu.be")) {
            return inUrl.substring(inUrl.lastIndexOf("/") + 1).split("[?&#]")[0];
        }
        // Uses a lookbehind to match the characters after watch?v=, /videos/ or embed/, stopping
        // at #, & or ?. For example, a url ending in watch?v=XyZ&list=1 gives XyZ. The method
        // returns null when none of these markers is present.
        String pattern = "(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(inUrl);
        if (matcher.find()) {
            return matcher.group();
        } else {
            return null;
        }
    }

    @Override
    public void onBackPressed() {
        // A launch from a notification goes back to the splash screen, a launch from the slider
        // goes to the main screen, and any other launch uses the normal back behaviour. Each path
        // then finishes this activity.
        if (isNotification) {
            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);
        } else if (isSlider) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        } else {
            super.onBackPressed();
        }
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Returns true for every item, so all menu selections are treated as handled here.
        return true;
    }

    /**
     * Copies the first six entries of the static filteredList. That list must already hold at
     * least six items when this screen opens in current-affair mode.
     */
    void addLatestVideos() {
        for (int i = 0; i < 6; i++)
            latestVideos.add(ExamSpecialVideoFragment.filteredList.get(i));
    }

    @Override
    public void onWatchClick(ExamSpecialModel model) {
        // getId must be a numeric string, or Integer.parseInt throws NumberFormatException before
        // any navigation happens.
        leadsViewModel.insertLead(Integer.parseInt(model.getId()), 6, "Viewed");
        youTubePlayerSupportFragmentX.onDestroy();
        // Reuses the current intent, so extras that are not overwritten, such as is_slider, carry
        // over. Setting is_current_affair to true makes the restarted activity read url. The
        // activity finishes and then starts again with the new video.
        Intent intent = getIntent();
        intent.putExtra("url", model.getLink());
        intent.putExtra("title", model.getTitle());
        intent.putExtra("is_notification", false);
        intent.putExtra("is_current_affair", true);
        finish();
        startActivity(intent);
    }

    /**
     * Puts the argument in as the v query value, so it expects a bare video id, not a full link.
     */
    public String shareUrl(String url) {
        return "https://www.youtube.com/watch?v=" + url;
    }

    public void share() {
        // The logo is written to save.png in external storage only if that file does not exist
        // yet, so later shares reuse the file written first.
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.app_logo);

        String storageDir = Environment.getExternalStorageDirectory().toString();
        File logoFile = new File(storageDir, "save.png");
        if (!logoFile.exists()) {
            OutputStream outStream = null;

            try {
                outStream = new FileOutputStream(logoFile);
                // PNG compression is lossless, so the quality value of 100 has no effect here.
                bm.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            try {
                // outStream is still null when opening the file failed, so only a stream that was
                // actually opened gets flushed and closed.
                if (outStream != null) {
                    outStream.flush();
                    outStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        Uri imageUri = Uri.fromFile(logoFile);
        // In plain mode the share text holds the bare video id.
        String videoUrl = videoId;
        // These modes hold a full link already.
        if (isSlider || isCurrentAffair)
            videoUrl = url;

        String secondLastLine = getApplication().getResources().getString(R.string.share_video_l) + " \"" + title + "\" " + getApplication().getResources().getString(R.string.share_video_r) + "\n" + getApplication().getResources().getString(R.string.share_video_watch) + " " + videoUrl + "\n"
                + getApplication().getResources().getString(R.string.download_app);

        StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder().build();
        StrictMode.setVmPolicy(vmPolicy);

        Intent videoShare = new Intent(Intent.ACTION_SEND);
        // NEW_TASK lets the chooser start from this activity's context without depending on the
        // current task.
        videoShare.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        videoShare.putExtra(Intent.EXTRA_STREAM, imageUri);
        videoShare.putExtra(Intent.EXTRA_TEXT, secondLastLine);
        // The intent carries both the logo image and the text, and the receiving app decides which
        // of them it uses.
        videoShare.setType("image/*");
        startActivity(Intent.createChooser(videoShare, "Share with"));

    }

}
