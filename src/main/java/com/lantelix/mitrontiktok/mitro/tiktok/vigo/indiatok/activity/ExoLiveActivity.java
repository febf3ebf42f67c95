/*
 * Plays a live HLS stream, taken from the intent's "url" extra, in an ExoPlayer view, with a live
 * chat list under it. Chat messages are keyed by a video id cut out of that URL. Incoming comments
 * arrive through a lifecycle-bound observer on YoutubePlayerLiveViewModel. Outgoing ones go to
 * FireBaseDatabaseManager, with a 30-second cooldown between sends. onCreate must set the url and
 * the view models before initChat runs, and initChat must run before the send button is wired,
 * because it assigns the button and the text box. As a TokenListener, the activity also handles
 * logout and the forced exit or update dialog.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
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
import java.util.StringTokenizer;

import timber.log.Timber;

public class ExoLiveActivity extends CustomAppCompatActivity implements TokenListener {
    private PlayerView simpleExoPlayerView;
    private SimpleExoPlayer player;

    private String url;
    private TextView titleTv;
    private static final String TAG = ExoLiveActivity.class.getSimpleName();
    private List<LiveUserModel> liveUserModels;
    private LiveChatAdapter liveChatAdapter;
    private YoutubePlayerLiveViewModel youtubePlayerLiveViewModel;
    private RecyclerView list;
    private EditText editText;
    private Button button;
    private LoginManager loginManager;
    private boolean isButtonEnabled = true;
    private VideoRecordViewModel videoRecordViewModel;
    private LinearLayout lowerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE stops screenshots and screen recording of this window, and blanks its
        // thumbnail in the recent-apps list.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        loginManager = new LoginManager(this);
        setContentView(R.layout.activity_exo_live);
        Toolbar myToolbar = findViewById(R.id.maintoolbar);
        setSupportActionBar(myToolbar);
        if(getSupportActionBar() != null){
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_icons8_go_back);
        }
        else{
            Log.e("TOOLBAR","NULL");
        }

        Intent intent = getIntent();
        // The url must be in place before initChat, because ObserveLiveCommentChange and every
        // comment send derive the chat id from it.
        url = (intent.getStringExtra("url"));
        String title = (intent.getStringExtra("title"));

        titleTv = findViewById(R.id.title_tv);
        titleTv.setText(title);
        liveUserModels = new ArrayList<>();
        videoRecordViewModel = ViewModelProviders.of(this).get(VideoRecordViewModel.class);
        // Both view models must exist before initChat: the observer reads
        // youtubePlayerLiveViewModel, and the send handler reads videoRecordViewModel.
        youtubePlayerLiveViewModel = ViewModelProviders.of(this).get(YoutubePlayerLiveViewModel.class);

        //This is used to Initialize Chat
        initChat();
        //This is used to Initialize Exo Player
        initExoPlayer();

        // button and editText are only assigned inside initChat, so this listener can be set only
        // after that call.
        button.setOnClickListener(v -> {
            // A blocked user's text is discarded with a toast, and nothing is pushed.
            if(videoRecordViewModel.isUserBlocked()){
                editText.setText("");
                Toast.makeText(ExoLiveActivity.this, getResources().getString(R.string.comment_disabled),Toast.LENGTH_SHORT).show();
            }
            else if (editText.getText().toString().trim().length()>0){
                // The cooldown flag is cleared by a Handler on this main-thread looper 30000 ms
                // (30 s) later. Until then every tap only shows the wait message.
                if(isButtonEnabled) {
                    isButtonEnabled = false;
                    new Handler().postDelayed(() -> isButtonEnabled = true,30000);
                    LiveUserModel model;
                    model = new LiveUserModel(loginManager.getuserid(), loginManager.getusername(), editText.getText().toString().trim(),videoRecordViewModel.isUserBlocked()?"1":"0", Tools.getFormattedTimeEvent(System.currentTimeMillis()));
                    // The comment is stored under the 32-character id from the URL, the same id
                    // the observer listens on.
                    FireBaseDatabaseManager.getInstance(Appx.getContext()).pushToAllLiveData(model, getVideoIdFromURL(url));
                    // The adapter is refreshed at once from the manager's getComments result,
                    // rather than waiting for the observer to deliver the new list.
                    liveChatAdapter.UpdateData(FireBaseDatabaseManager.getInstance(Appx.getContext()).getComments(model));
                    editText.setText("");
                    list.scrollToPosition(liveUserModels.size()-1 );
                }
                else{
                    Toast.makeText(ExoLiveActivity.this, getResources().getString(R.string.wait_30secs),Toast.LENGTH_SHORT).show();
                }

            }
            else{
                Toast.makeText(ExoLiveActivity.this, getResources().getString(R.string.enter_comment_first),Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Any exception while building the player or its media source is logged and closes the
     * activity.
     */
    private void initExoPlayer() {
        try {

            // 1. Create a default TrackSelector..
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            // Adaptive track selection lets the player move between the HLS variant streams as
            // measured bandwidth changes.
            ExoTrackSelection.Factory videoTrackSelectionFactory =
                    new AdaptiveTrackSelection.Factory();
            TrackSelector trackSelector =
                    new DefaultTrackSelector(videoTrackSelectionFactory);

            // 2. Create the player
            player =
                    ExoPlayerFactory.newSimpleInstance(ExoLiveActivity.this, trackSelector);
            // Bind the player to the view.
            simpleExoPlayerView = new SimpleExoPlayerView(this);
            // The player is bound to the view declared in the layout.
            simpleExoPlayerView = findViewById(R.id.player_view);
            simpleExoPlayerView.setUseController(true);
            simpleExoPlayerView.requestFocus();
            simpleExoPlayerView.setPlayer(player);

            // The bandwidth meter is handed to the data source factory so it measures the
            // transfers made for this stream. The user agent is built by Util.getUserAgent from
            // the app name and the given string.
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(ExoLiveActivity.this, Util.getUserAgent(ExoLiveActivity.this, "exoplayer2example"), bandwidthMeter);
            HlsMediaSource hlsMediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(url));
            //Prepare the player with the source.

            LoopingMediaSource loopingSource = new LoopingMediaSource(hlsMediaSource);
            // The player is prepared with the HLS source and starts playing as soon as enough is
            // buffered.
            player.prepare(hlsMediaSource);
            player.setPlayWhenReady(true);
        }   catch (Exception e) {
            Log.e(TAG, "onCreate: " + e);
            finish();
        }
    }


    private String getVideoIdFromURL(String url){
        StringTokenizer st = new StringTokenizer(url,"/");
        while(st.hasMoreTokens()){
            String token = st.nextToken();
            if(token.length() == 32){
                Log.e(TAG, "getVideoIdFromURL: "+ token);
                return token;
            }
        }
        return "";
    }

    private void initChat() {
        list = findViewById(R.id.recyclerView2);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ExoLiveActivity.this);
        // Registers this activity as the TokenListener, so token checks can call back into logout
        // or showAlert here.
        new DashboardViewModel(getApplication()).updateToken(ExoLiveActivity.this);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(ExoLiveActivity.this,
                DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(ExoLiveActivity.this, R.drawable.divider));
        list.addItemDecoration(dividerItemDecoration);
        list.setLayoutManager(linearLayoutManager);
        liveChatAdapter = new LiveChatAdapter(ExoLiveActivity.this, liveUserModels);
        list.setAdapter(liveChatAdapter);
        list.addItemDecoration(new DividerItemDecoration(Appx.getContext(), DividerItemDecoration.VERTICAL));
        // The observer is attached only after the adapter and the RecyclerView are set up, because
        // its callback uses both.
        ObserveLiveCommentChange();
        liveChatAdapter.notifyDataSetChanged();
        list.scrollToPosition(liveUserModels.size()-1 );

        // These views are looked up here, and the send handler in onCreate relies on them.
        editText = findViewById(R.id.comment_box);
        button = findViewById(R.id.sendbutton);
        lowerLayout = findViewById(R.id.lower_layout);

    }

    /**
     * The LiveData observation is tied to this activity's lifecycle. Updates arrive only while it
     * is started, and the observer is dropped when it is destroyed. The lambda's liveUserModels
     * parameter hides the field of the same name.
     */
    void ObserveLiveCommentChange(){
        youtubePlayerLiveViewModel.getLiveData(getVideoIdFromURL(url), loginManager.getuserid()).observe(ExoLiveActivity.this, liveUserModels -> {
            if (liveUserModels != null) {
                Log.e(TAG, "ObserveLiveCommentChange Size : "+ liveUserModels.size());
                liveChatAdapter.UpdateData(liveUserModels);
                // The list only scrolls when there is at least one comment, so the position passed
                // is never negative here.
                if(liveUserModels.size()>0){
                    list.smoothScrollToPosition(liveUserModels.size()-1);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's back arrow closes the activity, and the item is still passed on to super.
        if(item.getItemId() == android.R.id.home){
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.v(TAG, "onStop()...");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.v(TAG, "onStart()...");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // When the user leaves (for example, by pressing Home), the activity closes instead of
        // staying in the background with the stream loaded.
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is only paused here. The player object lives on until onDestroy releases it.
        player.setPlayWhenReady(false);
        Timber.e("onPause :" +url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.v(TAG, "onDestroy()...");
        // Releasing frees the player's decoders and network resources. The comment listener on the
        // shared manager instance is then removed.
        player.release();
        FireBaseDatabaseManager.getInstance(Appx.getContext()).removeCommentListener();

    }

    @Override
    public void logout() {
        loginManager.ClearSharedPrefs();
        videoRecordViewModel.clearData();
        File dir = new File(AppUtil.getSaveDir());
        if (dir.isDirectory())
        {
            String[] children = dir.list();
            if(children!=null)
                for (int i = 0; i < children.length; i++)
                {
                    new File(dir, children[i]).delete();
                }
        }
        Appx.fetch.removeAll();
        Appx.fetch.deleteAll();


        new Handler().postDelayed(() -> {
            Intent i = new Intent(ExoLiveActivity.this, SignInActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            finish();
        }, 500);
    }

    @Override
    public void showAlert(String title, String msg, int finishOrUpdate) {
        // A finishOrUpdate value of 0 gives an "exit" button that just closes the activity. Any
        // other value, for example 1, gives an "update" button that first calls
        // AppUtil.OpenPlayStore and then closes the activity. The dialog is always shown over this
        // activity.
        String btnTxt=getResources().getString(finishOrUpdate==0? R.string.exit:R.string.update);

        AlertDialog.Builder builder = new AlertDialog.Builder(ExoLiveActivity.this);
        builder.setTitle(title)
                .setMessage(msg)
                .setPositiveButton(btnTxt, (dialog, id) -> {
                    dialog.dismiss();
                    if((finishOrUpdate==0?false:true)){
                        AppUtil.OpenPlayStore(ExoLiveActivity.this);
                    }
                    finish();
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

}
