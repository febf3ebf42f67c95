/*
 * Plays an embedded YouTube video picked by an intent extra, above a live comment list fed from a
 * database stream for that video. onCreate wires the views, toolbar and view models, then observes
 * comment LiveData keyed by the video id and the signed-in user id. Each emission replaces the
 * adapter's data and scrolls to the newest entry. Sending pushes a LiveUserModel under the same
 * video id, throttled by a flag that a main-thread Handler resets 30 seconds later. setPotrait and
 * setLandscape switch between a fixed-height player with chat shown and a full-height player with
 * chat hidden; neither is called within this class.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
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
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.youtube.YTubePlayerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Passes itself to DashboardViewModel.updateToken as the TokenListener, whose logout and showAlert
 * callbacks it implements below.
 */
public class YoutubePlayerLiveChatActivity extends CustomAppCompatActivity implements TokenListener {
    private YTubePlayerView youTubeView;
    /**
     * The player inflated from the layout; this is the view that loads the embed URL and is given
     * an empty URL on back and home navigation.
     */
    private YTubePlayerView youtubePlayerView;
    private LinearLayout linearLayout;
    private LinearLayout parentLayout;
    private LinearLayout bottomLayout;
    private TextView videoTitle;
    private TextView liveChatText;
    private View simpleMarginView1;
    private View simpleMarginView2;
    RecyclerView liverecycle;
    private Toolbar toolbar;
    /**
     * url holds a video id rather than a full URL; it is appended to the embed path, keys the
     * observed comment feed, and keys each pushed comment.
     */
    String url,classid;
    LoginManager loginManager;
    private static final String TAG = "YoutubePlayerLiveChat";
    List<LiveUserModel> liveUserModels;
    Button button;
    EditText commentBox;
    private LiveChatAdapter liveChatAdapter;
    private YoutubePlayerLiveViewModel youtubePlayerLiveViewModel;
    private VideoRecordViewModel videoRecordViewModel;
    /**
     * Send throttle: false for 30 seconds after each accepted comment, then set back to true by a
     * delayed runnable.
     */
    private boolean isButtonEnabled = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e(TAG,"YoutubePlayerLiveChat");
        super.onCreate(savedInstanceState);

        // FLAG_SECURE keeps the window out of screenshots and screen recordings, and
        // KEEP_SCREEN_ON stops the display sleeping during playback.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_youtube_player_live_chat);

        youTubeView = new YTubePlayerView(YoutubePlayerLiveChatActivity.this);
        youTubeView.setInstanseOfActivity(this);


