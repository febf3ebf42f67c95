package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.Field;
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
}
