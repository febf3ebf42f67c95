/*
 * Plays a live class video for a user who has not bought the course and allows only a limited free
 * watch time, counted in seconds. The arguments supply the link, the seconds left, and the class
 * and course data. A CountDownTimer lowers that shared count only while the player reports
 * PLAYING, and the text and progress bar follow each tick. At zero the player is released and a
 * cover image shown; the count is also posted to the server on pause, on stop and at the end. A
 * buy button starts a Razorpay payment for the course, and its results arrive through the
 * PaymentResultListener callbacks.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.ModelAllCourseData;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.ModelLiveClassesData;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.ModelPostTimeRemainingLiveClassResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.RetrofitClient;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.PaymentHelper;
import com.razorpay.PaymentResultListener;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

/**
 * Fragment to Play Live Youtube Video of Unpaid Course
 */
public class FragmentLiveClassYoutubeUnpaid extends Fragment implements PaymentResultListener {


    /**
     * The full free allowance, 300 seconds, used as the base for the progress bar percentage.
     */
    private static final int TOTAL_TIME_ALLOWED = 5 * 60; // in seconds
    private TextView mTextViewLiveVideoUnpaidTimeLeft;
    private View fragmentView;
    private LoginManager loginManager;
    private static final String TAG = "=LiveClassYoutubeUnpaid";
    /**
     * Created once in createCountDownTimer from the seconds left at that moment. It is started on
     * PLAYING and cancelled on other player states, on pause, on stop and when the view is
     * destroyed.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * These fields are static, so the values are held at class level and shared by every instance;
     * each onCreateView overwrites them from the new arguments.
     */
    private static String YOUTUBE_VIDEO_LINK;
    /**
     * Free seconds still left. It is read from the arguments, lowered by one on each timer tick,
     * and posted to the server as it stands.
     */
    private static int TIME_REMAINING;
    private static int CLASS_ID;
    private ProgressBar mProgressBarTimeLeft;
    private ImageView coverImage;
    private YouTubePlayerView youTubePlayerViewer;
    /**
     * Kept for the buy button's click handler; it is null if the arguments held no course data.
     */
    private ModelAllCourseData mModelAllCourseData;

    public FragmentLiveClassYoutubeUnpaid() {
        //required empty constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        fragmentView = inflater.inflate(R.layout.fragment_live_class_youtube_unpaid, container, false);

        youTubePlayerViewer = fragmentView.findViewById(R.id.youtube_player_view);
        coverImage = fragmentView.findViewById(R.id.cover_image);
        mProgressBarTimeLeft = fragmentView.findViewById(R.id.progressbar_live_video_play_unpaid);


        // Order matters. getFragmentArguments sets the link and time. setYoutubePlayer and its
        // timer use these and the progress bar.
        getFragmentArguments();
        setYoutubePlayer();
        setBuyCourseButton();
        return fragmentView;
    }

