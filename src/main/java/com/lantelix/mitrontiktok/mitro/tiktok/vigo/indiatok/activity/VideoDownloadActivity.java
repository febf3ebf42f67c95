/*
 * Plays one lesson video and offers download and quiz actions for it, driven by the intent extras
 * "url" (the file), "youtube" (an embed id), "title" and "quizTitleId". Testers get an ExoPlayer
 * that plays the file URL directly, with the embed view hidden; other users get the YouTube embed,
 * with the ExoPlayer view hidden. The download button needs both storage permissions; once it has
 * them, it passes a NewDownloadModel to NewDownloadViewModel and opens DownloadsActivity. The quiz
 * button asks VideoQuizViewModel to fetch the quiz, which reports back through fetchingData and
 * setQuizTitleModel. Orientation changes are handled in place by setLandscape and setPortrait.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.db.sqlite.TinyDb;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.VideoQuizListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.NewDownloadModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.QuizTitleModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.Api;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.AppUtil;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.NewDownloadViewModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.VideoQuizViewModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.youtube.YTubePlayerView;

import java.util.Map;

public class VideoDownloadActivity extends CustomAppCompatActivity implements VideoQuizListener {

    Button download,attemptQuiz;
    LinearLayout linearLayout;
    String title;
    TextView courseName;
    PlayerView playerView;
    YTubePlayerView youTubeView;
    Map<String, String> headers;
    Toolbar toolbar;
    String youtubelink;
    private float playerTime = 0.0f;
    private NewDownloadViewModel newDownloadViewModel;
    VideoQuizViewModel videoQuizViewModel;



    /**
     * The embed view from the layout. Every loadUrl call in this class goes to this view, not to
     * youTubeView, which is built in code in onCreate.
     */
    private YTubePlayerView youtubePlayerView ;

    private static final String TAG = VideoDownloadActivity.class.getSimpleName();
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private int STORAGE_PERMISSION_REQUEST = 10011;
    /**
     * Stays "" when the intent has no "url" extra. The value "0" means no downloadable file: the
     * download button is hidden for non-testers, and for testers it is swapped for a fixed media
     * URL.
     */
    String url = "";
    String downloadedPath;
    String imageLink;
    String classId;
    LoginManager loginManager;
    TinyDb tinyDb;
    Api api;

    String quizTitleId;
    /**
     * All extras of the launching intent, forwarded unchanged to DownloadsActivity in
     * startNextActivity.
     */
    Bundle args;
    int mLastRotation = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        // Keeps the display awake while this screen is shown, so the screen does not turn off
        // during playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The screen starts locked to portrait; setLandscape and setPortrait change the requested
        // orientation later.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_video_download);
        newDownloadViewModel = ViewModelProviders.of(VideoDownloadActivity.this).get(NewDownloadViewModel.class);
        toolbar = findViewById(R.id.maintoolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_icons8_go_back);
        } else
            Log.e("TOOLBAR", "NULL");
        linearLayout = findViewById(R.id.linearLayout);
        playerView = findViewById(R.id.playerView);
        courseName = findViewById(R.id.name);
        download = findViewById(R.id.download_button);
        attemptQuiz = findViewById(R.id.attempt_quiz);
        youTubeView = new YTubePlayerView(VideoDownloadActivity.this);
        youTubeView.setInstanseOfActivity(VideoDownloadActivity.this);
        videoQuizViewModel = ViewModelProviders.of(this).get(VideoQuizViewModel.class);
        youtubePlayerView = findViewById(R.id.youtube_player_view);
        tinyDb = new TinyDb(VideoDownloadActivity.this);
        loginManager = new LoginManager(VideoDownloadActivity.this);
        // Must run after courseName is found, because it sets the title text. It must also run
        // before the tester block and InitUI, which read url and quizTitleId.
        FetchDataFromIntent(getIntent());

        // testers play the file directly instead of the YouTube embed
        if (loginManager.getIsTester()) {
            Log.e(TAG, "onCreate: Tester " + Uri.parse(url));
            // A tester opening an entry whose url is "0" gets a fixed media URL, so the player
            // always has a source.
            if (url.equals("0"))
                url = "https://media.example/oihgguygwcc-8s0ts6q-7inxnyoh.mp4";
            youtubePlayerView.setVisibility(View.GONE);
            // prepare only loads the source; playWhenReady is never set, so playback waits for the
            // user to press play. The player is released in onDestroy.
            SimpleExoPlayer player = new SimpleExoPlayer.Builder(VideoDownloadActivity.this).build();
            playerView.setPlayer(player);
            DefaultDataSourceFactory defaultDataSourceFactory = new DefaultDataSourceFactory(this,
                    Util.getUserAgent(this, "yourApplicationName"));
            ProgressiveMediaSource.Factory factory = new ProgressiveMediaSource.Factory(defaultDataSourceFactory);
            ProgressiveMediaSource mediaSource = factory.createMediaSource(Uri.parse(url));
            player.prepare(mediaSource);
        } else
            playerView.setVisibility(View.GONE);

        InitUI();
        youtubePlayerView.setInstanseOfActivity(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The embed page is replaced with an empty URL on every way out: back press, toolbar home
        // and onDestroy.
        youtubePlayerView.loadUrl("");
    }

    void InitUI() {
        // An exception while reading the extra or loading the embed is only logged; the button
        // setup below still runs.
        try {
            youtubelink = getIntent().getStringExtra("youtube");
            Log.e("EXCEPTION", "-------------------" + youtubelink);
            initPlayer(youtubelink);

        } catch (Exception e) {
            Log.e("EXCEPTION", "NO YOUTUBE ID");
            e.printStackTrace();
        }

        if (url.equalsIgnoreCase("0") || getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            download.setVisibility(View.INVISIBLE);
        }


        downloadedPath = tinyDb.getDownloadedPath(url);
        Log.e(TAG, "quizTitleId: " + quizTitleId);

        // quizTitleId must be a decimal integer string. A positive value shows the quiz button:
        // "12" shows it, "0" hides it.
        if (Integer.parseInt(quizTitleId) > 0)
            attemptQuiz.setVisibility(View.VISIBLE);
        else
            attemptQuiz.setVisibility(View.GONE);

        attemptQuiz.setOnClickListener(v -> {
            Log.e(TAG, "onCreate: \n"+quizTitleId+"\n"+ loginManager.getuserid());
            // The result arrives later through fetchingData, which shows and hides the wait
            // dialog, and then setQuizTitleModel.
            videoQuizViewModel.fetchQuizByTitleId(VideoDownloadActivity.this, quizTitleId);
        });


        // This decides the button's final visibility for onCreate. Testers always see it; other
        // users see it only when url is non-empty and not "0". Example: a non-tester with url ""
        // gets GONE.
        if (!loginManager.getIsTester()) {
            if (!url.isEmpty() && !url.equals("0")) {
                download.setVisibility(View.VISIBLE);
            } else {
                download.setVisibility(View.GONE);
            }
        } else
            download.setVisibility(View.VISIBLE);
        download.setOnClickListener(view -> {
            // Both storage permissions must be granted to proceed. If either needs a rationale,
            // a toast is shown before they are requested again.
            if (ContextCompat.checkSelfPermission(VideoDownloadActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(VideoDownloadActivity.this,
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED) {
                // With both permissions already granted, the download flow starts at once;
                // otherwise the request result arrives in onRequestPermissionsResult.
                startNextActivity();
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(VideoDownloadActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    || ActivityCompat.shouldShowRequestPermissionRationale(VideoDownloadActivity.this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                Toast.makeText(this,
                        getResources().getString(R.string.storage_permission),
                        Toast.LENGTH_SHORT)
                        .show();
                ActivityCompat.requestPermissions(VideoDownloadActivity.this, new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE},
                        STORAGE_PERMISSION_REQUEST);
            } else {
                // Both request branches ask for the same two permissions under the same request
                // code and differ only by the toast shown first.
                ActivityCompat.requestPermissions(VideoDownloadActivity.this, new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE},
                        STORAGE_PERMISSION_REQUEST);
            }

        });
    }

    private void initPlayer(String videoId) {
        // The id is appended to the embed path as is, so whatever string the "youtube" extra held
        // becomes part of the URL.
        youtubePlayerView.loadUrl("https://www.youtube.com/embed/"+videoId);
    }

    /**
     * Restores portrait: the container gets the fixed height from R.dimen.potrairtsize, the
     * toolbar and title come back, and the download button is made invisible only when url is "0".
     */
    public void setPortrait() {
        Log.e(TAG, "setPortrait");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        linearLayout.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.potrairtsize);
        linearLayout.requestLayout();
        getSupportActionBar().show();
        courseName.setVisibility(View.VISIBLE);
        if (url.equalsIgnoreCase("0"))
            download.setVisibility(View.INVISIBLE);
        else
            download.setVisibility(View.VISIBLE);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    }

    /**
     * Landscape: the toolbar is hidden (any exception doing so is ignored), the title and download
     * button become invisible, and the player container fills the screen height.
     */
    public void setLandscape() {
        try {
            getSupportActionBar().hide();
        } catch (Exception exception) {
        }
        courseName.setVisibility(View.INVISIBLE);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        linearLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        linearLayout.requestLayout();
        download.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The orientation is read from the current resources. setPortrait runs after download is
        // set VISIBLE here and can override it, so a url of "0" still ends invisible.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            download.setVisibility(View.INVISIBLE);
            setLandscape();
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            download.setVisibility(View.VISIBLE);
            setPortrait();
        }
    }


    /**
     * Builds the download entry from the title, the YouTube id, the url, a file path from
     * AppUtil.getFilePath (which also takes the tester flag), the type "Video" and three "0"
     * fields. It then publishes the entry through the view model and opens the downloads tab 0
     * with the original extras. Exceptions are only logged, so the user stays on this screen if
     * anything fails.
     */
    void startNextActivity() {
        try {
            NewDownloadModel newDownloadModel = new NewDownloadModel(
                    title,
                    youtubelink,
                    url,
                    AppUtil.getFilePath(url,
                            loginManager.getIsTester()),
                    "Video",
                    "0",
                    "0",
                    "0");
            newDownloadViewModel.setLatestVideoDownloadModel(newDownloadModel);
            Intent intent = new Intent(VideoDownloadActivity.this, DownloadsActivity.class);
            intent.putExtras(args);
            intent.putExtra("tab", 0);
            startActivity(intent);
            finish();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        if (requestCode == STORAGE_PERMISSION_REQUEST) {
            // Only grantResults[0] decides the outcome, and it is the write permission because
            // that one is first in the requested array; the read result is not examined.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startNextActivity();
            } else {
                Toast.makeText(this,
                        getResources().getString(R.string.allow_permission_to_continue),
                        Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    /**
     * url keeps its "" default when the extra is missing, while title and quizTitleId are taken as
     * they are and may be null.
     */
    void FetchDataFromIntent(Intent intent) {

        args = intent.getExtras();
        if (intent.getStringExtra("url") != null)
            url = intent.getStringExtra("url");

        title = intent.getStringExtra("title");
        quizTitleId = intent.getStringExtra("quizTitleId");
        courseName.setText(title);
        Log.e(TAG, "Download link " + url + "\n image link : " + imageLink + "\n title : " + title + "\n classID : " + classId);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            Log.e(TAG, "onOptionsItemSelected");
            youtubePlayerView.loadUrl("");
            finish();

        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ExoPlayer exists only on the tester path; for other users the view has no player, so
        // the null check skips release.
        youtubePlayerView.loadUrl("");
        if (playerView.getPlayer() != null)
            playerView.getPlayer().release();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Part of VideoQuizListener: the view model calls this around the quiz fetch to show and hide
     * the base class's wait dialog.
     */
    @Override
    public void fetchingData(boolean loading) {
        if (loading)
            showPleaseWaitDialog();
        else
            dismissPleaseWaitDialog();
    }

    /**
     * Opens the quiz screen with the fetched model as an extra, which requires the model to be
     * Parcelable or Serializable. This screen is not finished, so back returns here.
     */
    @Override
    public void setQuizTitleModel(QuizTitleModel quizTitleModel) {
        Intent intent = new Intent(VideoDownloadActivity.this, VideoQuizAttemptActivity.class);
        intent.putExtra("quizTitleModel",quizTitleModel);
        startActivity(intent);
    }
}
