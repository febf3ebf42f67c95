// Stand-in for the YouTube Android Player API's AndroidX player fragment (not served): instead of streaming,
// it shows the loaded video id with a play clock that advances while "playing", and reports the player
// callbacks (loading, loaded, started, playing, paused, seek, ended) on the main thread.
package com.google.android.youtube.player;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Locale;

public class YouTubePlayerSupportFragmentX extends Fragment implements YouTubePlayer.Provider {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String developerKey;
    private YouTubePlayer.OnInitializedListener pendingListener;
    private StandInPlayer player;
    private TextView screen;

    /** Reports the player to the listener once this fragment's view exists. */
    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        this.developerKey = developerKey;
        this.pendingListener = listener;
        initializeWhenReady();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.setBackgroundColor(Color.BLACK);
        screen = new TextView(inflater.getContext());
        screen.setTextColor(Color.WHITE);
        screen.setGravity(Gravity.CENTER);
        screen.setText("YouTube player");
        frame.addView(screen, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return frame;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (player != null) player.showOn(screen);
        initializeWhenReady();
    }

    private void initializeWhenReady() {
        if (pendingListener == null || screen == null) return;
        YouTubePlayer.OnInitializedListener listener = pendingListener;
        pendingListener = null;
        handler.post(() -> {
            if (developerKey == null || developerKey.isEmpty()) {
                listener.onInitializationFailure(this, YouTubeInitializationResult.DEVELOPER_KEY_INVALID);
                return;
            }
            if (player == null) player = new StandInPlayer(handler);
            player.showOn(screen);
            listener.onInitializationSuccess(this, player, false);
        });
    }

    @Override
    public void onDestroyView() {
        screen = null;
        if (player != null) player.showOn(null);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (player != null) player.release();
        super.onDestroy();
    }

    /** A player whose "video" is a clock running from 0 to a fixed length. */
    static final class StandInPlayer implements YouTubePlayer {
        /**
         * Every video lasts ten minutes in this stub whatever its id, and getDurationMillis
         * returns that fixed length; the real player reports each video's own duration.
         */
        private static final int DURATION_MILLIS = 10 * 60 * 1000;
        private static final long TICK_MILLIS = 250;

        private final Handler handler;
        private final Runnable ticker = this::tick;
        private YouTubePlayer.PlayerStateChangeListener stateListener;
        private YouTubePlayer.PlaybackEventListener playbackListener;
        private TextView screen;
        private String videoId;
        private boolean loaded;
        private boolean playing;
        private boolean ended;
        private boolean released;
        private int positionMillis;
        private long lastTick;

        StandInPlayer(Handler handler) {
            this.handler = handler;
        }

        void showOn(TextView screen) {
            this.screen = screen;
            render();
        }

        void release() {
            released = true;
            playing = false;
            handler.removeCallbacks(ticker);
        }

        @Override
        public void loadVideo(String videoId) {
            if (released) return;
            handler.removeCallbacks(ticker);
            this.videoId = videoId;
            loaded = false;
            playing = false;
            ended = false;
            positionMillis = 0;
            render();
            handler.post(() -> {
                if (released || !same(videoId)) return;
                if (stateListener != null) stateListener.onLoading();
                if (videoId == null || videoId.trim().isEmpty()) {
                    if (stateListener != null) stateListener.onError(ErrorReason.NOT_PLAYABLE);
                    return;
                }
                loaded = true;
                if (stateListener != null) stateListener.onLoaded(videoId);
                // loadVideo starts playback by itself
                if (stateListener != null) stateListener.onVideoStarted();
                startPlaying();
            });
        }

        private boolean same(String id) {
            return id == null ? videoId == null : id.equals(videoId);
        }

        @Override
        public void play() {
            if (released || !loaded || playing) return;
            if (ended) {
                ended = false;
                positionMillis = 0;
            }
            handler.post(this::startPlaying);
        }

        private void startPlaying() {
            if (released || playing) return;
            playing = true;
            lastTick = SystemClock.uptimeMillis();
            if (playbackListener != null) playbackListener.onBuffering(false);
            if (playbackListener != null) playbackListener.onPlaying();
            render();
            handler.postDelayed(ticker, TICK_MILLIS);
        }

        @Override
        public void pause() {
            if (released || !playing) return;
            advance();
            playing = false;
            handler.removeCallbacks(ticker);
            render();
            handler.post(() -> {
                if (playbackListener != null) playbackListener.onPaused();
            });
        }

        @Override
        public void seekToMillis(int milliSeconds) {
            if (released || !loaded) return;
            advance();
            positionMillis = Math.max(0, Math.min(milliSeconds, DURATION_MILLIS));
            ended = false;
            render();
            int position = positionMillis;
            handler.post(() -> {
                if (playbackListener != null) playbackListener.onSeekTo(position);
            });
        }

        @Override
        public int getCurrentTimeMillis() {
            advance();
            return positionMillis;
        }

        @Override
        public int getDurationMillis() {
            return loaded ? DURATION_MILLIS : 0;
        }

        @Override
        public void setPlayerStyle(PlayerStyle style) {
            // Every style shows the same plain screen here.
        }

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            stateListener = listener;
        }

        @Override
        public void setPlaybackEventListener(PlaybackEventListener listener) {
            playbackListener = listener;
        }

        private void advance() {
            if (!playing) return;
            long now = SystemClock.uptimeMillis();
            positionMillis = (int) Math.min(DURATION_MILLIS, positionMillis + (now - lastTick));
            lastTick = now;
        }

        private void tick() {
            if (!playing) return;
            advance();
            render();
            if (positionMillis >= DURATION_MILLIS) {
                playing = false;
                ended = true;
                render();
                if (stateListener != null) stateListener.onVideoEnded();
                if (playbackListener != null) playbackListener.onStopped();
                return;
            }
            handler.postDelayed(ticker, TICK_MILLIS);
        }

        private void render() {
            if (screen == null) return;
            if (videoId == null) {
                screen.setText("YouTube player");
                return;
            }
            String state = !loaded ? "loading" : ended ? "ended" : playing ? "playing" : "paused";
            screen.setText(String.format(Locale.US, "YouTube video %s - %s %s / %s", videoId, state,
                    clock(positionMillis), clock(DURATION_MILLIS)));
        }

        private static String clock(int millis) {
            int seconds = millis / 1000;
            return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
        }
    }
}
