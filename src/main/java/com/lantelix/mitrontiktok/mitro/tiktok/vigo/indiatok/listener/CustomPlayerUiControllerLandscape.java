/*
 * Drives a custom control overlay for a YouTube player: it finds the panel, the progress bar, the
 * play/pause and fullscreen buttons and the seek bar inside playerUi, then wires their clicks. A
 * YouTubePlayerTracker registered on the player in the constructor supplies the state that the
 * play/pause button reads. Once the player is ready, playback starts and the progress bar hides.
 * State changes reset the panel background, and each time tick attaches a seek listener. The
 * fullscreen button asks the live chat activity to switch orientation, while the library's
 * fullscreen enter and exit callbacks resize playerUi itself.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.YoutubePlayerLiveChatActivity;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerTracker;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.views.YouTubePlayerSeekBar;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.views.YouTubePlayerSeekBarListener;

public class CustomPlayerUiControllerLandscape extends AbstractYouTubePlayerListener implements YouTubePlayerListener, YouTubePlayerFullScreenListener {
    private final View playerUi;
    private final YouTubePlayerTracker playerTracker;
    /**
     * Holds what the fullscreen button last requested. It starts false and flips on every click,
     * separately from the library's own fullscreen callbacks.
     */
    private boolean fullscreen = false;
    private View panel, progressbar;
    private YouTubePlayer youTubePlayer;
    private YouTubePlayerView youTubePlayerView;
    private YouTubePlayerSeekBar youTubePlayerSeekBar;

    private Context context;
    private YoutubePlayerLiveChatActivity youtubePlayerLiveChatActivity;

    public CustomPlayerUiControllerLandscape(Context context, View playerUi, YouTubePlayer youTubePlayer, YouTubePlayerView youTubePlayerView
                      , YoutubePlayerLiveChatActivity youtubePlayerLiveChatActivity) {
        this.playerUi = playerUi;
        this.context = context;
        this.youTubePlayer = youTubePlayer;
        this.youTubePlayerView = youTubePlayerView;
        this.youtubePlayerLiveChatActivity = youtubePlayerLiveChatActivity;

        // The tracker lets the play/pause click read the player's latest reported state instead of
        // keeping a separate playing flag here.
        playerTracker = new YouTubePlayerTracker();
        youTubePlayer.addListener(playerTracker);

        initViews(playerUi);
    }

    private void initViews(View playerUi) {
        panel = playerUi.findViewById(R.id.panel);
        progressbar = playerUi.findViewById(R.id.progressbar);
        final ImageView playPauseButton = playerUi.findViewById(R.id.play_pause_button);
        final ImageView enterExitFullscreenButton = playerUi.findViewById(R.id.enter_exit_fullscreen_button);

        youTubePlayerSeekBar = playerUi.findViewById(R.id.youtube_player_seekbar);
        // The seek bar starts invisible, and setYouTubePlayerSeekBar then stores the same view
        // that was found just above.
        youTubePlayerSeekBar.setVisibility(View.INVISIBLE);
        setYouTubePlayerSeekBar(youTubePlayerSeekBar);

        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any state other than PLAYING, for example PAUSED or BUFFERING, counts as not
                // playing, so the click calls play. The icon changes at once, before the player
                // reports its new state.
                if (playerTracker.getState() == PlayerConstants.PlayerState.PLAYING) {
                    youTubePlayer.pause();
                    playPauseButton.setBackgroundResource(R.drawable.ayp_ic_play_36dp);
                } else {
                    youTubePlayer.play();
                    playPauseButton.setBackgroundResource(R.drawable.ayp_ic_pause_36dp);
                }
            }
        });

        enterExitFullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A false flag asks the activity for landscape and shows the exit icon. The flip
                // after the branch makes the next click ask for portrait and show the enter icon
                // again.
                if (fullscreen) {
                    youtubePlayerLiveChatActivity.setPotrait();
                    enterExitFullscreenButton.setBackgroundResource(R.drawable.ayp_ic_fullscreen_24dp);
                } else {
                    youtubePlayerLiveChatActivity.setLandscape();
                    enterExitFullscreenButton.setBackgroundResource(R.drawable.ayp_ic_fullscreen_exit_24dp);
                }
                fullscreen = !fullscreen;
            }
        });
    }

    @Override
    public void onReady(YouTubePlayer youTubePlayer) {
        youTubePlayer.play();
        progressbar.setVisibility(View.GONE);
    }

    @Override
    public void onStateChange(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerState state) {
        // PLAYING, PAUSED, VIDEO_CUED and BUFFERING all set the panel background to transparent.
        // UNKNOWN and every other state leave the background unchanged.
        switch (state) {
            case PLAYING:
            case PAUSED:
            case VIDEO_CUED:
                panel.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
                break;
            case BUFFERING:
                panel.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
                break;
            case UNKNOWN:
            default:
                break;
        }
    }

    @Override
    public void onVideoDuration(@NonNull final YouTubePlayer youTubePlayer, float duration) {
    }

    @Override
    public void onCurrentSecond(@NonNull YouTubePlayer youTubePlayer, final float second) {
        youTubePlayerSeekBar.setYoutubePlayerSeekBarListener(new YouTubePlayerSeekBarListener() {
            @Override
            public void seekTo(float progress) {
                youTubePlayer.seekTo(progress);
            }
        });

    }

    /**
     * Replaces the stored seek bar. onCurrentSecond attaches its seek listener to whatever view is
     * stored here at that moment.
     */
    public void setYouTubePlayerSeekBar(YouTubePlayerSeekBar youTubePlayerSeekBar) {
        this.youTubePlayerSeekBar = youTubePlayerSeekBar;
    }

    @Override
    public void onYouTubePlayerEnterFullScreen() {
        LayoutParams lp = playerUi.getLayoutParams();
        lp.height = LayoutParams.MATCH_PARENT;
        lp.width = LayoutParams.MATCH_PARENT;
        playerUi.setLayoutParams(lp);
    }

    @Override
    public void onYouTubePlayerExitFullScreen() {
        LayoutParams lp = playerUi.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        lp.width = LayoutParams.MATCH_PARENT;
        playerUi.setLayoutParams(lp);
    }

}
