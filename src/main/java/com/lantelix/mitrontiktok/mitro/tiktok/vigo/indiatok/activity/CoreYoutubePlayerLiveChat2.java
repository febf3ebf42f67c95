/*
 * Plays a YouTube video from the intent's URL in a chromeless player, using its own play, pause,
 * seek, seek-bar and fullscreen controls, above a live comment list. onCreate binds the views and
 * starts observing comments for the URL and the current user. It then starts the player fragment;
 * once the player is ready, the activity becomes its playback, state-change and seek-bar listener.
 * onLoaded sets the seek bar range from the video length and starts a one-second loop that
 * refreshes the elapsed time. processTime fills the shared hours, minutes and seconds fields,
 * which each caller formats straight after. Sent comments are pushed under the URL, at most one
 * per 30 seconds.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragmentX;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.Appx;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.LiveChatAdapter;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.firebase.FireBaseDatabaseManager;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.TokenListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.LiveUserModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.AppUtil;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.Tools;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.YouTubePlayerConfig;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.DashboardViewModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.VideoRecordViewModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.YoutubePlayerLiveViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as the listener for the player's playback and state events and for the seek bar, so all
 * player callbacks land on this activity instance.
 */
public class CoreYoutubePlayerLiveChat2 extends CustomAppCompatActivity implements TokenListener, YouTubePlayer.PlayerStateChangeListener, YouTubePlayer.PlaybackEventListener, SeekBar.OnSeekBarChangeListener {

