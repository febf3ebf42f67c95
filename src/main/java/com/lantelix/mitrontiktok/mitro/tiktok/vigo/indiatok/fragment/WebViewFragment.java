/*
 * Shows a URL handed over through the argument bundle in an embedded WebView, with a progress bar
 * visible while each page loads. newInstance stores the URL, onViewCreated finds the views, sets
 * up the client and starts the load, and onDestroyView releases the WebView.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;

/**
 * Shows one web page (a notes, job or current-affairs link) inside the app. Callers add it on top
 * of their container with FragmentHelper.AddFragment, so back closes it again.
 */
public class WebViewFragment extends Fragment {

    public static final String TAG = WebViewFragment.class.getSimpleName();
    /**
     * Bundle key shared by newInstance, which writes the URL, and onViewCreated, which reads it.
     */
    private static final String ARG_URL = "url";

    private WebView webView;
    private ProgressBar progressBar;

    /**
     * Android re-creates fragments through this empty constructor, so the URL travels in the
     * arguments rather than as a constructor parameter.
     */
    public WebViewFragment() {
    }

    public static WebViewFragment newInstance(String url) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_web_view, container, false);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = view.findViewById(R.id.web_view);
        progressBar = view.findViewById(R.id.web_progress);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open in this view instead of an outside browser.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        // Null when there are no arguments or no URL was stored; an empty string is handled the
        // same way below.
        String url = getArguments() != null ? getArguments().getString(ARG_URL) : null;
        if (url != null && !url.isEmpty()) {
            webView.loadUrl(url);
        } else {
            // With no page to load, onPageFinished never runs, so the bar is hidden here.
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        webView.stopLoading();
        webView.destroy();
        // Cleared after destroy so the released WebView is not used again.
        webView = null;
        super.onDestroyView();
    }
}
