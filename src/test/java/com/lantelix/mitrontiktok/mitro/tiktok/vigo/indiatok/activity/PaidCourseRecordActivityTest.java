package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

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

        int[] players = {R.id.player1, R.id.player2, R.id.player3};
        Class<?>[] screens = {VideoDownloadActivity.class, CoreYoutubePlayer2Activity.class, StreamingActivity.class};
        for (int i = 0; i < players.length; i++) {
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.youtubevideobutton).performClick();
            Dialog chooser = ShadowDialog.getLatestDialog();
            chooser.findViewById(players[i]).performClick();
            Intent next = shadowOf(records).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals("Simple Interest: Basics", next.getStringExtra("title"));
            @SuppressWarnings("unchecked")
            Activity player = Robolectric.buildActivity((Class<? extends Activity>) screens[i], next).setup().get();
            AppTestSupport.idle(200);
            assertEquals(screens[i].getSimpleName(), false, player.isFinishing());
            if (i < 2) {
                // The class has a quiz: both players offer it; it is taken from the first and scored.
                assertEquals(View.VISIBLE, player.findViewById(R.id.attempt_quiz).getVisibility());
            }
            if (i == 0) {
                player.findViewById(R.id.attempt_quiz).performClick();
                AppTestSupport.waitUntil(() -> shadowOf(player).peekNextStartedActivity() != null);
                Activity quiz = Robolectric.buildActivity(VideoQuizAttemptActivity.class, shadowOf(player).getNextStartedActivity()).setup().get();
                for (String question : new String[] {"RBI stands for", "Repo rate is set by"}) {
                    AppTestSupport.waitUntil(() -> VideoTestSupport.texts(quiz.getWindow().getDecorView()).contains(question));
                    quiz.findViewById(R.id.option1Button).performClick();
                }
                AppTestSupport.waitUntil(() -> VideoTestSupport.texts(quiz.getWindow().getDecorView()).contains("1/2"));
            }
        }
    }
}
