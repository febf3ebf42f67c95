/*
 * Launch screen that reports the device to the server and then routes the user. onCreate sets up
 * the view models, starts the YouTube fetches and gets mUserApiInterface injected. SendToken then
 * posts the user id, FCM token, app version and device id. CheckUpdateData handles the reply: it
 * stops for maintenance, signs out on a device mismatch, asks for an update, or calls
 * LaunchNextActivity. LaunchNextActivity closes the usage session stored in shared preferences,
 * posts its length, starts a new session and opens MainActivity or SignInActivity.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.gms.security.ProviderInstaller;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.Appx;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.constant.Constants;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.firebase.MyFirebaseMessagingService;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.AppDetail;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.network.UserApiInterface;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.AppUtil;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.DashboardViewModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.SettingViewModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.UserSessionViewModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.YoutubeChannelViewModel;

import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends CustomAppCompatActivity {

    LoginManager loginManager;
    private static final String TAG = "SplashActivity";

    /**
     * Screen width in pixels from the default display, set in onCreate.
     */
    public int width;
    String token;
    SharedPreferences sharedpreferences;
    UserSessionViewModel userSessionViewModel;
    private YoutubeChannelViewModel youtubeChannelViewModel;
    private DashboardViewModel dashboardViewModel;
    private SettingViewModel settingViewModel;

    @Inject
    UserApiInterface mUserApiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_splashscreen);
        MyFirebaseMessagingService.getToken();
        settingViewModel = ViewModelProviders.of(this).get(SettingViewModel.class);
        // Copies the saved language setting into the static Constants.language field.
        Constants.language = settingViewModel.getLanguage();
        dashboardViewModel = ViewModelProviders.of(this).get(DashboardViewModel.class);
        youtubeChannelViewModel = ViewModelProviders.of(this).get(YoutubeChannelViewModel.class);
        // Both fetches are started here and not awaited; the splash flow continues without their
        // results.
        dashboardViewModel.getYoutubeApis();
        //This get all you tube channel
        youtubeChannelViewModel.getYoutubeVideos();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;
        userSessionViewModel = ViewModelProviders.of(this).get(UserSessionViewModel.class);
        sharedpreferences = AppUtil.getAppPreferences(getApplication());
        // A single editor created here is reused by every commit in LaunchNextActivity; the field
        // itself is declared further down.
        editor = sharedpreferences.edit();
        loginManager = new LoginManager(this);
        ((Appx) getApplication()).getUserComponent().Inject(this);
        // Must come after the injection call above, because SendToken dereferences
        // mUserApiInterface.
        SendToken();
        upgradeSecurityProvider();

    }


    /**
     * Sends the user id, FCM token, app version and device id to the server and checks the result.
     */
    void SendToken() {
        // The login manager's "NA" value means no user, and the server receives an empty string
        // for it.
        String userId = loginManager.getuserid().equals("NA") ? "" : loginManager.getuserid();
        String appVersion = AppUtil.getVersion(this);
        token = loginManager.getFireBaseToken();
        // When no token is stored, an observer updates the field once Firebase delivers one. The
        // request below is sent right away with the value the field holds at that moment.
        if (token == null || token.isEmpty()) {
            LiveData<String> s = MyFirebaseMessagingService.getToken();
            s.observe(this, new Observer<String>() {
                @Override
                public void onChanged(String s) {
                    token = s;
                }
            });
        }
        mUserApiInterface.updateToken(userId, token, appVersion, AppUtil.getDeviceId(SplashActivity.this)).enqueue(new Callback<AppDetail>() {
            @Override
            public void onResponse(Call<AppDetail> call, Response<AppDetail> response) {
                // Retrofit gives a null body for non-2xx responses, so those launch exactly like a
                // network failure.
                CheckUpdateData(response.body());
            }

            @Override
            public void onFailure(Call<AppDetail> call, Throwable t) {

                CheckUpdateData(null);
            }
        });
    }

    private void upgradeSecurityProvider() {
        /*
         * Installs an updated security provider through Google Play services.
         */
        try {
            // Runs asynchronously; both outcomes are only logged, and launching does not wait for
            // them.
            ProviderInstaller.installIfNeededAsync(this, new ProviderInstaller.ProviderInstallListener() {
                @Override
                public void onProviderInstalled() {
                    Log.e("SSLFix", "New security provider installed.");
                }

                @Override
                public void onProviderInstallFailed(int errorCode, Intent recoveryIntent) {
                    Log.e("SSLFix", "New security provider install failed." + errorCode);
                }
            });
        } catch (Exception e) {
            Log.e("SSLFix", "Unknown issue trying to install a new security provider", e);
        }
    }

    /**
     * A maintenance value of "1" shows an exit alert and stops here. A device match of 0 signs out
     * (logout opens sign-in) and stops here. A version match of 0 shows an update alert and stops here.
     */
    void CheckUpdateData(AppDetail result) {
        if (result != null && result.getData() != null) {
            if (result.getData().getMaintenance().equals("1")) {
                Toast.makeText(this, getResources().getString(R.string.app_is_under_maintenance), Toast.LENGTH_LONG).show();
                ShowAlert(getResources().getString(R.string.maintenance_break), getResources().getString(R.string.app_is_under_maintenance_try_again), 0);
                return;
            }
            int dm= result.getData().getDevicematch();
            if ( dm ==0) {
                logout();

                Toast.makeText(this, getResources().getString(R.string.id_has_been_logged_into_another_device), Toast.LENGTH_SHORT).show();
                return;
            }
            // A version match that does not parse as an integer is ignored and treated as up to
            // date.
            try {
                int vMatch = Integer.parseInt(result.getData().getVersionmatch());
                if (vMatch == 0) {
                    Toast.makeText(this, getResources().getString(R.string.please_update_the_application), Toast.LENGTH_LONG).show();
                    ShowAlert(getResources().getString(R.string.update_required), getResources().getString(R.string.update_to_latest_version), 1);
                    return;
                }
            } catch (Exception e) {
            }
            // Reached only when all three checks pass. A null result or missing data skips this
            // reset and goes straight to launching.
            loginManager.setIsTokenChanged(false);
        }
        LaunchNextActivity();
    }

    /**
     * Clears stored login and dashboard data, and deletes each entry directly inside the save
     * directory without walking subfolders. It then removes and deletes everything in Appx.fetch.
     * After 500 ms it opens SignInActivity with CLEAR_TOP and finishes.
     */
    public void logout() {
        loginManager.ClearSharedPrefs();
        dashboardViewModel.clearData();
        File dir = new File(AppUtil.getSaveDir());
        if (dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (int i = 0; i < children.length; i++) {
                    new File(dir, children[i]).delete();
                }
            }
        }
        Handler handler = new Handler();
        Appx.fetch.removeAll();
        Appx.fetch.deleteAll();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, SignInActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        }, 500);
    }

    SharedPreferences.Editor editor;

    @SuppressLint("MissingPermission")
    void LaunchNextActivity() {
        // After 50 ms, sessions are recorded and the next screen is chosen on the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!loginManager.isLoggedOut()) {
                    // A previous session is closed only when both timestamps are stored. Example:
                    // start 1000000 and end 1065000 ms give 65000 ms, posted as "65".
                    // Long.parseLong throws if either value is not numeric.
                    if (sharedpreferences.getString("USER_END_SESSION", null) != null && sharedpreferences.getString("USER_START_SESSION", null) != null) {
                        long endSession = Long.parseLong(sharedpreferences.getString("USER_END_SESSION", "0"));
                        long startSession = Long.parseLong(sharedpreferences.getString("USER_START_SESSION", "0"));
                        String totalSession = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(endSession - startSession));
                        Log.e(TAG, "run: Existing User Session starting at " + sharedpreferences.getString("USER_START_SESSION", "0")
                                + "\n Ending at " + sharedpreferences.getString("USER_END_SESSION", "0")
                                + "\n Total Duration is " + totalSession);
                        userSessionViewModel.postUserSession(totalSession);

                        // Only the start is overwritten; the stored end value remains until
                        // something else replaces it.
                        editor.putString("USER_START_SESSION", String.valueOf(System.currentTimeMillis()));
                        Log.e(TAG, "run: Starting new session for existing user at " + String.valueOf(System.currentTimeMillis()));
                    } else {
                        editor.putString("USER_START_SESSION", String.valueOf(System.currentTimeMillis()));
                        Log.e(TAG, "run: No End Session. Starting new session at " + System.currentTimeMillis());
                    }
                    // commit writes synchronously, so the new start time is saved before the next
                    // activity opens.
                    editor.commit();
                    Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(mainIntent);
                } else {
                    // A logged-out user gets a fresh start time, and no previous duration is
                    // posted.
                    editor.putString("USER_START_SESSION", String.valueOf(System.currentTimeMillis()));
                    Log.e(TAG, "run: New User Session Starting at " + String.valueOf(System.currentTimeMillis()));
                    editor.commit();
                    Intent signinIntent = new Intent(SplashActivity.this, SignInActivity.class);
                    startActivity(signinIntent);
                }
                finish();
            }
        }, 50);

    }

    void ShowAlert(String title, String message, int type) {
        // Type 0 shows an Exit button that just finishes. Any other type shows Update, which opens
        // the store listing and then finishes.
        String btn_message = type == 0 ? getResources().getString(R.string.exit) : getResources().getString(R.string.update);
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(title).setMessage(message).setPositiveButton(btn_message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (type == 0) {
                    finish();
                } else {
                    AppUtil.OpenPlayStore(SplashActivity.this);
                    finish();
                }
            }
        });
        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
    }
}
