/*
 * Checks the recorded lessons of a paid course and the players they open. The first test loads
 * three records for course 2, subject 1 and topic 1. For each of three chooser buttons it reopens
 * the chooser from row 0, follows the started intent into the matching player screen, and on the
 * first player it also answers the quiz. The second test starts the second player directly with a
 * short link and checks that leaving fullscreen with back keeps the screen and its clock running.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.AppTestSupport;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.VideoTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PaidCourseRecordActivityTest {

    @Test
    public void paidRecordOffersThreePlayersAndEachOpens() throws Exception {
        VideoTestSupport.signIn("asha@example.com", "asha1234");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PaidCourseRecordActivity.class)
                .putExtra("courseid", "2").putExtra("subjectid", "1").putExtra("topicid", "1");
        PaidCourseRecordActivity records = Robolectric.buildActivity(PaidCourseRecordActivity.class, open).setup().get();
        RecyclerView list = records.findViewById(R.id.record_list);
        AppTestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1200);

        // players and screens are parallel arrays: index i pairs a chooser button with the
        // activity it must start, and i also picks which extra checks run below.
        int[] players = {R.id.player1, R.id.player2, R.id.player3};
        Class<?>[] screens = {VideoDownloadActivity.class, CoreYoutubePlayer2Activity.class, StreamingActivity.class};
        for (int i = 0; i < players.length; i++) {
            // The chooser is opened afresh on each pass, so getLatestDialog returns the dialog for
            // this pass rather than an earlier one.
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.youtubevideobutton).performClick();
            Dialog chooser = ShadowDialog.getLatestDialog();
            chooser.findViewById(players[i]).performClick();
            Intent next = shadowOf(records).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals("Simple Interest: Basics", next.getStringExtra("title"));
            @SuppressWarnings("unchecked")
            Activity player = Robolectric.buildActivity((Class<? extends Activity>) screens[i], next).setup().get();
            AppTestSupport.idle(200);
            // The message names the screen, so a player that finished itself at once is reported
            // by its class.
            assertEquals(screens[i].getSimpleName(), false, player.isFinishing());
            if (i < 2) {
                // The class has a quiz: both players offer it; it is taken from the first and scored.
                assertEquals(View.VISIBLE, player.findViewById(R.id.attempt_quiz).getVisibility());
            }
            if (i == 0) {
                player.findViewById(R.id.attempt_quiz).performClick();
                AppTestSupport.waitUntil(() -> shadowOf(player).peekNextStartedActivity() != null);
                Activity quiz = Robolectric.buildActivity(VideoQuizAttemptActivity.class, shadowOf(player).getNextStartedActivity()).setup().get();
                // Each question is awaited by its text before option 1 is tapped, so a click never
                // lands on the previous question; tapping option 1 twice must score 1/2.
                for (String question : new String[] {"RBI stands for", "Repo rate is set by"}) {
                    AppTestSupport.waitUntil(() -> VideoTestSupport.texts(quiz.getWindow().getDecorView()).contains(question));
                    quiz.findViewById(R.id.option1Button).performClick();
                }
                AppTestSupport.waitUntil(() -> VideoTestSupport.texts(quiz.getWindow().getDecorView()).contains("1/2"));
            }
        }
    }

    @Test
    public void player2PlaysAShortLinkAndKeepsItsClockAfterFullscreen() {
        VideoTestSupport.signIn("asha@example.com", "asha1234");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CoreYoutubePlayer2Activity.class)
                .putExtra("url", "0").putExtra("title", "Simple Interest: Basics").putExtra("quizTitleId", "0")
                .putExtra("youtube", "https://youtu.be/syl0001abc?t=30");
        CoreYoutubePlayer2Activity player = Robolectric.buildActivity(CoreYoutubePlayer2Activity.class, open).setup().get();
        AppTestSupport.waitUntil(() -> VideoTestSupport.texts(player.getWindow().getDecorView()).stream()
                .anyMatch(t -> t.startsWith("YouTube video syl0001abc - playing")));
        player.findViewById(R.id.fullscreen).performClick();
        // Back right after entering fullscreen must not finish the player.
        player.onBackPressed();
        assertFalse(player.isFinishing());
        TextView elapsed = player.findViewById(R.id.elapsed);
        String before = elapsed.getText().toString();
        // After 2.5 seconds the elapsed text must have changed, which shows the clock kept ticking
        // through the fullscreen round trip.
        AppTestSupport.idle(2500);
        assertNotEquals(before, elapsed.getText().toString());
    }
}
