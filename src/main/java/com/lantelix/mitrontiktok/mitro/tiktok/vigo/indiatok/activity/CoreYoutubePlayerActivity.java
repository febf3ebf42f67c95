/*
 * Plays one video for a lesson and offers download and quiz actions for it. onCreate reads the
 * url, title, youtube and quizTitleId extras, then either embeds the YouTube player view (when
 * LoginManager does not report a tester) or streams url through ExoPlayer (testers). The download
 * button checks storage permissions, going through onRequestPermissionsResult when they are
 * missing, before startNextActivity records the url in TinyDb and opens DownloadsActivity.
 * setLandscape and setPortrait resize the player container and swap the fullscreen buttons; both
 * the on-screen buttons and the YouTube view's fullscreen listener call them. The quiz button asks
 * VideoQuizViewModel for a quiz, passing this activity as the VideoQuizListener whose callbacks at
 * the end show a wait dialog and open the attempt screen.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.db.sqlite.TinyDb;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.VideoQuizListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.QuizTitleModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.VideoQuizViewModel;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.views.YouTubePlayerSeekBar;

public class CoreYoutubePlayerActivity extends CustomAppCompatActivity implements VideoQuizListener {
    private static final String TAG = "CoreYoutubePlayerAct";
    /**
     * Views are looked up once in onCreate and kept in these fields; args keeps the whole extras
     * bundle so startNextActivity can forward it unchanged to DownloadsActivity.
     */
    String youtubevideolink;
    PlayerView playerView;
    String url;
    String title;

    private RelativeLayout relativeLayout;
    TextView textViewLiveVideoPaidTitle;
    ImageButton watchFullscreen;
    ImageButton backToPortrait;
    ImageButton backToNormal;
    LinearLayout watchOn360p;
    private YouTubePlayer youTubePlayer;
    YouTubePlayerSeekBar youTubePlayerSeekBar;
    private YouTubePlayerView youTubePlayerViewer;
    private float playerTime = 0;
    /**
     * Request code that onRequestPermissionsResult matches to tell the storage request apart from
     * any other permission result.
     */
    private int STORAGE_PERMISSION_REQUEST = 10011;
    Button downloadbutton;
    TinyDb tinyDb;
    Bundle args;
    String downloadedPath;
    Button attemptQuiz;
    VideoQuizViewModel videoQuizViewModel;
    String quizTitleId;
    LoginManager loginManager;
    String classId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE stops screenshots and screen recording of this window and blanks it in the
        // recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_core_youtube_player);
        Toolbar toolbar = findViewById(R.id.maintoolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_icons8_go_back);
        } else {
            Log.e("TOOLBAR", "NULL");
        }
        tinyDb = new TinyDb(this);
        Intent intent = getIntent();
        args = intent.getExtras();
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        youtubevideolink = intent.getStringExtra("youtube");
        quizTitleId = intent.getStringExtra("quizTitleId");
        textViewLiveVideoPaidTitle = findViewById(R.id.title_tv);
        textViewLiveVideoPaidTitle.setText(title);
        watchOn360p = findViewById(R.id.watch_on_360p);
        watchOn360p.setVisibility(View.GONE);
        watchFullscreen = findViewById(R.id.watch_fullscreen);
        backToPortrait = findViewById(R.id.backToPortrait);
        backToNormal = findViewById(R.id.backToNormal);
        relativeLayout = findViewById(R.id.relativeLayout);
        downloadbutton = findViewById(R.id.download_button);
        attemptQuiz = findViewById(R.id.attempt_quiz);
        playerView = findViewById(R.id.playerView);
        youTubePlayerViewer = findViewById(R.id.youtube_player_view);
        loginManager = new LoginManager(this);

        videoQuizViewModel = ViewModelProviders.of(this).get(VideoQuizViewModel.class);

        // An empty url and a url of "0" both hide the download button. In tester mode further
        // down, "0" is also the value that gets swapped for a sample file.
        if (url.isEmpty() || url.equals("0"))
            downloadbutton.setVisibility(View.GONE);
        else
            downloadbutton.setVisibility(View.VISIBLE);
        // The saved path is read only here. startNextActivity uses it to decide whether the video
        // is already downloaded, so a path stored after onCreate is not seen until the activity is
        // created again.
        downloadedPath = tinyDb.getDownloadedPath(url);
        watchFullscreen.setOnClickListener(view -> setLandscape());
        backToNormal.setOnClickListener(view -> setPortrait());
        Log.e(TAG, "quizTitleId: " + quizTitleId);


        // The quiz id arrives as a string and is parsed as an int. For example, "12" shows the
        // quiz button and "0" hides it.
        if (Integer.parseInt(quizTitleId) > 0)
            attemptQuiz.setVisibility(View.VISIBLE);
        else
            attemptQuiz.setVisibility(View.GONE);

        attemptQuiz.setOnClickListener(view -> {
            Log.e(TAG, "onCreate: " + "\n" + (quizTitleId) + "\n" + loginManager.getuserid());
            // The view model gets this activity as its listener. Progress comes back through
            // fetchingData and the loaded quiz through setQuizTitleModel.
            videoQuizViewModel.fetchQuizByTitleId(this, (quizTitleId));
        });

        downloadbutton.setOnClickListener(view -> {
            // Both write and read access must already be granted to go straight to
            // startNextActivity. Otherwise a request is made and the flow resumes in
            // onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.
                    WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.
                    READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                startNextActivity();
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.
                    permission.WRITE_EXTERNAL_STORAGE)
                    || ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.
                            READ_EXTERNAL_STORAGE)) {
                // When the system says a rationale should be shown, a short toast explains the
                // need first. The request that follows is the same as in the else branch.
                Toast.makeText(this, getResources().getString(R.string.storage_permission), Toast.LENGTH_SHORT).show();
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSION_REQUEST);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.
                                WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.
                                READ_EXTERNAL_STORAGE
                }, STORAGE_PERMISSION_REQUEST);
            }
        });
        backToPortrait.setOnClickListener(view -> setPortrait());
        // Regular users get the YouTube player, and the ExoPlayer view is hidden so only one
        // player shows.
        if (!loginManager.getIsTester()) {
            if (playerView != null)
                playerView.setVisibility(View.GONE);

            initYouTubePlayerView();
        } else {
            // Testers play the video file directly with ExoPlayer
            Log.e(TAG, "onCreate: Tester " + Uri.parse(url));
            if(url.equals("0"))
                url = "https://media.example/sample-video.mp4";

            // Testers play url as a progressive file through ExoPlayer. The player is reachable
            // later only through playerView, which is how onDestroy finds it to release it.
            SimpleExoPlayer player = new SimpleExoPlayer.Builder(this).build();
            playerView.setPlayer(player);
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "yourApplicationName"));
            player.prepare(new ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(Uri.parse(url)));
        }
    }

    /**
     * Adds the current video to the download list and moves to DownloadsActivity. Example: with no
     * saved path and url not yet in TinyDb, a row is inserted (title, url, type "Video") and
     * Downloads opens on tab 0. If either check finds the video, a toast is shown and the user
     * stays here.
     */
    void startNextActivity() {
        try {
            if (downloadedPath == null || downloadedPath.isEmpty()) {
                if (!tinyDb.checkIsUrlAdded(url)) {
                    tinyDb.insertData(title, "", url, "", "0", "Video", "0");
                } else {
                    Toast.makeText(this, getResources().getString(R.string.already_in_downloads), Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.already_in_downloads), Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(this, DownloadsActivity.class);
        // The original extras are passed on along with tab 0, so DownloadsActivity sees the same
        // url and title keys this activity received.
        intent.putExtras(args);
        intent.putExtra("tab", 0);
        startActivity(intent);
        // This activity is closed after the hand-off, so pressing back in Downloads does not
        // return to the player.
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == STORAGE_PERMISSION_REQUEST) {
            // Only the first result is checked. Because of the order in the request, that is the
            // write permission.
            if (grantResults.length > 0 && grantResults[0] ==
                    PackageManager.PERMISSION_GRANTED) {
                startNextActivity();
            } else {
                Toast.makeText(this, getResources().getString(R.string.allow_permission_to_continue), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void initYouTubePlayerView() {
        Log.e(TAG, "youtubevideolink :  " + youtubevideolink);
        youTubePlayerViewer = findViewById(R.id.youtube_player_view);
        // Background playback keeps the YouTube view playing when the activity is not in the
        // foreground.
        youTubePlayerViewer.enableBackgroundPlayback(true);
        youTubePlayerViewer.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                // The video is loaded from 0 seconds as soon as the player is ready, so playback
                // always starts at the beginning.
                youTubePlayer.loadVideo(youtubevideolink, 0);
            }
        });
        // Fullscreen changes made with the player's own controls are routed to the same methods
        // the activity buttons use, so the layout and button visibility stay in step.
        youTubePlayerViewer.addFullScreenListener(new YouTubePlayerFullScreenListener() {
            @Override
            public void onYouTubePlayerEnterFullScreen() {
                setLandscape();
            }

            @Override
            public void onYouTubePlayerExitFullScreen() {
                setPortrait();
            }
        });
        // Start in the normal state: only the enter-fullscreen button is visible.
        backToNormal.setVisibility(View.GONE);
        watchFullscreen.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void loadVideo(YouTubePlayer youTubePlayer, String videoId) {

        // Playback starts right away only when the activity is in the RESUMED state. Otherwise the
        // video is cued at playerTime and waits for a play action.
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            youTubePlayer.loadVideo(videoId, playerTime);
        } else {
            youTubePlayer.cueVideo(videoId, playerTime);
        }
    }

    /**
     * Restores the normal layout: the action bar is shown, orientation is locked to portrait, and
     * the container gets the fixed height from R.dimen.tempsize at full width.
     */
    public void setPortrait() {
        getSupportActionBar().show();
        setRequestedOrientation(ActivityInfo.
                SCREEN_ORIENTATION_PORTRAIT);
        relativeLayout.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.tempsize);
        relativeLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        relativeLayout.requestLayout();
        backToNormal.setVisibility(View.GONE);
        watchFullscreen.setVisibility(View.VISIBLE);
        backToPortrait.setVisibility(View.GONE);
        textViewLiveVideoPaidTitle.setVisibility(View.VISIBLE);
        youTubePlayerViewer.exitFullScreen();
    }

    /**
     * Fills the screen with the player. The action bar is hidden, orientation is locked to
     * landscape, and the container is stretched in both directions. The title is made INVISIBLE
     * rather than GONE, so it still takes up its space.
     */
    public void setLandscape() {
        try {
            getSupportActionBar().hide();
        } catch (Exception e) {
        }
        setRequestedOrientation(ActivityInfo.
                SCREEN_ORIENTATION_LANDSCAPE);
        relativeLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        relativeLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        relativeLayout.requestLayout();
        watchFullscreen.setVisibility(View.GONE);
        backToNormal.setVisibility(View.VISIBLE);
        backToPortrait.setVisibility(View.VISIBLE);
        textViewLiveVideoPaidTitle.setVisibility(View.INVISIBLE);
        youTubePlayerViewer.enterFullScreen();
    }

    @Override
    public void onBackPressed() {
        // Back while in fullscreen only returns to portrait. A second back press leaves the
        // activity.
        if (youTubePlayerViewer.isFullScreen()) {
            setPortrait();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the activity; the event is still passed to the superclass
        // afterwards.
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both players are released. playerView holds a player only on the tester path, hence the
        // null checks.
        youTubePlayerViewer.release();
        if (playerView != null && playerView.getPlayer() != null)
            playerView.getPlayer().release();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Callback from the quiz fetch: the please-wait dialog is shown while the fetch runs and
     * dismissed when it ends.
     */
    @Override
    public void fetchingData(boolean isFetching) {
        if (isFetching)
            showPleaseWaitDialog();
        else
            dismissPleaseWaitDialog();
    }

    @Override
    public void setQuizTitleModel(QuizTitleModel model) {
        // Opens the attempt screen with the fetched quiz as an extra. putExtra only accepts it
        // because QuizTitleModel is Parcelable or Serializable.
        Intent intent = new Intent(this, VideoQuizAttemptActivity.class);
        intent.putExtra("quizTitleModel", model);
        startActivity(intent);
    }
}
