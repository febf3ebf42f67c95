/*
 * Plays a live HLS stream in the live-class screen and checks that its chat accepts a message. The
 * test signs in and opens the screen on a stream playlist URL. It confirms the player is set to
 * play and waits for the server to log a playlist request for that stream. It then sends a comment
 * and expects the chat list to grow by exactly one row.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.AppTestSupport;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.VideoTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class ExoLiveActivityTest {

    /**
     * Stream id used both in the playlist URL and in the server log line the test waits for.
     */
    private static final String STREAM = "5f0c2a9e7b13d4c6a8e1f2b3c4d5e6f7";

    @Test
    public void hlsLivePlaysTheStreamWithItsChat() throws Exception {
        VideoTestSupport.signIn("asha@example.com", "asha1234");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExoLiveActivity.class)
                .putExtra("url", "http://127.0.0.1:8089/live/" + STREAM + "/index.m3u8").putExtra("title", "Polity live");
        ExoLiveActivity live = Robolectric.buildActivity(ExoLiveActivity.class, intent).setup().get();
        Player player = ((PlayerView) live.findViewById(R.id.player_view)).getPlayer();
        assertTrue(player.getPlayWhenReady());
        // The player fetching the playlist shows up as a server log line; waiting for it proves
        // playback reached the server, not just that play was requested.
        AppTestSupport.waitUntil(() -> AppServer.log().contains("[server] hls: playlist of live stream " + STREAM));

        RecyclerView chat = live.findViewById(R.id.recyclerView2);
        // Counting before the send makes the check independent of how many chat rows were already
        // loaded.
        int before = chat.getAdapter().getItemCount();
        ((EditText) live.findViewById(R.id.comment_box)).setText("Is the stream live?");
        live.findViewById(R.id.sendbutton).performClick();
        AppTestSupport.idle(100);
        assertEquals(before + 1, chat.getAdapter().getItemCount());
    }
}
