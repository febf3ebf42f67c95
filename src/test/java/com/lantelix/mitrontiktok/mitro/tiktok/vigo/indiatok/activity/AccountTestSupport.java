package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.AppTestSupport;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.SignUpResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.RetrofitClient;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/** What the start and account tests share. */
final class AccountTestSupport {

    /** The ANDROID_ID the tests give this device. */
    static final String THIS_DEVICE = "device-a";

    private AccountTestSupport() {
    }

    /** Gives the device its id, as a real one has. */
    static void deviceId() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, THIS_DEVICE);
    }

    /** Waits for the next activity the app starts and takes it off the list. */
    static Intent nextStarted() {
        AppTestSupport.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Signs in through the server (post/login) from that device; returns the account. */
    static SignUpResponse.Data signInOnServer(String email, String password, String device) throws IOException {
        return RetrofitClient.getInstance().getApi().postLogin(email, password, "", device).execute().body().getData();
    }

    /** Signs in from this device and stores the account the way SignInActivity does. */
    static LoginManager signedIn(String email, String password) throws IOException {
        SignUpResponse.Data d = signInOnServer(email, password, THIS_DEVICE);
        LoginManager m = new LoginManager(RuntimeEnvironment.getApplication());
        m.SetLoginStatus(false);
        m.settoken(d.getToken());
        m.setuserid(d.getId());
        m.setEmailid(d.getEmail());
        m.setname(d.getName());
        m.setNumber(d.getPhone());
        m.setusername(d.getUsername());
        return m;
    }
}
