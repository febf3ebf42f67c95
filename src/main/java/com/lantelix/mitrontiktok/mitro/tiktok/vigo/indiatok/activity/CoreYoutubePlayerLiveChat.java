/*
 * Plays a YouTube video with a live comment feed beneath it. The "url" intent extra is both the
 * video id handed to the player and the key used to observe and push comments through
 * YoutubePlayerLiveViewModel and FireBaseDatabaseManager. onCreate binds the views, starts
 * observing comments, wires the send button, and prepares the player last; each emitted comment
 * list replaces the adapter's data and scrolls to the newest entry. setLandscape and setPortrait
 * switch between a full-height player with the chat and input hidden and a fixed-height player
 * with them shown. Those two methods are reached from the on-screen buttons, the player's own
 * full-screen callbacks and the back key.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.Appx;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter.LiveChatAdapter;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.firebase.FireBaseDatabaseManager;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.TokenListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.LiveUserModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.AppUtil;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.Tools;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.DashboardViewModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.VideoRecordViewModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.YoutubePlayerLiveViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

/**
 * The activity passes itself to DashboardViewModel.updateToken as a TokenListener, and logout and
 * showAlert are the handlers it overrides for that listener.
 */
public class CoreYoutubePlayerLiveChat extends CustomAppCompatActivity implements TokenListener {
    private static final String TAG = "CoreYoutubePlayerLivCht";
    Toolbar toolbar;
    RelativeLayout relativeLayout;
    /**
     * Set once from the intent. It must be a bare video id, because the player's loadVideo takes
     * an id rather than a link, and the same string is the comment-channel key.
     */
    String url ;
    String classId ;
    EditText editText;
    Button button;
    TextView textView;
    TextView textViewLiveVideoPaidTitle;
    RecyclerView list;
    LiveChatAdapter liveChatAdapter;
    List<LiveUserModel> liveUserModels;
    private YoutubePlayerLiveViewModel youtubePlayerLiveViewModel;
    LinearLayout lowerLayout;
    private float playerTime = 0;
    ImageButton watchFullscreen,backToPortrait,backToNormal;
    /**
     * Cooldown gate for sending. A send clears it and a delayed task sets it back to true 30
     * seconds later.
     */
    private boolean isButtonEnabled = true;