    private void setBuyCourseButton() {
        LinearLayout buyCourseButton = fragmentView.findViewById(R.id.buy_course_youtube_unpaid);
        buyCourseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The price string is parsed as a whole number and multiplied by 100 to give the
                // amount in the smallest currency unit that Razorpay works in; for example, "499"
                // becomes 49900, passed as a string to the helper and as an int to startPayment. A
                // price that is not a number throws NumberFormatException here.
                int price = Integer.parseInt(mModelAllCourseData.getPrice());
                new PaymentHelper(getContext(), String.valueOf(price * 100))
                        .startPayment(Integer.parseInt(mModelAllCourseData.getId()), 1, mModelAllCourseData.getCourse_name(), Integer.parseInt(mModelAllCourseData.getPrice()) * 100, getActivity());
            }
        });
    }


    /**
     * Method to setup Youtube player in this fragment
     */

    private void setYoutubePlayer() {

        // The timer is always created, but only a PLAYING state starts it. That listener is added
        // only when seconds remain, so with zero seconds the timer never starts.
        createCountDownTimer();

        // Zero seconds left means the free time is used up, so the cover image is shown and no
        // video is loaded.
        if (TIME_REMAINING == 0) {
            coverImage.setVisibility(View.VISIBLE);
        }

        if (TIME_REMAINING > 0) {
            youTubePlayerViewer.setVisibility(View.VISIBLE);
            coverImage.setVisibility(View.GONE);


            // Takes the text after the last "=" as the video ID, so a link ending "watch?v=abc"
            // gives "abc".
            String finalVideoId = YOUTUBE_VIDEO_LINK;
            finalVideoId = finalVideoId.substring(finalVideoId.lastIndexOf("=") + 1);


            // With no "=", lastIndexOf gives -1 and the substring is the whole link, so its length
            // does not change. That case, or a link ending in "=", falls back to the text after
            // the last "/", so a link ending "/abc" gives "abc".
            if (finalVideoId.length() == YOUTUBE_VIDEO_LINK.length() || finalVideoId.isEmpty()) {
                finalVideoId = YOUTUBE_VIDEO_LINK;
                finalVideoId = finalVideoId.substring(finalVideoId.lastIndexOf("/") + 1);
            }
            Log.e(TAG, "Video ID : " + finalVideoId);


            final String finalVideoId_ = finalVideoId;
            youTubePlayerViewer.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {

                @Override
                public void onReady(YouTubePlayer youTubePlayer) {
                    // Cues the video at one second and then calls play, so playback begins right
                    // away; the timer still waits for the PLAYING state.
                    youTubePlayer.cueVideo(finalVideoId_, (float) 1.0);
                    youTubePlayer.play();
                    youTubePlayer.addListener(new YouTubePlayerListener() {
                        @Override
                        public void onReady(@NonNull YouTubePlayer youTubePlayer) {

                        }

                        @Override
                        public void onStateChange(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerState playerState) {

                            // A compareTo result of zero means the same enum constant, so PLAYING
                            // starts the free-time timer. start() always restarts the full
                            // duration the timer was built with, so the cut-off after a resume
                            // comes from TIME_REMAINING reaching zero in onTick.
                            if (playerState.compareTo(PlayerConstants.PlayerState.PLAYING) == 0) {
                                if (mCountDownTimer != null)
                                    mCountDownTimer.start();
                            }
                            // Any state other than playing stops the count and redraws the text
                            // with the current seconds, so time spent buffering, paused, ended or
                            // cued is not counted.
                            if (playerState.compareTo(PlayerConstants.PlayerState.BUFFERING) == 0 || playerState.compareTo(PlayerConstants.PlayerState.PAUSED) == 0 || playerState.compareTo(PlayerConstants.PlayerState.ENDED) == 0 || playerState.compareTo(PlayerConstants.PlayerState.UNSTARTED) == 0 || playerState.compareTo(PlayerConstants.PlayerState.VIDEO_CUED) == 0) {

                                mCountDownTimer.cancel();
                                updateTimeTextView(TIME_REMAINING);
                            }

                        }

                        @Override
                        public void onPlaybackQualityChange(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlaybackQuality playbackQuality) {

                        }

                        @Override
                        public void onPlaybackRateChange(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlaybackRate playbackRate) {

                        }

                        @Override
                        public void onError(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerError playerError) {

                        }

                        @Override
                        public void onCurrentSecond(@NonNull YouTubePlayer youTubePlayer, float v) {

                        }

                        @Override
                        public void onVideoDuration(@NonNull YouTubePlayer youTubePlayer, float v) {

                        }

                        @Override
                        public void onVideoLoadedFraction(@NonNull YouTubePlayer youTubePlayer, float v) {

                        }

                        @Override
                        public void onVideoId(@NonNull YouTubePlayer youTubePlayer, @NonNull String s) {

                        }

                        @Override
                        public void onApiChange(@NonNull YouTubePlayer youTubePlayer) {

                        }
                    });
                }
            });

            // With background playback off, the video is not meant to keep playing outside the
            // foreground, where the timer would not track it.
            youTubePlayerViewer.enableBackgroundPlayback(false);

        }

    }


    /**
     * Method to get arguments to be set to fragment
     */

    private void getFragmentArguments() {

        // Has to exist before onPause or onStop run, because setRemaingTimeToServer reads the user
        // ID and token from it.
        loginManager = new LoginManager(getContext());

        // getArguments must be non-null. A missing "time" or "classId" reads as 0, and a time of 0
        // leads setYoutubePlayer to show only the cover.
        YOUTUBE_VIDEO_LINK = getArguments().getString("link");
        TIME_REMAINING = getArguments().getInt("time");
        CLASS_ID = getArguments().getInt("classId");
        Log.e(TAG, "Time :" + TIME_REMAINING);
        ModelAllCourseData modelAllCourseData = (ModelAllCourseData) getArguments().getSerializable("modelAllCourseData");
        ModelLiveClassesData modelLiveClassesData = (ModelLiveClassesData) getArguments().getSerializable("modelLiveClassesData");

        // The titles, feature texts and time text view are filled only when both models are
        // present. Otherwise mTextViewLiveVideoUnpaidTimeLeft stays null and updateTimeTextView
        // changes nothing.
        if (modelAllCourseData != null && modelLiveClassesData != null) {
            setFragmentData(modelLiveClassesData, modelAllCourseData);
        }
        mModelAllCourseData = modelAllCourseData;
    }

    /**
     * Stops the timer and sends the time remaining to the server
     */

    @Override
    public void onPause() {
        super.onPause();


        // Cancelling before the post fixes the count that is sent. onStop repeats the same stop
        // and post, so a move to the background sends the same value twice.
        stopCoundownTimer();

        setRemaingTimeToServer();

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling first keeps further ticks and the finish callback from touching views after
        // they are destroyed.
        stopCoundownTimer();
        youTubePlayerViewer.release();
    }

    @Override
    public void onStop() {
        super.onStop();

        stopCoundownTimer();

        setRemaingTimeToServer();

    }

    private void setRemaingTimeToServer() {

        // The user ID and token from LoginManager go as request headers. The user ID is also
        // passed as an argument, together with the class ID and the seconds left.
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("User-ID", loginManager.getuserid());
        stringMap.put("Authorization", loginManager.gettoken());


        Log.e(TAG, "setRemaingTimeToServer : " + TIME_REMAINING);

        // The call is asynchronous and both callbacks are empty, so neither a reply nor a network
        // failure changes anything here, and a failed post is not resent.
        RetrofitClient.getInstance().getApi()
                .postTimeRemainingLiveClass(stringMap, loginManager.getuserid(), CLASS_ID, TIME_REMAINING)
                .enqueue(new Callback<ModelPostTimeRemainingLiveClassResponse>() {
                    @Override
                    public void onResponse(Call<ModelPostTimeRemainingLiveClassResponse> call, Response<ModelPostTimeRemainingLiveClassResponse> response) {

                    }

                    @Override
                    public void onFailure(Call<ModelPostTimeRemainingLiveClassResponse> call, Throwable t) {

                    }
                });

    }

    /**
     * Method to create a coundown timer. Cut the video on TIME_REMAINING
     */

    private void createCountDownTimer() {
        // Shows the starting time and progress before any tick. For example, 150 seconds left
        // gives 150 * 100 / 300 = 50 percent, using integer division.
        updateTimeTextView(TIME_REMAINING);
        mProgressBarTimeLeft.setProgress(TIME_REMAINING * 100 / TOTAL_TIME_ALLOWED);

        // Lasts the seconds left at creation, converted to milliseconds, and ticks once every 1000
        // ms.
        mCountDownTimer = new CountDownTimer(TIME_REMAINING * 1000, 1000) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {

                // Each tick takes one second off the shared count, so the count only falls while
                // the timer runs, that is, while the video plays.
                --TIME_REMAINING;

                mProgressBarTimeLeft.setProgress(TIME_REMAINING * 100 / TOTAL_TIME_ALLOWED);

                updateTimeTextView(TIME_REMAINING);
                // When the count reaches zero, the finish steps run directly and the timer is
                // cancelled so no further ticks arrive. This is how a timer restarted after a
                // pause with its full original duration still ends on time.
                if (TIME_REMAINING <= 0) {
                    onFinish();
                    mCountDownTimer.cancel();

                }

            }

            @Override
            public void onFinish() {

                Log.e(TAG, "onFinish : " + TIME_REMAINING);
                // Finishing hides the player behind the cover image, releases it, and posts the
                // remaining count to the server.
                mProgressBarTimeLeft.setProgress(0);
                youTubePlayerViewer.setVisibility(View.INVISIBLE);
                coverImage.setVisibility(View.VISIBLE);
                youTubePlayerViewer.release();

                setRemaingTimeToServer();
            }
        };

    }

    /**
     * Stops countdown timer
     */
    private void stopCoundownTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    /**
     * Method to set params for video to be shown in fragment
     *
     * @param modelLiveClassesData  data fetched from server
     * @param modelAllCourseData data fetched from server
     */
    private void setFragmentData(ModelLiveClassesData modelLiveClassesData, ModelAllCourseData modelAllCourseData) {


        mProgressBarTimeLeft.setProgress(TIME_REMAINING * 100 / 300000);

        mTextViewLiveVideoUnpaidTimeLeft = fragmentView.findViewById(R.id.text_view_live_video_unpaid_time_left);
        TextView textViewLiveVideoUnpaidVideoTitle = fragmentView.findViewById(R.id.text_view_live_video_unpaid_video_title);
        TextView textViewLiveVideoUnpaidCourseName = fragmentView.findViewById(R.id.text_view_live_video_unpaid_course_name);
        TextView textViewLiveVideUnpaidCourseFeature1 = fragmentView.findViewById(R.id.text_view_live_video_unpaid_course_feature_1);
        TextView textViewLiveVideoUnpaidCourseFeature2 = fragmentView.findViewById(R.id.text_view_live_video_unpaid_course_feature_2);
        TextView textViewLiveVideoUnpaidCourseFeature3 = fragmentView.findViewById(R.id.text_view_live_video_unpaid_course_feature_3);
        TextView textViewLiveVideoUnpaidCourseFeature4 = fragmentView.findViewById(R.id.text_view_live_video_unpaid_course_feature_4);
        TextView textViewLiveVideoUnpaidCourseFeature5 = fragmentView.findViewById(R.id.text_view_live_video_unpaid_course_feature_5);

        updateTimeTextView(TIME_REMAINING);
        // The video title joins the class title and exam with " | ".
        textViewLiveVideoUnpaidVideoTitle.setText(modelLiveClassesData.getTitle() + " | " + modelLiveClassesData.getExam());
        textViewLiveVideoUnpaidCourseName.setText(modelAllCourseData.getCourse_name());
        textViewLiveVideUnpaidCourseFeature1.setText(modelAllCourseData.getCourse_feature_1());
        textViewLiveVideoUnpaidCourseFeature2.setText(modelAllCourseData.getCourse_feature_2());
        textViewLiveVideoUnpaidCourseFeature3.setText(modelAllCourseData.getCourse_feature_3());
        textViewLiveVideoUnpaidCourseFeature4.setText(modelAllCourseData.getCourse_feature_4());
        textViewLiveVideoUnpaidCourseFeature5.setText(modelAllCourseData.getCourse_feature_5());

    }

    /**
     * Method to update UI with timer after a tick
     *
     * @param timeRemaining remaining time to go
     */

    @SuppressLint("SetTextI18n")
    private void updateTimeTextView(int timeRemaining) {
        // Splits the seconds into minutes and seconds padded to two digits. For example, 125 gives
        // 2 and 5, shown as "2:05" between the free_ and min_left strings.
        int minutes = timeRemaining / 60;
        int seconds = (timeRemaining) % 60;

        String secondsString = String.valueOf(seconds);
        if (seconds < 10)
            secondsString = "0" + seconds;

        if (mTextViewLiveVideoUnpaidTimeLeft != null) {
            mTextViewLiveVideoUnpaidTimeLeft.setText(getActivity().getResources().getString(R.string.free_) +" "+ minutes + ":" + secondsString+ " "+getActivity().getResources().getString(R.string.min_left));
        }
    }

    @Override
    public void onPaymentSuccess(String s) {

        // A successful payment only shows a toast; the player and timer are left as they are.
        Toast.makeText(getContext(), getActivity().getResources().getString(R.string.payment_successful), Toast.LENGTH_SHORT).show();

    }

    /**
     * A payment error produces no message and no change of state.
     */
    @Override
    public void onPaymentError(int i, String s) {

    }
}
