package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.youtube;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.VideoDownloadActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.YoutubePlayerLiveChatActivity;

/**
 * A WebView that plays a YouTube embed page. When the embed goes full screen, its video view
 * covers the window and the host activity switches to its landscape layout; leaving full screen
 * restores the portrait layout.
 */
public class YTubePlayerView extends WebView {

    private Activity activity;
    private View fullScreenView;
    private WebChromeClient.CustomViewCallback fullScreenCallback;

    public YTubePlayerView(Context context) {
        super(context);
        init();
    }

    public YTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings settings = getSettings();
        // The embed player is a script page.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        // Links inside the embed stay in this view instead of opening a browser.
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                showFullScreen(view, callback);
            }

            @Override
            public void onHideCustomView() {
                hideFullScreen();
            }
        });
    }

    /**
     * The activity whose layout follows the player's full-screen state. Without one, the activity
     * the view was inflated in is used.
     */
    public void setInstanseOfActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * An empty url clears the page, which stops the video.
     */
    @Override
    public void loadUrl(String url) {
        if (url == null || url.isEmpty()) {
            stopLoading();
            super.loadUrl("about:blank");
        } else {
            super.loadUrl(url);
        }
    }

    private Activity getHostActivity() {
        if (activity != null) {
            return activity;
        }
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private void showFullScreen(View view, WebChromeClient.CustomViewCallback callback) {
        Activity host = getHostActivity();
        if (fullScreenView != null || host == null) {
            callback.onCustomViewHidden();
            return;
        }
        fullScreenView = view;
        fullScreenCallback = callback;
        ((ViewGroup) host.getWindow().getDecorView()).addView(view,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (host instanceof VideoDownloadActivity) {
            ((VideoDownloadActivity) host).setLandscape();
        } else if (host instanceof YoutubePlayerLiveChatActivity) {
            ((YoutubePlayerLiveChatActivity) host).setLandscape();
        }
    }

    private void hideFullScreen() {
        Activity host = getHostActivity();
        if (fullScreenView == null || host == null) {
            return;
        }
        ((ViewGroup) host.getWindow().getDecorView()).removeView(fullScreenView);
        fullScreenView = null;
        if (fullScreenCallback != null) {
            fullScreenCallback.onCustomViewHidden();
            fullScreenCallback = null;
        }
        if (host instanceof VideoDownloadActivity) {
            ((VideoDownloadActivity) host).setPortrait();
        } else if (host instanceof YoutubePlayerLiveChatActivity) {
            ((YoutubePlayerLiveChatActivity) host).setPotrait();
        }
    }
}
