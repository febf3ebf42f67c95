/*
 * Prepares shared services once per process in onCreate, in a fixed order: the static instance
 * first so getContext works for everything after it, then logging, the login manager, Firebase,
 * one network Dagger component that the user, quiz and test components all build on, and the Fetch
 * download queue. Last it registers a lifecycle callback that counts started activities and writes
 * a time whenever that count falls back to zero.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.constant.Constants;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.dagger.Component.DaggerNetComponent;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.dagger.Component.DaggerQuizComponent;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.dagger.Component.DaggerTestComponent;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.dagger.Component.DaggerUserComponent;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.dagger.Component.NetComponent;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.dagger.Component.QuizComponent;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.dagger.Component.TestComponent;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.dagger.Component.UserComponent;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.dagger.Module.AppModule;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.dagger.Module.NetModule;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.logs.ReleaseTree;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.AppUtil;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchConfiguration;

import timber.log.Timber;

/**
 * Sets up what every screen relies on before the first activity starts: logging, the account
 * (LoginManager.Instance), Firebase, the Dagger components, the download queue, and the end time
 * of each session.
 */
public class Appx extends Application {

    private static Appx instance;

    /**
     * Download queue shared by the download screens.
     */
    public static Fetch fetch;

    private UserComponent userComponent;
    private QuizComponent quizComponent;
    private TestComponent mTestComponent;

    /**
     * Activities started and not yet stopped; 0 means the app has left the screen.
     */
    private int startedActivities;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the rest of onCreate so code run from here on can reach the context through
        // getContext; before this line getContext returns null.
        instance = this;
        Timber.plant(new ReleaseTree());
        // The new LoginManager is not stored, so it matters only for what its constructor does
        // with this context.
        new LoginManager(this);
        initFirebase();

        // One NetComponent, built from the app module and the base URL, is the dependency of all
        // three components below, so they share the same network graph.
        NetComponent netComponent = DaggerNetComponent.builder()
                .appModule(new AppModule(this))
                .netModule(new NetModule(Constants.BASE_URL))
                .build();
        userComponent = DaggerUserComponent.builder().netComponent(netComponent).build();
        quizComponent = DaggerQuizComponent.builder().netComponent(netComponent).build();
        mTestComponent = DaggerTestComponent.builder().netComponent(netComponent).build();

        // The limit of 3 lets at most three downloads run at the same time; further ones wait in
        // the queue.
        fetch = Fetch.Impl.getInstance(new FetchConfiguration.Builder(this)
                .setDownloadConcurrentLimit(3)
                .build());

        // Registered last, so activities are counted only once the services above exist.
        registerActivityLifecycleCallbacks(new SessionEndRecorder());
    }

    public static Context getContext() {
        return instance;
    }

    public UserComponent getUserComponent() {
        return userComponent;
    }

    public QuizComponent getQuizComponent() {
        return quizComponent;
    }

    public TestComponent getmTestComponent() {
        return mTestComponent;
    }

    /**
     * The default app, from the google-services string resources, so FCM (FirebaseInstanceId)
     * works.
     */
    private void initFirebase() {
        // Returns early when any FirebaseApp already exists in this process, so initializeApp is
        // not called a second time.
        if (!FirebaseApp.getApps(this).isEmpty()) {
            return;
        }
        // With no name passed to initializeApp, these options become the default app.
        FirebaseOptions options = new FirebaseOptions.Builder()
                .setApplicationId(getString(R.string.google_app_id))
                .setApiKey(getString(R.string.google_api_key))
                .setGcmSenderId(getString(R.string.gcm_defaultSenderId))
                .setProjectId(getString(R.string.project_id))
                .build();
        FirebaseApp.initializeApp(this, options);
    }

    /**
     * Stores "USER_END_SESSION" (epoch ms) each time the last visible activity stops; the next
     * start (SplashActivity) reports the session from "USER_START_SESSION" to it.
     */
    private class SessionEndRecorder implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
            // Example: A starts (1), B starts (2), A stops (1); the end time is written only when
            // B stops and the count reaches 0, so moving between screens records nothing.
            startedActivities++;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivities--;
            if (startedActivities == 0) {
                // commit writes to storage before returning, unlike apply.
                AppUtil.getAppPreferences(Appx.this).edit()
                        .putString("USER_END_SESSION", String.valueOf(System.currentTimeMillis()))
                        .commit();
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