    private YouTubePlayerView youTubePlayerViewer;
    private LoginManager loginManager;
    private VideoRecordViewModel videoRecordViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e(TAG, "CoreYoutubePlayerLivCht");
        super.onCreate(savedInstanceState);
        // FLAG_SECURE makes the system treat the window as secure content, blocking screenshots
        // and display on non-secure screens.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_core_youtube_player_live_chat);
        toolbar = findViewById(R.id.maintoolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
             getSupportActionBar().setTitle("");
             getSupportActionBar().setDisplayHomeAsUpEnabled(true);
             getSupportActionBar().setDisplayShowHomeEnabled(true);
             getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_icons8_go_back);
        } else {
            Log.e("TOOLBAR", "NULL");
        }
        // ViewModelProviders.of(this) scopes both models to this activity, so they survive
        // configuration changes and are cleared when it finishes.
        videoRecordViewModel = ViewModelProviders.of(this).get(VideoRecordViewModel.class);
        youtubePlayerLiveViewModel=ViewModelProviders.of(this).get(YoutubePlayerLiveViewModel.class);
        liveUserModels = new ArrayList<>();
        relativeLayout=findViewById(R.id.relativeLayout);
         Intent intent = getIntent();
         // No default is applied, so a missing extra leaves url null for both the player and the
         // comment observer.
         url =  intent.getStringExtra("url");
         String title =  intent.getStringExtra("title");
         classId = intent.getStringExtra("classid");
         textView=findViewById(R.id.title_tv) ;
         textView.setText(title);

         youTubePlayerViewer =findViewById(R.id.youtube_player_view);

         list = findViewById(R.id.recyclerView2);
        LinearLayoutManager lm=new LinearLayoutManager(this);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this,DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider));
        list.addItemDecoration(dividerItemDecoration);
        list.setLayoutManager(lm);


        liveChatAdapter = new LiveChatAdapter(this, liveUserModels);
        list.setAdapter(liveChatAdapter);

        // Created directly rather than through ViewModelProviders, so this instance is not
        // retained and is used only to start the token update.
        DashboardViewModel dashboardViewModel = new DashboardViewModel(getApplication());
        dashboardViewModel.updateToken(this);


         loginManager = new LoginManager(this);
        // Must run after url and loginManager are assigned, since the observed LiveData is keyed
        // by both.
        ObserveLiveCommentChange();
        liveChatAdapter.notifyDataSetChanged();
        list.scrollToPosition(liveUserModels.size()-1);

        editText=findViewById(R.id.comment_box);
        button=findViewById(R.id.sendbutton);
        lowerLayout=findViewById(R.id.lower_layout);
        watchFullscreen=findViewById(R.id.watch_fullscreen);
        backToPortrait=findViewById(R.id.backToPortrait);
        backToNormal=findViewById(R.id.backToNormal);

        watchFullscreen.setOnClickListener(v->setLandscape());
        backToNormal.setOnClickListener(v->setPortrait());
        backToPortrait.setOnClickListener(v->setPortrait());


                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Blocked users are checked before anything else. Their text is discarded
                        // and only a toast is shown, so nothing is sent and the cooldown is
                        // untouched.
                        if (videoRecordViewModel.isUserBlocked()) {
                            editText.setText("");
                            Toast.makeText(CoreYoutubePlayerLiveChat.this, getResources().getString(R.string.comment_disabled), Toast.LENGTH_SHORT).show();
                        } else {
                        // The trimmed length is tested, so input made only of spaces counts as
                        // empty.
                        if (editText.getText().toString().trim().length() > 0) {

                            if (isButtonEnabled) {
                                // Allow one comment per 30 seconds
                                isButtonEnabled = false;
                                // The no-argument Handler posts to the current thread's looper,
                                // the main thread here. The re-enable fires 30 seconds later
                                // whether or not the screen is still open. Example: a send at t=0
                                // sets the gate false, a tap at t=10 gets the wait toast, and a
                                // tap at t=30 or later can send again.
                                Handler handler = new Handler();
                                handler.postDelayed(() -> isButtonEnabled = true, 30000);

                                // Blocked users were turned away above, so this flag comes out "0"
                                // whenever isUserBlocked gives the same answer on both calls.
                                LiveUserModel userModel = new LiveUserModel(
                                        loginManager.getuserid(),
                                        loginManager.getusername(),
                                        editText.getText().toString().trim(),
                                        videoRecordViewModel.isUserBlocked() ? "1" : "0",
                                        Tools.getFormattedTimeEvent(System.currentTimeMillis()));

                                // Pushes under the same url key the observer listens on.
                                FireBaseDatabaseManager.getInstance(Appx.getContext()).pushToAllLiveData(userModel, url);
                                // The adapter is refreshed at once from the manager's getComments
                                // result instead of waiting for the observer's next emission.
                                liveChatAdapter.UpdateData(FireBaseDatabaseManager.getInstance(Appx.getContext()).getComments(userModel));

                                editText.setText("");
                                list.scrollToPosition(liveUserModels.size() - 1);
                            } else {
                                Toast.makeText(CoreYoutubePlayerLiveChat.this, getResources().getString(R.string.wait_30secs), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(CoreYoutubePlayerLiveChat.this, getResources().getString(R.string.enter_comment_first), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        });
        // Must come after the watch and back buttons are found, because it sets their visibility.
        initYouTubePlayerView();

    }
    /**
     * Registers a ready listener that loads the video and a full-screen listener that routes the
     * player's own toggle to the same layout methods the on-screen buttons use. It then shows the
     * portrait button state.
     */
    private void initYouTubePlayerView() {
        youTubePlayerViewer =findViewById(R.id.youtube_player_view);
        // With background playback enabled, the player is not paused when the activity leaves the
        // foreground.
        youTubePlayerViewer.enableBackgroundPlayback(true);
        youTubePlayerViewer.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                // Always starts from 0 seconds once the player reports it is ready.
                youTubePlayer.loadVideo(url, 0);
            }
        });
        youTubePlayerViewer.addFullScreenListener( new YouTubePlayerFullScreenListener() {
            @Override
            public void onYouTubePlayerEnterFullScreen() {
                setLandscape();
            }

            @Override
            public void onYouTubePlayerExitFullScreen() {

                setPortrait();
            }
        } );
        backToNormal.setVisibility(View.GONE);
        watchFullscreen.setVisibility(View.VISIBLE);
    }

    private void loadVideo(YouTubePlayer youTubePlayer, String videoId) {
        // Play right away when resumed, otherwise only cue the video
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            youTubePlayer.loadVideo(videoId, playerTime);
        } else {
            youTubePlayer.cueVideo(videoId, playerTime);
        }
    }
    /**
     * Restores the normal layout. It leaves the player's full-screen mode only if the player is in
     * it, then shows the toolbar, locks portrait, and shrinks the player container to
     * R.dimen.tempsize at full width.
     */
    public void setPortrait() {
        if (youTubePlayerViewer.isFullScreen()) {
            youTubePlayerViewer.exitFullScreen();
        }
        getSupportActionBar().show();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        relativeLayout.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.tempsize);
        relativeLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Changing LayoutParams in place has no effect until requestLayout asks for a new layout
        // pass.
        relativeLayout.requestLayout();

        backToNormal.setVisibility(View.GONE);
        watchFullscreen.setVisibility(View.VISIBLE);
        backToPortrait.setVisibility(View.GONE);
        lowerLayout.setVisibility(View.VISIBLE);
    }
    /**
     * Hides the toolbar, stretches the player container to fill the window, swaps in the exit
     * buttons, hides the chat area, puts the player in full screen and locks landscape.
     */
    public void setLandscape() {
        try {
            // Wrapped so a missing action bar cannot stop the rest of the layout switch.
            getSupportActionBar().hide();
        } catch (Exception ignored) {
        }
        relativeLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        relativeLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        relativeLayout.requestLayout();

        watchFullscreen.setVisibility(View.GONE);
        backToNormal.setVisibility(View.VISIBLE);
        backToPortrait.setVisibility(View.VISIBLE);
        lowerLayout.setVisibility(View.GONE);
        youTubePlayerViewer.enterFullScreen();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onBackPressed(){
        // In full screen, back returns to the portrait layout instead of leaving the screen. A
        // second press then leaves normally.
        if (youTubePlayerViewer.isFullScreen()){
            setPortrait();
        }else{
            super.onBackPressed();
        }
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
        // Frees the player's resources. This comes after super.onDestroy, so the activity's own
        // teardown has already run.
        youTubePlayerViewer.release();
        // The database manager is a shared singleton, so the comment listener it holds is detached
        // when this screen goes away.
        FireBaseDatabaseManager.getInstance(Appx.getContext()).removeCommentListener();

    }

    /**
     * Observes with this activity as LifecycleOwner. Updates arrive only while it is at least
     * started, and the observer is dropped on destroy.
     */
    void ObserveLiveCommentChange(){
        youtubePlayerLiveViewModel.getLiveData(url,loginManager.getuserid()).observe(this, new Observer<List<LiveUserModel>>() {
            @Override
            public void onChanged(List<LiveUserModel> liveUserModelUpdate) {
                if (liveUserModelUpdate != null){
                    Log.e(TAG, "ObserveLiveCommentChange Size : "+liveUserModelUpdate.size() );
                    liveChatAdapter.UpdateData(liveUserModelUpdate);
                    // The size guard avoids scrolling to -1 on an empty list. Example: 5 comments
                    // scroll smoothly to position 4.
                    if (liveUserModelUpdate.size()>0){
                        list.smoothScrollToPosition(liveUserModelUpdate.size() -1);
                    }
                }
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow just closes this activity. The item is still passed to super,
        // whose result is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        super.onStop();

    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }
    /**
     * Clears the login preferences and the video view model's data, then deletes the files in the
     * save directory and empties Appx.fetch. After that it opens sign-in.
     */
    @Override
    public void logout() {


        loginManager.ClearSharedPrefs();
        videoRecordViewModel.clearData();


        File file = new File(AppUtil.getSaveDir());
        if (file.isDirectory()) {
            String[] children = file.list();
            if (children != null) {
                // Only direct children are deleted. File.delete fails on a non-empty subdirectory,
                // so such folders and their contents stay.
                for (int i = 0; i < children.length; i++) {
                    File singlefile = new File(file, children[i]);
                    singlefile.delete();
                }
            }

        }
        Appx.fetch.removeAll();
        Appx.fetch.deleteAll();
        // Sign-in opens 500 ms after the cleanup starts. NEW_TASK with CLEAR_TASK removes every
        // activity in the task first, and this one is finished.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                Intent i = new Intent(CoreYoutubePlayerLiveChat.this, SignInActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                CoreYoutubePlayerLiveChat.this.startActivity(i);
                CoreYoutubePlayerLiveChat.this.finish();
            }
        }, 500);

    }

    @Override
    public void showAlert(String title, String message, int type) {
        // A type of 0 labels the button Exit; any other value labels it Update.
        String btnText = getResources().getString(type == 0 ? R.string.exit : R.string.update);
        AlertDialog.Builder builder = new AlertDialog.Builder(CoreYoutubePlayerLiveChat.this);
        builder.setTitle(title)
                .setMessage(message)
                .setPositiveButton(btnText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Both branches close the activity. Only the non-zero type opens the store
                        // listing first.
                        if (type == 0) {
                            finish();
                        } else {
                            AppUtil.OpenPlayStore(CoreYoutubePlayerLiveChat.this);
                            finish();
                        }
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