        youtubePlayerView=findViewById(R.id.youtube_player_view);
        linearLayout=findViewById(R.id.linearLayout);
        parentLayout=findViewById(R.id.parent_layout);
        bottomLayout=findViewById(R.id.bottom_layout);
        liveChatText = findViewById(R.id.live_chat_text);
        simpleMarginView1=findViewById(R.id.simple_margin_view_1);
        simpleMarginView2=findViewById(R.id.simple_margin_view_2);
        toolbar = findViewById(R.id.maintoolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_icons8_go_back);
        } else {
            Log.e("TOOLBAR","NULL");
        }
        // ViewModelProviders.of(this) scopes these view models to this activity, so they survive
        // recreation such as the orientation changes requested below.
        videoRecordViewModel = ViewModelProviders.of(this).get(VideoRecordViewModel.class);
        // Built directly rather than through a provider, and used here only to start the token
        // check with this activity as listener.
        DashboardViewModel dashboardViewModel = new DashboardViewModel(getApplication());
        dashboardViewModel.updateToken(this);
        youtubePlayerLiveViewModel = ViewModelProviders.of(this).get(YoutubePlayerLiveViewModel.class);
        liveUserModels = new ArrayList<>();
        Intent intent=getIntent();
        url=intent.getStringExtra("url");
        youtubePlayerView.loadUrl("https://www.youtube.com/embed/"+url);
        String title=intent.getStringExtra("title");
        classid=intent.getStringExtra("classid");
        videoTitle=findViewById(R.id.title_tv);
        videoTitle.setText(title);
        liverecycle = findViewById(R.id.recyclerView2);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL);

        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider));
        liverecycle.addItemDecoration(dividerItemDecoration);

        liverecycle.setLayoutManager(linearLayoutManager);
        // The adapter starts on the empty liveUserModels list; later data arrives through
        // UpdateData from the observer or the send path.
        liveChatAdapter = new LiveChatAdapter(YoutubePlayerLiveChatActivity.this, liveUserModels);
        liverecycle.setAdapter(liveChatAdapter);
        liverecycle.addItemDecoration(new DividerItemDecoration(Appx.getContext(), LinearLayoutManager.VERTICAL));
        loginManager = new LoginManager(this);
        // Must run after url and loginManager are set, because both are read when the observed
        // LiveData is requested.
        ObserveLiveCommentChange();
        liveChatAdapter.notifyDataSetChanged();
        liverecycle.scrollToPosition(liveUserModels.size() - 1);
        commentBox = findViewById(R.id.comment_box);
        button = findViewById(R.id.sendbutton);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocked users get the box cleared and a toast; nothing is pushed and the
                // throttle is untouched.
                if(videoRecordViewModel.isUserBlocked()){
                    commentBox.setText("");
                    Toast.makeText(YoutubePlayerLiveChatActivity.this, getResources().getString(R.string.comment_disabled),
                            Toast.LENGTH_SHORT).show();
                }else{
                    // Text is trimmed first, so a comment of only spaces counts as empty and is
                    // rejected.
                    if (commentBox.getText().toString().trim().length() > 0) {
                        if (isButtonEnabled) {
                            // Allow one comment per 30 seconds
                            isButtonEnabled = false;
                            // new Handler() binds to the main looper here, so the reset runs on
                            // the UI thread 30000 ms later.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    isButtonEnabled = true;
                                }
                            }, 30000);
                            LiveUserModel model = new LiveUserModel(loginManager.getuserid(), loginManager.getusername(), commentBox.getText().toString().trim(), videoRecordViewModel.isUserBlocked()?"1":"0", Tools.getFormattedTimeEvent(System.currentTimeMillis()));
                            // Pushed under url, the same key the observer subscribes with, so the
                            // feed can deliver it back to every viewer.
                            FireBaseDatabaseManager.getInstance(Appx.getContext()).pushToAllLiveData(model, url);
                            commentBox.setText("");
                            // Updates the list at once from getComments(model) instead of waiting
                            // for the feed; the next observer emission replaces it again.
                            liveChatAdapter.UpdateData(
                                    FireBaseDatabaseManager.getInstance(Appx.getContext()).getComments(model));
                            liverecycle.scrollToPosition(liveUserModels.size() - 1);
                        } else {
                            Toast.makeText(YoutubePlayerLiveChatActivity.this, getResources().getString(R.string.please_wait_30_secs),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(YoutubePlayerLiveChatActivity.this, getResources().getString(R.string.enter_comment_first),
                                Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
        setDisplayMode();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed, giving the player an empty URL as the screen closes.
        youtubePlayerView.loadUrl("");
    }
    /**
     * Restores the player area to the potrairtsize dimension; requestLayout is needed because
     * editing LayoutParams in place starts no layout pass. The action bar is dereferenced without
     * a null check.
     */
    public void setPotrait(){
        ViewGroup.LayoutParams lp = linearLayout.getLayoutParams();
        lp.height = getResources().getDimensionPixelSize(R.dimen.potrairtsize);
        linearLayout.requestLayout();
        getSupportActionBar().show();
        videoTitle.setVisibility(View.VISIBLE);
        liverecycle.setVisibility(View.VISIBLE);
        commentBox.setVisibility(View.VISIBLE);
        button.setVisibility(View.VISIBLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Clears stored login and view-model data, deletes saved files, clears Appx.fetch, then opens
     * SignInActivity after 500 ms.
     */
    @Override
    public void logout() {
        loginManager.ClearSharedPrefs();
        videoRecordViewModel.clearData();
        File dir = new File(AppUtil.getSaveDir());
        if (dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                // Only entries directly in the save directory are deleted; File.delete on a
                // non-empty subdirectory returns false and the result is ignored.
                for (int i = 0; i < children.length; i++) {
                    new File(dir, children[i]).delete();
                }
            }
        }
        Handler handler = new Handler();
        // removeAll and deleteAll run immediately on the main thread, before the delayed
        // navigation is posted.
        Appx.fetch.removeAll();
        Appx.fetch.deleteAll();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                Intent intent = new Intent(YoutubePlayerLiveChatActivity.this, SignInActivity.class);
                // NEW_TASK with CLEAR_TASK removes every activity in the task before SignInActivity
                // starts. finish() also closes this screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        },500);
    }

    @Override
    public void showAlert(String title, String message, int type) {
        // type 0 shows an exit button that only finishes; any other value shows an update button
        // that calls AppUtil.OpenPlayStore and then finishes.
        String positiveButtonText = getResources().getString(type == 0 ? R.string.exit : R.string.update);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        if(type==0)
                            finish();
                        else {
                            AppUtil.OpenPlayStore(YoutubePlayerLiveChatActivity.this);
                            finish();
                        }
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public void setLandscape(){
        // A null action bar makes hide() throw a NullPointerException, which this catch swallows
        // so the rest of the switch still runs.
        try {
            getSupportActionBar().hide();
        } catch (Exception ignored) {

        }
        videoTitle.setVisibility(View.INVISIBLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // MATCH_PARENT lets the player container fill its parent; requestLayout applies the
        // change.
        ViewGroup.LayoutParams lp = linearLayout.getLayoutParams();
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        linearLayout.requestLayout();
        // INVISIBLE rather than GONE keeps these views' space, so setPotrait only has to make them
        // visible again.
        liverecycle.setVisibility(View.INVISIBLE);
        commentBox.setVisibility(View.INVISIBLE);
        button.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // FireBaseDatabaseManager is obtained through getInstance rather than owned here, so the
        // comment listener is removed explicitly on destroy.
        FireBaseDatabaseManager.getInstance(Appx.getContext()).removeCommentListener();
    }

    void ObserveLiveCommentChange() {
        Log.e(TAG,"ObserveLiveCommentChange");
        // observe(this) binds delivery to this activity's lifecycle: updates arrive only while it
        // is started, and the observer is dropped on destroy.
        youtubePlayerLiveViewModel.getLiveData(url, loginManager.getuserid()).observe(this, new Observer<List<LiveUserModel>>() {
            @Override
            public void onChanged(List<LiveUserModel> eventModels) {
                // A null list is ignored; an empty list still clears the adapter but skips
                // scrolling, since position -1 would be invalid.
                if (eventModels != null) {
                    Log.e(TAG,"ObserveLiveCommentChange Size : "+eventModels.size());
                    liveChatAdapter.UpdateData(eventModels);
                    if (eventModels.size() > 0)
                        liverecycle.smoothScrollToPosition(eventModels.size() - 1);
                }
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home clears the player and finishes, then still falls through to the superclass handler.
        if (item.getItemId() == android.R.id.home) {
            // Handle the home button click here
            youtubePlayerView.loadUrl("");
            finish();
        }
        return super.onOptionsItemSelected(item);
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
    protected void onStop() {
        super.onStop();
    }

    /**
     * Applies a fixed light palette to the layout, toolbar, texts and comment box. It is called
     * last in onCreate because it touches commentBox, which is only found just before it.
     */
    public void setDisplayMode(){
        parentLayout.setBackgroundColor(getResources().getColor(R.color.white));
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        videoTitle.setTextColor(getResources().getColor(R.color.black));
        liveChatText.setTextColor(getResources().getColor(R.color.black));
        simpleMarginView1.setBackgroundColor(getResources().getColor(R.color.dark_blue));
        simpleMarginView2.setBackgroundColor(getResources().getColor(R.color.dark_blue));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_arrow_light);
        youtubePlayerView.setBackgroundColor(getResources().getColor(R.color.dim_white));
        bottomLayout.setBackgroundColor(getResources().getColor(R.color.white));
        commentBox.setBackground(getResources().getDrawable(R.drawable.edittext_background));
        commentBox.setTextColor(getResources().getColor(R.color.black));
        commentBox.setHintTextColor(getResources().getColor(R.color.hint_grey));
    }
}
