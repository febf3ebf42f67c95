package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.Field;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.SignInResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.RetrofitClient;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.AppUtil;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.AppServer;

/**
 * What the tests share: the server stand-in with fresh data, and real time passing on the main looper so that its
 * answers (delivered from OkHttp's threads) arrive.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Starts the server stand-in once and puts its seed data back; see also forgetViewModelFactory. */
    public static void freshServer() {
        AppServer.start();
        AppServer.reset();
        forgetViewModelFactory();
    }

    /**
     * ViewModelProviders keeps the first Application it is given in a static factory. Robolectric makes a new
     * Application for each test, so without this a later test's AndroidViewModels would work on an earlier test's
     * Application (its preferences, its signed-in user).
     */
    private static void forgetViewModelFactory() {
        try {
            Field instance = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds, for at most ten seconds of real time. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            idle(50);
        }
    }

    /** Lets the given real time pass while the main looper runs its tasks, delayed ones included. */
    public static void idle(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The newest OTP the server logged for that email or phone, or null. */
    public static String lastOtp(String who) {
        Pattern p = Pattern.compile("OTP for " + Pattern.quote(who) + ": (\\d+)");
        String otp = null;
        List<String> log = AppServer.log();
        for (String line : log) {
            Matcher m = p.matcher(line);
            if (m.find()) {
                otp = m.group(1);
            }
        }
        return otp;
    }

    /**
     * Signs a seeded user in through post/login from this device and stores the account as SignInActivity does;
     * the language screen of the first launch counts as seen.
     */
    public static LoginManager signIn(String email, String password) {
        SignInResponse r;
        try {
            r = RetrofitClient.getInstance().getApi().postLogin(email, password, "",
                    AppUtil.getDeviceId(RuntimeEnvironment.getApplication())).execute().body();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        if (r == null || r.getError() != 200) {
            throw new AssertionError("sign-in of " + email + " refused");
        }
        LoginManager loginManager = new LoginManager(RuntimeEnvironment.getApplication());
        loginManager.SetLoginStatus(false);
        loginManager.settoken(r.getData().getToken());
        loginManager.setuserid(r.getData().getId());
        loginManager.setEmailid(r.getData().getEmail());
        loginManager.setname(r.getData().getName());
        loginManager.setNumber(r.getData().getPhone());
        loginManager.setusername(r.getData().getUsername());
        AppUtil.getAppPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("IS_FIRST_TIME_LAUNCH", true).commit();
        return loginManager;
    }

    /** The shown TextView under root whose text is exactly text, or null. */
    public static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view showing text, or its nearest clickable parent, as a tap would. */
    public static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("nothing shows \"" + text + "\"");
        }
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle(50);
    }
}
