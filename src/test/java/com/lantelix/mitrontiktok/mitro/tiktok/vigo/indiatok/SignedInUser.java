package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.constant.Constants;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.robolectric.RuntimeEnvironment;

/** A seeded user signed in against the server stand-in, stored the way SignInActivity stores it; and view lookups. */
public final class SignedInUser {

    private SignedInUser() {
    }

    /**
     * Lifecycle keeps one AndroidViewModelFactory for the process, holding the first test's Application; each test
     * has its own, so the factory is dropped and the next one made for this test's Application.
     */
    public static void freshViewModels() throws Exception {
        java.lang.reflect.Field f = androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        f.setAccessible(true);
        f.set(null, null);
    }

    public static void signIn(String email, String password) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Constants.BASE_URL + "post/login").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("email=" + email + "&password=" + password + "&devicetoken=&mydeviceid=test")
                    .getBytes(StandardCharsets.UTF_8));
        }
        JsonObject data;
        try (InputStream in = c.getInputStream()) {
            data = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("data");
        }
        LoginManager loginManager = new LoginManager(RuntimeEnvironment.getApplication());
        loginManager.SetLoginStatus(false);
        loginManager.settoken(data.get("token").getAsString());
        loginManager.setuserid(data.get("id").getAsString());
        loginManager.setEmailid(data.get("email").getAsString());
        loginManager.setname(data.get("name").getAsString());
    }

    /** The first shown view under root whose text is text, or null. */
    public static TextView withText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView found = withText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view showing text, or the nearest clickable view holding it. */
    public static void tap(View root, String text) {
        View v = withText(root, text);
        if (v == null) {
            throw new AssertionError("nothing shows \"" + text + "\"");
        }
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }
}
