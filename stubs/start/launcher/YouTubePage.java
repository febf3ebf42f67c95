// Stands in for the YouTube IFrame player page that android-youtube-player loads into its WebView
// (Robolectric runs no page script), and for the device's network broadcast that the player waits
// for before it loads the page (a device delivers it after registration; Robolectric does so inside
// registerReceiver, before the player is ready to act on it). It announces the IFrame API and the
// player as ready, and answers
// the player commands the library sends (javascript:playVideo(), loadVideo(..), pauseVideo()) with the
// state changes the page would report. Nothing is decoded or shown.
package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.WebViewYouTubePlayer;

import java.util.Map;
import java.util.WeakHashMap;

public final class YouTubePage {

    private static final String BRIDGE = "YouTubePlayerBridge";
    /** Per player WebView: the last command answered. */
    private static final Map<WebView, String> ANSWERED = new WeakHashMap<>();
    /** Player WebViews told that the network is there. */
    private static final Map<WebView, Boolean> ONLINE = new WeakHashMap<>();

    private YouTubePage() {
    }

    /** Plays the page's part for every player WebView under root; true when it reported something. */
    public static boolean serve(View root) {
        boolean changed = false;
        if (root instanceof WebView) {
            changed = serve((WebView) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                changed |= serve(((ViewGroup) root).getChildAt(i));
            }
        }
        return changed;
    }

    private static boolean serve(WebView view) {
        Object o = shadowOf(view).getJavascriptInterface(BRIDGE);
        if (!(o instanceof YouTubePlayerBridge)) {
            if (view instanceof WebViewYouTubePlayer && !ONLINE.containsKey(view)) {
                ONLINE.put(view, true);
                view.getContext().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
                return true;
            }
            return false;
        }
        YouTubePlayerBridge bridge = (YouTubePlayerBridge) o;
        if (!ANSWERED.containsKey(view)) {
            ANSWERED.put(view, "");
            bridge.sendYouTubeIFrameAPIReady();
            bridge.sendReady();
            return true;
        }
        String url = shadowOf(view).getLastLoadedUrl();
        if (url == null || url.equals(ANSWERED.get(view)) || !url.startsWith("javascript:")) {
            return false;
        }
        ANSWERED.put(view, url);
        if (url.startsWith("javascript:playVideo(") || url.startsWith("javascript:loadVideo(")) {
            bridge.sendStateChange("PLAYING");
        } else if (url.startsWith("javascript:pauseVideo(")) {
            bridge.sendStateChange("PAUSED");
        } else if (url.startsWith("javascript:cueVideo(")) {
            bridge.sendStateChange("CUED");
        } else {
            return false;
        }
        return true;
    }
}