  private final static String TAG = "CoreYoutubePlayerLivCht";
  String url, classId;
  LinearLayout lowerLayout;
  RecyclerView list;
  EditText editText;
  Button button;
  List<LiveUserModel> liveUserModels;
  LiveChatAdapter liveChatAdapter;
  TextView textView, textViewLiveVideoPaidTitle;
  LoginManager loginManager;
  Toolbar toolbar;
  private VideoRecordViewModel videoRecordViewModel;
  private YoutubePlayerLiveViewModel youtubePlayerLiveViewModel;
  YouTubePlayer.OnInitializedListener onInitializedListener;
  private YouTubePlayerSupportFragmentX youTubePlayerSupportFragmentX;
  private LinearLayout playerLayout;
  private FrameLayout playerFrame;
  RelativeLayout relativeLayout;
  private YouTubePlayer player;
  private ImageButton play, pause, seekFwd, seekBack, fullScreen, exitFullscreen;
  private LinearLayout live, controller, mainLayout;
  private TextView durationTv, elapsedTv;
  private SeekBar seekBar;
  private int playerTime = 0;
  private int width, height;
  /**
   * Set by the fullscreen and exit-fullscreen buttons; onBackPressed reads it to decide whether
   * back leaves fullscreen or closes the screen.
   */
  private boolean isFullScreen;
  private int duration;
  /**
   * runnable and handler are created together in onLoaded, so both stay null until a video has
   * loaded.
   */
  private Runnable runnable;
  private Handler handler;
  private Runnable realTimeRunnable;
  private Handler realTimeHandler;
  /**
   * Cleared when a comment is sent and set back by a delayed post, which gives the send cooldown.
   */
  private boolean isButtonEnabled = true;
  /**
   * Output of processTime; read right after each call to build the "h:m:s" or "m:s" text.
   */
  private String minutes, seconds, hours;
  private String videoId;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    Log.e(TAG, TAG);
    super.onCreate(savedInstanceState);
    // FLAG_SECURE keeps the window content out of screenshots and off non-secure displays.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    setContentView(R.layout.activity_core_youtube_player_live_chat2);
    toolbar = findViewById(R.id.maintoolbar);
    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setTitle("");
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowHomeEnabled(true);
      getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_icons8_go_back);
    } else Log.e("TOOLBAR", "NULL");
    DisplayMetrics displayMetrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    height = displayMetrics.heightPixels;
    width = displayMetrics.widthPixels;
    // ViewModels from ViewModelProviders.of(this) are scoped to this activity and survive
    // configuration changes.
    videoRecordViewModel = ViewModelProviders.of(this).get(VideoRecordViewModel.class);
    youtubePlayerLiveViewModel = ViewModelProviders.of(this).get(YoutubePlayerLiveViewModel.class);
    liveUserModels = new ArrayList<>();
    Intent intent = getIntent();
    // The same URL is both the video source and the key under which comments are pushed and
    // observed.
    url = intent.getStringExtra("url");
    String title = intent.getStringExtra("title");
    classId = intent.getStringExtra("classid");
    textView = findViewById(R.id.title_tv);
    textView.setText(title);
    play = findViewById(R.id.play);
    play.setVisibility(View.GONE);
    pause = findViewById(R.id.pause);
    pause.setVisibility(View.VISIBLE);
    seekFwd = findViewById(R.id.seek_fwd);
    seekBack = findViewById(R.id.seek_bck);
    elapsedTv = findViewById(R.id.elapsed);
    durationTv = findViewById(R.id.duration);
    durationTv.setVisibility(View.GONE);
    seekBar = findViewById(R.id.seek_bar);
    controller = findViewById(R.id.controller);
    mainLayout = findViewById(R.id.main_layout);


    list = findViewById(R.id.recyclerView2);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    // Passes this activity as the TokenListener, which is how logout and showAlert below can be
    // called back.
    new DashboardViewModel(getApplication()).updateToken(this);
    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
    Drawable drawable = ContextCompat.getDrawable(this, R.drawable.divider);
    dividerItemDecoration.setDrawable(drawable);
    list.addItemDecoration(dividerItemDecoration);
    list.setLayoutManager(linearLayoutManager);

    liveChatAdapter = new LiveChatAdapter(this, liveUserModels);
    list.setAdapter(liveChatAdapter);
    list.addItemDecoration(new DividerItemDecoration(Appx.getContext(), DividerItemDecoration.VERTICAL));
    loginManager = new LoginManager(this);
    // Must run after url and loginManager are set, since both are used to build the live-data
    // query.
    ObserveLiveCommentChange();
    liveChatAdapter.notifyDataSetChanged();
    list.scrollToPosition(liveUserModels.size() - 1);
    editText = findViewById(R.id.comment_box);
    button = findViewById(R.id.sendbutton);
    lowerLayout = findViewById(R.id.lower_layout);
    youTubePlayerSupportFragmentX = (YouTubePlayerSupportFragmentX) getSupportFragmentManager().findFragmentById(R.id.youtube_player_view);
    playerLayout = findViewById(R.id.player_layout);
    playerFrame = findViewById(R.id.player_view);
    mainLayout = findViewById(R.id.main_layout);

    onInitializedListener = new YouTubePlayer.OnInitializedListener() {

      @Override
      public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {
        videoId = getYoutubeVideoIdFromUrl(url);
        // When the parser finds no id: for "...?v=abc" this gives "abc". With no "=", lastIndexOf
        // returns -1 and the substring is the whole URL, which the check below catches.
        if (videoId == null)
          videoId = url.substring(url.lastIndexOf("=") + 1);
        // No "=" in the URL: use the last path segment as the video id
        if (videoId.length() == url.length() || videoId.isEmpty())
          videoId = url.substring(url.lastIndexOf("/") + 1);

        // CHROMELESS hides the YouTube controls, so the custom buttons and seek bar are the only
        // way to control playback.
        youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.CHROMELESS);
        // loadVideo also starts playback, which is why the pause button is the one shown.
        youTubePlayer.loadVideo(videoId);
        player = youTubePlayer;
        play.setVisibility(View.GONE);
        pause.setVisibility(View.VISIBLE);
        // Listeners are attached only here, once player is non-null, so their callbacks can use
        // player directly.
        player.setPlaybackEventListener(CoreYoutubePlayerLiveChat2.this);
        player.setPlayerStateChangeListener(CoreYoutubePlayerLiveChat2.this);
        seekBar.setOnSeekBarChangeListener(CoreYoutubePlayerLiveChat2.this);

      }

      @Override
      public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {

        // Shows the YouTube library's own recovery dialog for the failure, with request code 10.
        result.getErrorDialog(CoreYoutubePlayerLiveChat2.this, 10).show();
      }
    };

    button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // A blocked user's text is discarded before any other check, so a blocked user never
        // reaches the cooldown or the push.
        if (videoRecordViewModel.isUserBlocked()) {
          editText.setText("");
          Toast.makeText(CoreYoutubePlayerLiveChat2.this, getResources().getString(R.string.comment_disabled), Toast.LENGTH_SHORT).show();
        } else if (editText.getText().toString().trim().length() > 0) {
          if (isButtonEnabled) {
            isButtonEnabled = false;

            // Allow the next comment only after 30 seconds
            new Handler().postDelayed(() -> isButtonEnabled = true, 30000);
            // Builds the comment from the stored user id and name, the trimmed text, a "1"/"0"
            // blocked flag and a formatted timestamp.
            LiveUserModel model = new LiveUserModel(loginManager.getuserid(), loginManager.getusername(), editText.getText().toString().trim(), videoRecordViewModel.isUserBlocked() ? "1" : "0", Tools.getFormattedTimeEvent(System.currentTimeMillis()));
            // Pushed under the video URL, then the adapter is refreshed at once from getComments
            // rather than waiting for the observer.
            FireBaseDatabaseManager.getInstance(Appx.getContext()).pushToAllLiveData(model, url);
            liveChatAdapter.UpdateData(FireBaseDatabaseManager.getInstance(Appx.getContext()).getComments(model));
            editText.setText("");
            list.scrollToPosition(liveUserModels.size() - 1);
          } else
            Toast.makeText(CoreYoutubePlayerLiveChat2.this, getResources().getString(R.string.wait_30secs), Toast.LENGTH_SHORT).show();
        } else
          Toast.makeText(CoreYoutubePlayerLiveChat2.this, getResources().getString(R.string.enter_comment_first), Toast.LENGTH_SHORT).show();
      }
    });


    seekFwd.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // player is null until initialization succeeds, so the seek buttons do nothing before
        // then.
        if (player != null) {
          int playerTime = player.getCurrentTimeMillis();
          // Jumps 5 000 ms ahead of the current position.
          player.seekToMillis(playerTime + (5 * 1000));
        }
      }
    });

    seekBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (player != null) {
          int playerTime = player.getCurrentTimeMillis();
          player.seekToMillis(playerTime - (5 * 1000));
        }
      }
    });


    play.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Guarded like the seek buttons; the visible icon flips only when there is a player to
        // control.
        if (player != null) {
          player.play();
          play.setVisibility(View.GONE);
          pause.setVisibility(View.VISIBLE);
        }
      }
    });

    pause.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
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
      public void onClick(View view) {
        // The flag is set before the layout change so a back press in landscape is routed to exit
        // fullscreen.
        isFullScreen = true;
        setLandscape();
      }
    });

    exitFullscreen = findViewById(R.id.exit_fullscreen);
    exitFullscreen.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        isFullScreen = false;
        setPortrait();
      }
    });


    // Initialization is asynchronous; the result arrives later in onInitializedListener, which is
    // where player is set.
    youTubePlayerSupportFragmentX.initialize(YouTubePlayerConfig.getApiKey(), onInitializedListener);

  }

  public static String getYoutubeVideoIdFromUrl(String inUrl) {
    // Removes this parameter first so a normal watch URL carrying "&feature=youtu.be" is not sent
    // down the youtu.be branch.
    inUrl = inUrl.replace("&feature=youtu.be", "");
    if (inUrl.toLowerCase().contains("youtu.be")) {
      String path = inUrl.split("[?#]")[0];
      return path.substring(path.lastIndexOf("/") + 1);
    }
    String pattern = "(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
    Pattern compiledPattern = Pattern.compile(pattern);
    Matcher matcher = compiledPattern.matcher(inUrl);
    if (matcher.find()) {
      return matcher.group();
    } else {
      return null;
    }
  }

  /**
   * Switches to landscape immersive mode with a dark theme and the player filling the window.
   */
  public void setLandscape() {
    // getSupportActionBar can return null, and the resulting exception is swallowed so the rest of
    // the switch still runs.
    try {
      getSupportActionBar().hide();
    } catch (Exception ignored) {
    }
    // IMMERSIVE_STICKY lets a swipe show the system bars briefly, and they hide again on their
    // own.
    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    mainLayout.setBackground(getResources().getDrawable(R.color.black));
    controller.setBackground(getResources().getDrawable(R.color.black));
    elapsedTv.setTextColor(getResources().getColor(R.color.white));
    durationTv.setTextColor(getResources().getColor(R.color.white));
    play.setBackgroundResource(R.drawable.ayp_ic_play_36dp);
    pause.setBackgroundResource(R.drawable.ayp_ic_pause_36dp);
    seekFwd.setBackgroundResource(R.drawable.ic_forward_5_white_36dp);
    seekBack.setBackgroundResource(R.drawable.ic_replay_5_white_36dp);
    // The layout params are changed in place so the player container fills the parent in both
    // directions.
    playerLayout.getLayoutParams().height = RelativeLayout.LayoutParams.MATCH_PARENT;
    playerLayout.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
    fullScreen.setVisibility(View.GONE);
    exitFullscreen.setVisibility(View.VISIBLE);
  }

  /**
   * Reverses setLandscape: portrait orientation, system UI flags cleared, a light theme, and the
   * player at a fixed portrait height.
   */
  public void setPortrait() {
    getSupportActionBar().show();
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    getWindow().getDecorView().setSystemUiVisibility(0);
    controller.setBackground(getResources().getDrawable(R.color.white));
    mainLayout.setBackground(getResources().getDrawable(R.color.white));
    elapsedTv.setTextColor(getResources().getColor(R.color.black));
    durationTv.setTextColor(getResources().getColor(R.color.black));
    play.setBackgroundResource(R.drawable.play_player);
    pause.setBackgroundResource(R.drawable.pause_player);
    seekFwd.setBackgroundResource(R.drawable.seek_fwd_5);
    seekBack.setBackgroundResource(R.drawable.seek_back_5);
    // The portrait height comes from a dimension resource, not from the screen size.
    playerLayout.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.potrairtsize);
    playerLayout.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
    exitFullscreen.setVisibility(View.GONE);
    fullScreen.setVisibility(View.VISIBLE);
  }

  @Override
  public void onBackPressed() {
    // The ticking runnable is cancelled only when the back press will really leave the screen.
    if (runnable != null && !isFullScreen) {
      handler.removeCallbacks(runnable);
      handler.removeCallbacksAndMessages(null);
    }

    if (isFullScreen) {
      // callOnClick runs the exit-fullscreen listener, which clears isFullScreen and restores
      // portrait, so the next back press closes the screen.
      if (player != null)
        exitFullscreen.callOnClick();

    } else super.onBackPressed();


  }


  /**
   * The observer is bound to this activity's lifecycle. Each emission replaces the adapter data
   * and scrolls to the newest comment. The parameter hides the field of the same name.
   */
  void ObserveLiveCommentChange() {
    youtubePlayerLiveViewModel.getLiveData(url, loginManager.getuserid()).observe(this, new Observer<List<LiveUserModel>>() {
      @Override
      public void onChanged(List<LiveUserModel> liveUserModels) {
        if (liveUserModels != null) {
          Log.e(TAG, "ObserveLiveCommentChange Size : " + liveUserModels.size());
          liveChatAdapter.UpdateData(liveUserModels);
          // An empty list still replaces the adapter data, but the scroll is skipped because its
          // target would be -1.
          if (liveUserModels.size() > 0)
            list.smoothScrollToPosition(liveUserModels.size() - 1);
        }
      }
    });
  }

  @Override
  public boolean onOptionsItemSelected(@NonNull MenuItem item) {
    switch (item.getItemId()) {
      // The toolbar's up arrow closes this screen.
      case android.R.id.home:
        finish();
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onStop() {
    super.onStop();

  }


  /**
   * Called through TokenListener. It clears the stored login and the view model data, deletes the
   * entries directly inside the save folder and removes everything from Appx.fetch, then opens
   * sign-in.
   */
  @Override
  public void logout() {
    loginManager.ClearSharedPrefs();
    videoRecordViewModel.clearData();
    File f = new File(AppUtil.getSaveDir());
    if (f.isDirectory()) {
      // list() returns null when the path cannot be read, hence the check before the loop.
      String[] children = f.list();
      if (children != null) {
        for (int i = 0; i < children.length; i++) {
          new File(f, children[i]).delete();
        }
      }
    }
    Appx.fetch.removeAll();
    Appx.fetch.deleteAll();

    // Sign-in opens after 500 ms. NEW_TASK with CLEAR_TASK removes every activity in the task
    // first.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {

        final Intent intent = new Intent(CoreYoutubePlayerLiveChat2.this, SignInActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
      }
    }, 500);
  }

  @Override
  public void showAlert(String title, String description, int type) {
    // Type 0 gives an "exit" button that only closes the screen; any other type gives "update",
    // which opens the store page and then closes.
    String positiveText = getResources().getString(type == 0 ? R.string.exit : R.string.update);
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(title).setMessage(description)
            .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (type == 0) finish();
                else {
                  AppUtil.OpenPlayStore(CoreYoutubePlayerLiveChat2.this);
                  finish();
                }
              }
            });
    AlertDialog dialog = builder.create();
    dialog.show();
  }

  /**
   * Leaving the screen shows the play icon and always forces portrait, so the activity never stays
   * in landscape immersive mode in the background.
   */
  @Override
  protected void onPause() {
    play.setVisibility(View.VISIBLE);
    pause.setVisibility(View.GONE);
    setPortrait();
    super.onPause();
  }


  @Override
  protected void onResume() {
    super.onResume();

  }

  /**
   * Stops the one-second refresh loop and detaches the comment listener held by the database
   * manager singleton.
   */
  @Override
  protected void onDestroy() {
    if (handler != null) {
      handler.removeCallbacks(runnable);
      handler.removeCallbacksAndMessages(null);
    }
    FireBaseDatabaseManager.getInstance(Appx.getContext()).removeCommentListener();

    super.onDestroy();
  }

  @Override
  public void onConfigurationChanged(Configuration config) {
    super.onConfigurationChanged(config);
  }

  /**
   * Keeps the custom play/pause icons in step with playback, including changes that do not come
   * from the buttons.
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
   * The play icon is shown only if playback had moved past 0 ms, so a stop before anything has
   * played leaves the icons unchanged.
   */
  @Override
  public void onStopped() {
    if (player != null)
      if (player.getCurrentTimeMillis() > 0) {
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
  public void onLoading() {

  }

  /**
   * The length is converted from ms to seconds and used as the seek bar maximum. Example: 3 725
   * 000 ms gives 3725 s, and processTime gives "01", "02", "05", so the duration reads "01:02:05".
   * A length of 125 s leaves hours at "0" and uses the short form "02:05".
   */
  @Override
  public void onLoaded(String videoId) {
    Log.e(TAG, "onLoaded");
    duration = player.getDurationMillis();
    Log.e(TAG, "onLoaded : " + duration);
    duration /= 1000;
    seekBar.setMax(duration);
    processTime(duration);
    durationTv.setText(!hours.equals("0") ? String.format("%s:%s:%s", hours, minutes, seconds) : String.format("%s:%s", minutes, seconds));
    handler = new Handler();
    // Refresh elapsed time and seek bar every second
    runOnUiThread(runnable = new Runnable() {
      @Override
      public void run() {
        if (player != null) {
          int i = player.getCurrentTimeMillis() / 1000;
          processTime(i);
          elapsedTv.setText(!hours.equals("0") ? String.format("%s:%s:%s", hours, minutes, seconds) : String.format("%s:%s", minutes, seconds));
          seekBar.setProgress(i);
          // When the position passes the loaded length, the maximum is raised so the thumb stays
          // within range.
          if (seekBar.getMax() < i) {
            seekBar.setMax(i);
          }
          handler.postDelayed(this, 1000);
          Log.e(TAG, "onLoaded : " + i);
        }
      }
    });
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

  /**
   * Dragging only moves the thumb; the player is not touched until the user lets go.
   */
  @Override
  public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
    Log.e(TAG, "onProgressChanged");

  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
    Log.e(TAG, "onStartTrackingTouch");
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    // Progress is in seconds, so it is multiplied by 1 000 for the seek; 90 on the bar seeks to 90
    // 000 ms.
    player.seekToMillis(seekBar.getProgress() * 1000);
    Log.e(TAG, "onStopTrackingTouch : " + seekBar.getProgress());
  }

  // Splits seconds into zero-padded hours, minutes and seconds strings
  void processTime(int period) {
    // Defaults are reset on every call, because the fields are shared. Example: 3605 gives h=1,
    // m=0, s=5, so minutes becomes "00" and the result is "01:00:05". 42 gives hours "0" and
    // minutes "0", shown as "0:42". A zero s keeps "00".
    hours = "0";
    minutes = "0";
    seconds = "00";
    int h = period / 3600;
    int m = (period - h * 3600) / 60;
    int s = period - (h * 3600 + m * 60);
    if (m == 0 && h > 0) minutes = "00";
    if (h > 0) if (h < 10) {
      hours = "0" + h;
    } else {
      hours = String.valueOf(h);
    }
    if (m > 0) if (m < 10) {
      minutes = "0" + m;
    } else {
      minutes = String.valueOf(m);
    }
    if (s > 0) if (s < 10) {
      seconds = "0" + s;
    } else {
      seconds = String.valueOf(s);
    }
  }
}
