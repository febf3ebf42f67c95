/*
 * Plays one course video with either of two players, chosen by LoginManager.getIsTester(). For
 * other users it starts the YouTube fragment in chromeless mode and drives it with this screen's
 * own play, pause, 5-second seek and seek-bar controls, plus labels that a one-second Handler loop
 * refreshes. For testers it hides the YouTube layout and streams the "url" extra through an
 * ExoPlayer, which it later finds again only through playerView. The intent extras supply the
 * title, links and quiz id, and onCreate needs "quizTitleId" to parse as an integer. The download
 * button checks storage permissions, then hands a NewDownloadModel to NewDownloadViewModel before
 * opening DownloadsActivity. Each player has its own fullscreen buttons, which set isFullScreen;
 * back presses and onPause use it to return to portrait.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragmentX;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.db.sqlite.TinyDb;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.VideoQuizListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.NewDownloadModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.QuizTitleModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.AppUtil;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.YouTubePlayerConfig;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.NewDownloadViewModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.VideoQuizViewModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The YouTube player reports state and playback events to this activity through the implemented
 * interfaces, and the seek bar reports touches. VideoQuizListener receives the quiz loading state
 * and result after attemptQuiz asks the view model for them.
 */
public class CoreYoutubePlayer2Activity extends CustomAppCompatActivity
        implements VideoQuizListener, YouTubePlayer.PlayerStateChangeListener, YouTubePlayer.PlaybackEventListener,
        SeekBar.OnSeekBarChangeListener {
    private static final String TAG = "CoreYoutubePlayer2Act";

    /**
     * These three values are only logged in onCreate. expirationInMs is written by
     * convertExpirationDateToMs and stays 0 until then.
     */
    boolean isDemoCourse = false;
    HashMap<String, String> idToExpiration;
    long expirationInMs;

    /**
     * Raw link from the "youtube" extra. It is parsed into videoId once the YouTube player is
     * ready, and it is also stored in the download model.
     */
    String youtubevideolink;
    String quizTitleId;
    private String videoId;
    private float playerTime = 0;
    /**
     * Null until YouTube initialisation succeeds, and never set on the tester path. The click
     * handlers and onStopped check it, and onBackPressed uses it to tell the two players apart.
     */
    private YouTubePlayer player;
    private ImageButton watchFullscreen, backToPortrait, backToNormal;
    /**
     * duration holds seconds once onLoaded has run, and the seek bar's maximum matches it. height
     * and width are screen pixels read in onCreate.
     */
    private int duration, height, width;
    private LinearLayout mainLayout;
    private LinearLayout playerLayout;
    private FrameLayout playerFrame;
    private YouTubePlayerSupportFragmentX youTubePlayerSupportFragmentX;
    private RelativeLayout relativeLayout;

    /**
     * Set by the four fullscreen buttons. When true, back leaves fullscreen instead of closing the
     * screen.
     */
    private boolean isFullScreen;
    /**
     * Written in onPause and read in onResume, so the ExoPlayer resumes only if it was playing
     * before the pause.
     */
    private boolean exoWasPlaying;
    private ImageButton exitFullscreen;
    private ImageButton fullScreen;
    private ImageButton play;
    private ImageButton pause;
    private ImageButton seekFwd;
    private ImageButton seekBack;
    private TextView durationTv;
    private TextView elapsedTv;
    private SeekBar seekBar;
    /**
     * Output of processTime. Callers read these right after each call to build "h:m:s" or "m:s"
     * text.
     */
    private String hours;
    private String minutes;
    private String seconds;
    /**
     * Both stay null until onLoaded creates them. The other methods check for null before removing
     * callbacks.
     */
    private Handler handler;
    private Runnable runnable;
    private LinearLayout controller;
    Button downloadbutton, attemptQuiz;


    /**
     * Request code that onRequestPermissionsResult matches to recognise the storage request.
     */
    private int STORAGE_PERMISSION_REQUEST = 10011;
    TextView textViewLiveVideoPaidTitle;

    /**
     * url is the ExoPlayer source and the download source. For non-testers, an empty url or "0"
     * hides the download button.
     */
    String url, title, courseId, recordId, classId;
    /**
     * All the incoming extras, forwarded unchanged to DownloadsActivity.
     */
    Bundle args;
    TinyDb tinyDb;
    LoginManager loginManager;
    /**
     * Reads the extras, binds the views, builds one of the two players and wires every button.
     * "url" must be present for non-testers because isEmpty() is called on it, and "quizTitleId"
     * must be numeric, or onCreate throws.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE stops screenshots and screen recording of this window and blanks its preview
        // in the recent-apps list.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_core_youtube_player2);
        // Activity-scoped view model that startNextActivity fills with the model of the video to
        // download.
        newDownloadViewModel = ViewModelProviders.of(this).get(NewDownloadViewModel.class);

        Toolbar toolbar = findViewById(R.id.maintoolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null){
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_icons8_go_back);
        }else {
            Log.e("TOOLBAR", "NULL");
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;


        tinyDb = new TinyDb(this);
        Intent intent = getIntent();
        args = intent.getExtras();
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        courseId = intent.getStringExtra("courseId");
        recordId = intent.getStringExtra("recordId");
        youtubevideolink = intent.getStringExtra("youtube");
        quizTitleId = intent.getStringExtra("quizTitleId");

        // Pause starts visible because loadVideo and the ExoPlayer both begin playing on their
        // own.
        play = findViewById(R.id.play);
        play.setVisibility(View.GONE);
        pause = findViewById(R.id.pause);
        pause.setVisibility(View.VISIBLE);
        seekFwd = findViewById(R.id.seek_fwd);
        seekBack = findViewById(R.id.seek_bck);
        elapsedTv = findViewById(R.id.elapsed);
        durationTv = findViewById(R.id.duration);
        seekBar = findViewById(R.id.seek_bar);
        controller = findViewById(R.id.controller);
        textViewLiveVideoPaidTitle = findViewById(R.id.title_tv);
        textViewLiveVideoPaidTitle.setText(title);


        playerView = findViewById(R.id.playerView);
        watchOn360p = findViewById(R.id.watch_on_360p);
        watchOn360p.setVisibility(View.GONE);
        watchFullscreen = findViewById(R.id.watch_fullscreen);
        backToPortrait = findViewById(R.id.backToPortrait);
        backToNormal = findViewById(R.id.backToNormal);
        idToExpiration = new HashMap<String, String>();


        sharedPreferences = AppUtil.getAppPreferences(getApplication());
        backToNormal = findViewById(R.id.backToNormal);
        relativeLayout = findViewById(R.id.relativeLayout);
        downloadbutton = findViewById(R.id.download_button);
        attemptQuiz = findViewById(R.id.attempt_quiz);

        loginManager = new LoginManager(this);
        videoQuizViewModel = ViewModelProviders.of(this).get(VideoQuizViewModel.class);
        // The YouTube fragment is declared in the layout. It stays uninitialised unless the user
        // is not a tester.
        youTubePlayerSupportFragmentX = (YouTubePlayerSupportFragmentX) getSupportFragmentManager().
                findFragmentById(R.id.youtube_player_view);

        playerLayout = findViewById(R.id.player_layout);
        playerFrame = findViewById(R.id.player_view);
        mainLayout = findViewById(R.id.main_layout);






        // Runs when the YouTube player is ready, either with the player or with an error.
        onInitializedListener = new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {

                // A link the parser cannot read gives null here and falls back to the steps below.
                videoId = getYoutubeVideoIdFromUrl(youtubevideolink);
                // When the parser finds no id, the text after the last "=" is taken, so
                // "…/watch?v=abc123" gives "abc123". With no "=" the index is -1 and substring(0)
                // returns the whole link, which the length check below detects.
                if (videoId == null)
                    videoId = youtubevideolink.substring(youtubevideolink.lastIndexOf("=") + 1);
                if (videoId.length() == youtubevideolink.length() || videoId.isEmpty()) {
                    videoId = youtubevideolink.substring(youtubevideolink.lastIndexOf("/") + 1);
                }
                // CHROMELESS hides YouTube's own controls, which leaves this activity's buttons
                // and seek bar as the only way to steer playback.
                youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.CHROMELESS);
                // loadVideo starts playback as soon as the video is ready, unlike cueVideo.
                // onLoaded then fills in the duration and starts the progress loop.
                youTubePlayer.loadVideo(videoId);
                player = youTubePlayer;
                play.setVisibility(View.GONE);
                pause.setVisibility(View.VISIBLE);
                // Once registered, this activity receives onLoaded, onPlaying and the other
                // callbacks that keep the controls in step with the player.
                player.setPlaybackEventListener(CoreYoutubePlayer2Activity.this);
                player.setPlayerStateChangeListener(CoreYoutubePlayer2Activity.this);
                seekBar.setOnSeekBarChangeListener(CoreYoutubePlayer2Activity.this);

            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
                // Request code for the dialog the YouTube library shows to let the user recover
                // from the failure.
                int REQUEST_CODE = 10;

                // YouTube error
                youTubeInitializationResult.getErrorDialog(CoreYoutubePlayer2Activity.this, REQUEST_CODE).show();
            }
        };
        // Non-testers get the download button only when a real url was given. Testers always get
        // it.
        if (!loginManager.getIsTester()) {
            if (!url.isEmpty() && !url.equals("0")){
                downloadbutton.setVisibility(View.VISIBLE);
            }else {
                downloadbutton.setVisibility(View.GONE);
            }


        } else {
            downloadbutton.setVisibility(View.VISIBLE);
        }


        // The ExoPlayer buttons resize relativeLayout, while fullScreen and exitFullscreen resize
        // the YouTube layout.
        watchFullscreen.setOnClickListener(view -> {
            isFullScreen = true;
            setLandscape_exo();
        });

        backToNormal.setOnClickListener(view -> {
            isFullScreen = false;
            setPortrait_exo();

        });

        backToPortrait.setOnClickListener(view -> {
            isFullScreen = false;
            setPortrait_exo();

        });
        Log.e(TAG, "quizTitleId: "+quizTitleId );
        Log.e(TAG, "Demo Courses : " + idToExpiration.toString());
        Log.e(TAG, "isDemoCourse: " + isDemoCourse);
        Log.e(TAG, "Expiration: " + expirationInMs);
        // Integer.parseInt throws for null or non-numeric text. Only a positive id shows the quiz
        // button.
        if(Integer.parseInt(quizTitleId)>0){
            attemptQuiz.setVisibility(View.VISIBLE);
        }else{
            attemptQuiz.setVisibility(View.GONE);
        }
        attemptQuiz.setOnClickListener(v -> {
            Log.e(TAG, "onCreate: \n"+ quizTitleId + "\n"+loginManager.getuserid() );
            // The activity passes itself as the VideoQuizListener, whose fetchingData and
            // setQuizTitleModel are implemented below.
            videoQuizViewModel.fetchQuizByTitleId(this,quizTitleId);
        });
        downloadbutton.setOnClickListener(view -> {
            // Both storage permissions must already be granted to go straight to the download
            // screen. If a rationale is due, a toast is shown before the request.
            // Either way both are requested, and the answer arrives in onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                startNextActivity();
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this, Manifest.permission.WRITE_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(
                    this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                Toast.makeText(this, getResources().getString(R.string.storage_permission), Toast.LENGTH_SHORT).show();
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        STORAGE_PERMISSION_REQUEST);
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        STORAGE_PERMISSION_REQUEST);
            }
        });



        // Choice of player. Non-testers get the YouTube fragment, and testers get the ExoPlayer
        // panel in relativeLayout.
        if (!loginManager.getIsTester()) {
            relativeLayout.setVisibility(View.GONE);
            youTubePlayerSupportFragmentX.initialize(YouTubePlayerConfig.getApiKey(), onInitializedListener);

        } else {
            relativeLayout.setVisibility(View.VISIBLE);
            playerLayout.setVisibility(View.GONE);
            // This local variable hides the YouTube field of the same name. Later code reaches the
            // ExoPlayer only through playerView.getPlayer().
            SimpleExoPlayer player = new SimpleExoPlayer.Builder(this).build();
            player.setPlayWhenReady(true);
            playerView.setPlayer(player);

            DataSource.Factory dataSourceFactory =
                    new DefaultDataSourceFactory(this, Util.getUserAgent(this, "yourApplicationName"));


            // ProgressiveMediaSource plays a single media file such as MP4, not adaptive
            // manifests.
            ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(Uri.parse(url));
            // playWhenReady was set to true above, so playback starts once enough data has
            // buffered.
            player.prepare(mediaSource);
        }

        seekFwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    // Both seek buttons move by 5000 ms from the current position. For example,
                    // 12000 ms becomes 17000 forward or 7000 back.
                    int currentPos = player.getCurrentTimeMillis();
                    player.seekToMillis(currentPos + 5000);
                }
            }
        });

        seekBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    int currentPos = player.getCurrentTimeMillis();
                    player.seekToMillis(currentPos - 5000);
                }
            }
        });

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    player.play();
                    play.setVisibility(View.GONE);
                    pause.setVisibility(View.VISIBLE);
                }
            }
        });

        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    pause.setVisibility(View.GONE);
                    play.setVisibility(View.VISIBLE);
                    player.pause();
                }
            }
        });

        fullScreen = findViewById(R.id.fullscreen);
        fullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These two buttons only reshape the YouTube layout, through setLandscape and
                // setPortrait.
                isFullScreen = true;
                setLandscape();
            }
        });

        exitFullscreen = findViewById(R.id.exit_fullscreen);
        exitFullscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFullScreen = false;
                setPortrait();
            }
        });
    }

    public static String getYoutubeVideoIdFromUrl(String inUrl) {
        inUrl = inUrl.replace("&feature=youtu.be", "");
        if (inUrl.toLowerCase().contains("youtu.be")) {
            return inUrl.substring(inUrl.lastIndexOf("/") + 1).split("[?&#]")[0];
        }
        String pattern = "(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(inUrl);
        if (matcher.find()) {
            return matcher.group();
        }
        return null;
    }
    /**
     * Turns a date in "yyyy-M-dd" form into epoch milliseconds at 23:59:59 of that day, by
     * appending the time before parsing. On a ParseException the trace is printed and
     * expirationInMs keeps its previous value.
     */
    private void convertExpirationDateToMs(String dateStr) {


        SimpleDateFormat df = new SimpleDateFormat("yyyy-M-dd hh:mm:ss");
        try {
            expirationInMs = df.parse(dateStr.concat(" " + "23:59:59")).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }



    LinearLayout watchOn360p;
    SharedPreferences sharedPreferences;
    private PlayerView playerView;
    /**
     * Created in onCreate and passed to initialize() only on the non-tester path.
     */
    YouTubePlayer.OnInitializedListener onInitializedListener;
    private NewDownloadViewModel newDownloadViewModel;
    VideoQuizViewModel videoQuizViewModel;



    /**
     * Builds the download model from the title, YouTube link, url and the local path from
     * AppUtil.getFilePath, typed "Video" with three "0" fields, and publishes it through the view
     * model. It then opens DownloadsActivity on tab 0 with the original extras and closes this
     * screen. Any exception is printed and the user stays here.
     */
    void startNextActivity() {
        try {
            NewDownloadModel newDownloadModel = new NewDownloadModel(title, youtubevideolink,
                    url, AppUtil.getFilePath(url,
                    loginManager.getIsTester()),
                    "Video",
                    "0",
                    "0"
                    , "0");
            newDownloadViewModel.setLatestVideoDownloadModel(newDownloadModel);

            Intent intent = new Intent(CoreYoutubePlayer2Activity.this, DownloadsActivity.class);
            intent.putExtras(args);
            intent.putExtra("tab", 0);//update tab
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first result is checked. It belongs to WRITE_EXTERNAL_STORAGE, the first entry in
     * the requested array.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == STORAGE_PERMISSION_REQUEST) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startNextActivity();
            } else {
                Toast.makeText(this, getResources().getString(R.string.allow_permission_to_continue), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Stops the progress loop when leaving, and in fullscreen only exits fullscreen. The YouTube
     * path uses exitFullscreen and the ExoPlayer path uses backToNormal.
     */
    @Override
    public void onBackPressed() {
        if (runnable != null && !isFullScreen) {
            handler.removeCallbacks(runnable);
            handler.removeCallbacksAndMessages(null);
        }
        if (isFullScreen) {
            if (player != null) {
                exitFullscreen.callOnClick();
            } else if (playerView.getPlayer() != null)
                backToNormal.callOnClick();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen. The case has no break, so the super call still runs afterwards.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the play icon, pauses the ExoPlayer after noting whether it was playing, and forces
     * the YouTube layout back to portrait.
     */
    @Override
    protected void onPause() {
        play.setVisibility(View.VISIBLE);
        pause.setVisibility(View.GONE);
        // The tester's ExoPlayer is paused here and picks up again in onResume if it was playing.
        if (playerView.getPlayer() != null) {
            exoWasPlaying = playerView.getPlayer().getPlayWhenReady();
            playerView.getPlayer().setPlayWhenReady(false);
        }
        setPortrait();
        super.onPause();

    }

    @Override
    protected void onResume() {


        super.onResume();
        if (exoWasPlaying && playerView.getPlayer() != null)
            playerView.getPlayer().setPlayWhenReady(true);
    }

    /**
     * Releases the ExoPlayer's decoders and network resources, then cancels the pending progress
     * ticks so the loop stops.
     */
    @Override
    protected void onDestroy() {
        if (playerView.getPlayer() != null)
            playerView.getPlayer().release();

        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Shows a blocking progress dialog while the quiz loads and removes it when loading ends.
     */
    @Override
    public void fetchingData(boolean fetching) {
        if(fetching){
            showPleaseWaitDialog();
        }else{
            dismissPleaseWaitDialog();
        }
    }


    /**
     * Opens the quiz screen with the model as an extra, which putExtra accepts only as
     * Serializable or Parcelable.
     */
    @Override
    public void setQuizTitleModel(QuizTitleModel quizTitleModel) {

        Intent i = new Intent(this, VideoQuizAttemptActivity.class);
        i.putExtra("quizTitleModel",quizTitleModel);
        startActivity(i);
    }

    /**
     * Fullscreen for the YouTube layout: it hides the bars, locks landscape, switches to black
     * backgrounds with white icons and text, stretches playerLayout, and swaps fullScreen for
     * exitFullscreen. setPortrait undoes each step.
     */
    public void setLandscape() {

        try {
            // The try block covers a missing action bar, where getSupportActionBar() returns null.
            getSupportActionBar().hide();
        } catch (Exception e) {

        }


        // Immersive sticky mode hides the status and navigation bars. A swipe shows them for a
        // moment, and then they hide again.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        mainLayout.setBackground(getResources().getDrawable(R.color.black));
        controller.setBackground(getResources().getDrawable(R.color.black));
        elapsedTv.setTextColor(getResources().getColor(R.color.white));
        durationTv.setTextColor(getResources().getColor(R.color.white));
        play.setBackgroundResource(R.drawable.ayp_ic_play_36dp);
        pause.setBackgroundResource(R.drawable.ayp_ic_pause_36dp);
        seekFwd.setBackgroundResource(R.drawable.ic_forward_5_white_36dp);
        seekBack.setBackgroundResource(R.drawable.ic_replay_5_white_36dp);
        playerLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        playerLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        fullScreen.setVisibility(View.GONE);
        exitFullscreen.setVisibility(View.VISIBLE);
    }




    /**
     * Restores the portrait look, with white backgrounds, dark icons and the height from
     * R.dimen.potrairtsize. onPause also calls it, so it runs in tester mode as well.
     */
    public void setPortrait() {

        getSupportActionBar().show();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_VISIBLE);
        controller.setBackground(getResources().getDrawable(R.color.white));
        mainLayout.setBackground(getResources().getDrawable(R.color.white));
        elapsedTv.setTextColor(getResources().getColor(R.color.black));
        durationTv.setTextColor(getResources().getColor(R.color.black));
        play.setBackgroundResource(R.drawable.play_player);
        pause.setBackgroundResource(R.drawable.pause_player);
        seekFwd.setBackgroundResource(R.drawable.seek_fwd_5);
        seekBack.setBackgroundResource(R.drawable.seek_back_5);
        playerLayout.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.potrairtsize);
        playerLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        exitFullscreen.setVisibility(View.GONE);
        fullScreen.setVisibility(View.VISIBLE);
    }

    /**
     * Shrinks the ExoPlayer panel to R.dimen.tempsize and shows the title again. requestLayout
     * makes the new size take effect.
     */
    public void setPortrait_exo() {

        getSupportActionBar().show();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        relativeLayout.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.tempsize);
        relativeLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        relativeLayout.requestLayout();
        backToNormal.setVisibility(View.GONE);
        watchFullscreen.setVisibility(View.VISIBLE);
        backToPortrait.setVisibility(View.GONE);
        textViewLiveVideoPaidTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Stretches the ExoPlayer panel over the whole landscape screen and hides the title, leaving
     * it INVISIBLE so it still takes up its space.
     */
    public void setLandscape_exo() {


        try {
            getSupportActionBar().hide();
        } catch (Exception e) {

        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        relativeLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        relativeLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        relativeLayout.requestLayout();
        watchFullscreen.setVisibility(View.GONE);
        backToNormal.setVisibility(View.VISIBLE);
        backToPortrait.setVisibility(View.VISIBLE);
        textViewLiveVideoPaidTitle.setVisibility(View.INVISIBLE);
    }




    /**
     * These playback callbacks keep the play and pause icons matched to the player, including
     * changes the buttons did not cause.
     */
    @Override
    public void onPlaying() {
        pause.setVisibility(View.VISIBLE);
        play.setVisibility(View.GONE);
    }

    @Override
    public void onPaused() {
        play.setVisibility(View.VISIBLE);
        pause.setVisibility(View.GONE);
    }

    /**
     * The icon flips only when playback has passed position 0, so a stop before anything has
     * played leaves pause showing.
     */
    @Override
    public void onStopped() {
        if (player != null && player.getCurrentTimeMillis() > 0) {
            play.setVisibility(View.VISIBLE);
            pause.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBuffering(boolean b) {

    }

    @Override
    public void onSeekTo(int i) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Progress is in seconds because onLoaded set the maximum to the duration in seconds. For
     * example, 75 becomes seekToMillis(75000).
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int currentPos = seekBar.getProgress();
        player.seekToMillis(currentPos * 1000);
    }

    @Override
    public void onLoading() {

    }

    /**
     * Example: 3725000 ms becomes 3725 s, which processTime splits into "01", "02" and "05", so
     * the label reads "01:02:05". A 125 s clip has hours "0" and shows "02:05".
     */
    @Override
    public void onLoaded(String s) {
        duration = player.getDurationMillis();
        duration = duration / 1000;
        seekBar.setMax(duration);
        processTime(duration);
        if (!hours.equals("0")) {
            durationTv.setText(String.format("%s:%s:%s", hours, minutes, seconds));

        } else {
            durationTv.setText(String.format("%s:%s", minutes, seconds));
        }

        handler = new Handler();
        // Refreshes the elapsed time and seek bar once per second
        runnable = new Runnable() {
            int elapsedTime;

            @Override
            public void run() {
                // Each tick updates the label and seek bar, then posts itself again 1000 ms later.
                // The loop runs until onBackPressed or onDestroy removes the callbacks.
                if (player != null) {
                    elapsedTime = player.getCurrentTimeMillis();
                    elapsedTime = elapsedTime / 1000;
                    processTime(elapsedTime);
                    if (!hours.equals("0")) {
                        elapsedTv.setText(String.format("%s:%s:%s", hours,
                                minutes, seconds));

                    } else {
                        elapsedTv.setText(String.format("%s:%s", minutes, seconds));
                    }
                    seekBar.setProgress(elapsedTime);
                    handler.postDelayed(this, 1000);
                }
            }
        };
        // runOnUiThread runs the first tick at once when called on the UI thread, so the label is
        // filled immediately.
        runOnUiThread(runnable);
    }

    @Override
    public void onAdStarted() {

    }

    @Override
    public void onVideoStarted() {

    }

    @Override
    public void onVideoEnded() {

    }

    @Override
    public void onError(YouTubePlayer.ErrorReason errorReason) {

    }

    // Splits a time in seconds into the hours, minutes and seconds strings
    void processTime(int time) {
        // Hours stay "0" when the time is under an hour, and the callers treat that as the sign to
        // print "m:s".
        hours = "0";
        minutes = "0";
        seconds = "00";
        // Example: 3605 s gives hh 1, rem 5, mm 0 and ss 5. The check below turns minutes into
        // "00", so the text is "01:00:05". 42 s gives "0:42".
        int hh = time / 3600;
        int rem = time - (hh * 3600);
        int mm = rem / 60;
        int ss = rem - (mm * 60);

        if (mm == 0 && hh > 0) {
            minutes = "00";
        }

        if (hh > 0) {
            if (hh < 10) {
                hours = "0" + hh;
            } else {
                hours = String.valueOf(hh);
            }
        }

        if (mm > 0) {
            if (mm < 10) {
                minutes = "0" + mm;
            } else
                minutes = String.valueOf(mm);
        }

        // A zero second count keeps the default "00". Values from 1 to 9 get a leading zero.
        if (ss > 0) {
            if (ss < 10) {
                seconds = "0" + ss;
            } else
                seconds = String.valueOf(ss);

        }
    }
}
