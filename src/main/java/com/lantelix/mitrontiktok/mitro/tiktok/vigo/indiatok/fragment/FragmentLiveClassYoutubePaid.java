/*
 * Plays a live class video for a user who has bought the course, with no time limit. onCreateView
 * reads the link and class data from the arguments, fills the title, and then sets up the player
 * so it loads the video once it is ready. The player is released when the view is destroyed.
 * Entering and leaving the player's full screen switches the activity's orientation and stretches
 * or restores the player container, hiding the title in landscape.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.ModelLiveClassesData;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

/**
 * Fragment to Play Live Youtube Video of Paid Course
 */
public class FragmentLiveClassYoutubePaid extends Fragment {


    /**
     * Stays null when the arguments held no class data, which is why both orientation methods
     * check it before use.
     */
    TextView textViewLiveVideoPaidTitle;
    private float playerTime = 0;
    private View fragmentView;
    private YouTubePlayerView youTubePlayerViewer;
    private LinearLayout linearLayout;
    /**
     * Static, so the link is held at class level, shared by every instance and overwritten by each
     * onCreateView.
     */
    private static String YOUTUBE_VIDEO_LINK;
    private static int CLASS_ID;

    public FragmentLiveClassYoutubePaid() {
        //required empty constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        fragmentView = inflater.inflate(R.layout.fragment_live_classes_youtube_paid, container, false);

        // Container whose height setPotrait and setLandscape change when full screen is entered or
        // left.
        linearLayout = fragmentView.findViewById(R.id.linearLayout);


        // Must run before setYoutubePlayer, which reads the link this method stores.
        getFragmentArguments();
        setYoutubePlayer();

        return fragmentView;
    }

    @Override
    public void onDestroyView() {
        if (youTubePlayerViewer != null) {
            // Frees the player when the fragment's view goes away; the null check covers a view
            // destroyed before the player was looked up.
            youTubePlayerViewer.release();
        }
        super.onDestroyView();
    }

    public void setPotrait() {

        // Restores the fixed portrait height from dimens, and requestLayout makes the new height
        // take effect.
        linearLayout.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.potrairtsize);
        linearLayout.requestLayout();

        if (textViewLiveVideoPaidTitle != null) {
            textViewLiveVideoPaidTitle.setVisibility(View.VISIBLE);
        }
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    }

    public void setLandscape() {

        if (textViewLiveVideoPaidTitle != null) {
            // INVISIBLE hides the title but keeps its space in the layout, unlike GONE.
            textViewLiveVideoPaidTitle.setVisibility(View.INVISIBLE);
        }

        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // -1 is LayoutParams.MATCH_PARENT, so in landscape the player container fills its parent.
        linearLayout.getLayoutParams().height = -1;
        linearLayout.requestLayout();

    }


    /**
     * Method to setup Youtube player in this fragment
     */

    private void setYoutubePlayer() {

        youTubePlayerViewer = fragmentView.findViewById(R.id.youtube_player_view);

        String finalVideoId = YOUTUBE_VIDEO_LINK;
        // The video ID is the text after the last "=", so a link ending "watch?v=abc" gives "abc";
        // with no "=" lastIndexOf returns -1 and the whole link is used.
        finalVideoId = finalVideoId.substring(finalVideoId.lastIndexOf("=") + 1);

        // With background playback on, the video keeps playing when the app leaves the foreground.
        youTubePlayerViewer.enableBackgroundPlayback(true);


        final String finalVideoId_ = finalVideoId;
        youTubePlayerViewer.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {


            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                // Loads and starts the video from 0 seconds as soon as the player reports it is
                // ready.
                youTubePlayer.loadVideo(finalVideoId_, 0);
            }
        });
        // Ties the player's full-screen button to rotation: entering switches to landscape,
        // leaving switches back to portrait.
        youTubePlayerViewer.addFullScreenListener(new YouTubePlayerFullScreenListener() {


            @Override
            public void onYouTubePlayerEnterFullScreen() {
                setLandscape();
            }

            @Override
            public void onYouTubePlayerExitFullScreen() {
                setPotrait();
            }
        });


    }

    private void loadVideo(YouTubePlayer youTubePlayer, String videoId) {
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            youTubePlayer.loadVideo(videoId, playerTime);
        } else {
            youTubePlayer.cueVideo(videoId, playerTime);
        }
    }


    /**
     * Method to get arguments to be set to fragment
     */

    private void getFragmentArguments() {

        // getArguments must be non-null and "link" must be present, since setYoutubePlayer calls
        // substring on it.
        YOUTUBE_VIDEO_LINK = getArguments().getString("link");
        CLASS_ID = getArguments().getInt("classId");
        ModelLiveClassesData modelLiveClassesData = (ModelLiveClassesData) getArguments().getSerializable("modelLiveClassesData");

        // The title is filled only when class data was passed, leaving the title field null
        // otherwise.
        if (modelLiveClassesData != null) {
            setFragmentData(modelLiveClassesData);
        }
    }

    /**
     * Method to set params for Livevideo to be shown in fragment
     *
     * @param modelLiveClassesData data fetched from server
     */
    private void setFragmentData(ModelLiveClassesData modelLiveClassesData) {

        textViewLiveVideoPaidTitle = fragmentView.findViewById(R.id.text_view_live_video_paid_video_title);
        textViewLiveVideoPaidTitle.setText(modelLiveClassesData.getTitle() + " | " + modelLiveClassesData.getExam());


    }
}
