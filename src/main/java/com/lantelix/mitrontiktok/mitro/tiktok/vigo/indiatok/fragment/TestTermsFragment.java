/*
 * Shows a selected test's terms before the test starts. The test's title, time and marks come from
 * the activity-wide TestViewModel. The terms page URL is fetched from the server for that test's
 * id and loaded into a WebView. onViewCreated wires the views and calls loadLayout, which checks
 * the network, shows a wait message and sends an authenticated request whose callback switches
 * between three panels: the loaded layout, a no-data message and a no-internet message. Every
 * branch leaves exactly one of those three visible, and pressing agree asks TestActivity to remove
 * this fragment only while the network is available.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment;

import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.TestActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.TestTermsResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TestTitleModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.RetrofitClient;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.AppUtil;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.TestViewModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TestTermsFragment extends Fragment {

    private TestViewModel testViewModel;
    /**
     * The test picked before this screen opened, read once in onViewCreated; its id keys the terms
     * request and must parse as an int.
     */
    TestTitleModel testTitleModel;
    private static final String TAG = "TestTermsFragment";
    private TextView name,duration,maxMarks;
    private Button agreeBtn;
    private LoginManager loginManager;
    private WebView webView;
    /**
     * noData doubles as the wait, no-data, no-response and server-not-responding message;
     * noInternet only shows the no-internet text.
     */
    private TextView noData,noInternet;
    private ConstraintLayout layoutLoaded;
    private SwipeRefreshLayout refresh;
   @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_test_terms,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Supplies the user id and token that loadLayout sends as request headers.
        loginManager = new LoginManager(getActivity());
        // The ViewModel is scoped to the hosting activity, so this reads the same instance the
        // activity's other fragments wrote the selected test into; a test must be selected before
        // this fragment is shown, since its fields are read right below.
        testViewModel = ViewModelProviders.of(Objects.requireNonNull(getActivity())).get(TestViewModel.class);
        testTitleModel = testViewModel.getSelectedTestTitle();
        webView = view.findViewById(R.id.webView);
        layoutLoaded = view.findViewById(R.id.test_terms_internet);
        noInternet = view.findViewById(R.id.testTermsNoInternet);
        noData = view.findViewById(R.id.testTermsNoData);
        name = view.findViewById(R.id.test_terms_name);
        duration = view.findViewById(R.id.test_term_duration);
        maxMarks = view.findViewById(R.id.test_term_marks);
        name.setText(testTitleModel.getTitle());
        // Built as duration label, space, time, space, minutes label; a time of "30" yields the
        // duration label followed by " 30 " and the minutes label.
        duration.setText(getActivity().getResources().getString(R.string.duration_colon) + " " + testTitleModel.getTime() + " " + getActivity().getResources().getString(R.string.mins));
        maxMarks.setText(getActivity().getResources().getString(R.string.maximum_marks) + " " + testTitleModel.getMarks());
        refresh = view.findViewById(R.id.testTermsRefresh);
        agreeBtn = view.findViewById(R.id.testTerms_agree_btn);
        // With the swipe gesture off, the spinner is shown and hidden only by the setRefreshing
        // calls in loadLayout and the agree handler.
        refresh.setEnabled(false);
        agreeBtn.setOnClickListener(v-> ((TestActivity)Objects.requireNonNull(getActivity())).killFragment());

        // Agreeing needs a connection; offline it shows the no-internet panel instead of closing
        // the fragment.
        agreeBtn.setOnClickListener(v->{
            if (AppUtil.isNetworkAvailable(Objects.requireNonNull(getActivity()))){
                ((TestActivity)Objects.requireNonNull(getActivity())).killFragment();
            }else{
                refresh.setRefreshing(false);
                noInternet.setText(getActivity().getResources().getString(R.string.no_internet_));
                noData.setVisibility(View.GONE);
                noInternet.setVisibility(View.VISIBLE);
                layoutLoaded.setVisibility(View.GONE);
            }
        });
        // First load happens as soon as the views are bound; later loads come only through the
        // refresh listener.
        loadLayout();
        refresh.setOnRefreshListener(() -> {
            loadLayout();
        });
    }

    /**
     * Checks connectivity, shows the wait message, then requests the terms for testTitleModel's
     * id; the panels and spinner are settled later in onResponse or onFailure.
     */
    private void loadLayout() {
        if (AppUtil.isNetworkAvailable(getActivity())){
            refresh.setRefreshing(true);
            noData.setText(getActivity().getResources().getString(R.string.please_wait_));
            layoutLoaded.setVisibility(View.GONE);
            noInternet.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
            Map<String,String> map = new HashMap<>();
            // The header values are read from LoginManager at call time, so a refresh picks up the
            // current user and token.
            map.put("User-ID",loginManager.getuserid());
            map.put("Authorization",loginManager.gettoken());

            // Integer.parseInt throws NumberFormatException here if the test id is not numeric,
            // before any request is sent.
            Call<TestTermsResponse> call = RetrofitClient.getInstance().getApi().getTestTerms(map,Integer.parseInt(testTitleModel.getId()));
            call.enqueue(new Callback<TestTermsResponse>() {
                @Override
                public void onResponse(Call<TestTermsResponse> call, Response<TestTermsResponse> response) {
                    Log.e(TAG,"on Response " + response.code());
                    // The callback can arrive after the fragment has left its activity; returning
                    // early stops it from reading resources through a null activity.
                    if (getActivity() == null) {
                        return;
                    }
                    // Only a 2xx status reaches the body; any other status shows the no-response
                    // message.
                    if (response.isSuccessful()){
                        // A successful reply whose data is null is treated as no terms for this
                        // test rather than as an error.
                        if (response.body().getData()!=null){
                            Log.e(TAG, "Response : " + response.body().toString());
                            // Settings and a new client are applied on every successful load, so
                            // each new client replaces the previous one together with the response
                            // it captured.
                            webView.getSettings().setJavaScriptEnabled(true);
                            webView.setWebChromeClient(new WebChromeClient());
                            webView.getSettings().setDomStorageEnabled(true);
                            webView.getSettings().setAppCacheEnabled(true);
                            webView.getSettings().setLoadWithOverviewMode(true);
                            webView.getSettings().setUseWideViewPort(true);
                            // Cached copies are used whenever present, even expired ones, and the
                            // network is used only when nothing is cached.
                            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                            webView.setWebViewClient(new WebViewClient(){
                                // Every link goes back to the terms page
                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                                    // Uses the URL from the response this client was created with,
                                    // so every intercepted link reloads that same terms page.
                                    view.loadUrl(response.body().getData().getTermsUrl());
                                    return true;
                                }
                                // A server redirect of the terms page is followed; only links go
                                // back to it.
                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                                    return !request.isRedirect() && shouldOverrideUrlLoading(view, request.getUrl().toString());
                                }
                                @Override
                                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                                    super.onReceivedError(view, request, error);
                                    Log.e(TAG,"onReceivedError : " + error);
                                }

                                @Override
                                public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                                    super.onReceivedHttpError(view, request, errorResponse);
                                    Log.e(TAG,"onReceivedHttpError : " + errorResponse);
                                }

                                @Override
                                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                                    // The default handling cancels the load, so a page with a
                                    // certificate error is not shown; the error is only logged.
                                    super.onReceivedSslError(view, handler, error);
                                    Log.e(TAG,"onReceivedSslError : " + error);
                                }
                            });
                            // The client is set before this first load so that links on the
                            // initial page are already intercepted.
                            webView.loadUrl(response.body().getData().getTermsUrl());
                            noData.setVisibility(View.GONE);
                            noInternet.setVisibility(View.GONE);
                            layoutLoaded.setVisibility(View.VISIBLE);
                        }else{
                            noData.setText(getActivity().getResources().getString(R.string.no_data_available));
                            noData.setVisibility(View.VISIBLE);
                            noInternet.setVisibility(View.GONE);
                            layoutLoaded.setVisibility(View.GONE);
                        }
                    }else{
                        noData.setText(getActivity().getResources().getString(R.string.no_response_from_server));
                        noData.setVisibility(View.VISIBLE);
                        noInternet.setVisibility(View.GONE);
                        layoutLoaded.setVisibility(View.GONE);
                    }
                    // Reached after all three outcomes of a received response, so the spinner
                    // stops whatever the status.
                    refresh.setRefreshing(false);
                }

                @Override
                public void onFailure(Call<TestTermsResponse> call, Throwable t) {
                    if (getActivity() == null) {
                        return;
                    }
                    // Called when no HTTP response was obtained, such as a connection error or a
                    // body that could not be parsed.
                    refresh.setRefreshing(false);
                    noData.setText(getActivity().getResources().getString(R.string.server_not_responding));
                    noData.setVisibility(View.VISIBLE);
                    noInternet.setVisibility(View.GONE);
                    layoutLoaded.setVisibility(View.GONE);
                }
            });
        }else {
            // Offline the request is never sent, and the spinner is cleared here instead of in a
            // callback.
            refresh.setRefreshing(false);
            noInternet.setText(getActivity().getResources().getString(R.string.no_internet_));
            noData.setVisibility(View.GONE);
            noInternet.setVisibility(View.VISIBLE);
            layoutLoaded.setVisibility(View.GONE);
        }
    }
}
