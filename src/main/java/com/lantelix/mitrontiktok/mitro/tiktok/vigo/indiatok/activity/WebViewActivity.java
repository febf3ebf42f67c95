/*
 * Shows one web page inside the app. onCreate reads the url and is_notification extras and closes
 * at once with a toast when the url is missing or empty. Otherwise it loads the page with
 * JavaScript on, while a WebViewClient shows the progress bar as a page starts and hides it when
 * the page finishes or fails. Back, and the toolbar's up arrow that is routed to it, first walk
 * the WebView's history. With no history left, a notification launch restarts from the splash
 * screen and any other launch closes normally.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;

/**
 * Shows the web page of a banner, push or notification ("url"). Opened from a push
 * ("is_notification" true), back leads to the splash screen, which starts the app again.
 */
public class WebViewActivity extends CustomAppCompatActivity {

    private WebView webView;
    private ProgressBar progressBar;
    /**
     * Read once in onCreate; onBackPressed uses it to decide whether leaving goes to the splash
     * screen.
     */
    private boolean isNotification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        webView = findViewById(R.id.web_view);
        progressBar = findViewById(R.id.web_progress);

        String url = getIntent().getStringExtra("url");
        isNotification = getIntent().getBooleanExtra("is_notification", false);

        if (url == null || url.isEmpty()) {
            Toast.makeText(this, getResources().getString(R.string.invalid_url), Toast.LENGTH_SHORT).show();
            // finish() alone does not stop onCreate, so the return keeps the WebView from being
            // set up with no address.
            finish();
            return;
        }

        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this screen.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Errors from images, scripts or frames inside the page are ignored; only a
                // failure of the page itself hides the bar and shows the toast.
                if (request.isForMainFrame()) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(WebViewActivity.this, getResources().getString(R.string.unable_to_load_webpage), Toast.LENGTH_SHORT).show();
                }
            }
        });
        webView.loadUrl(url);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up behaves exactly like back, including stepping through page history.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Each press steps back one page in history; the screen is left only when there is nothing
        // to go back to.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else if (isNotification) {
            startActivity(new Intent(this, SplashActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
