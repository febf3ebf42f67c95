package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.SignInResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.RetrofitClient;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.AppUtil;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * What the main-screen tests share: a seeded user signed in through the server the way SignInActivity
 * stores it, and finding a shown text on a screen.
 */
public final class MainScreenSupport {

    private MainScreenSupport() {
    }

    /**
     * Signs in through post/login and stores the account as SignInActivity does; the language screen counts as seen.
     * Also forgets the view-model factory that lifecycle keeps in a static field: it holds the Application it was first
     * made with, so in a later test the view models would read and write the previous test's preferences.
     */
    public static LoginManager signIn(String email, String password) throws Exception {
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        SignInResponse r = RetrofitClient.getInstance().getApi().postLogin(email, password, "", "").execute().body();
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
    public static TextView findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view showing text, or its nearest clickable parent, as a tap would. */
    public static void tap(View root, String text) {
        View v = findText(root, text);
        if (v == null) {
            throw new AssertionError("nothing shows \"" + text + "\"");
        }
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }
}
