package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.SignInResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.RetrofitClient;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import server.AppServer;

/** What the course tests share: a signed-in user, finding shown texts, the activity started last. */
public final class CourseTestSupport {

    private CourseTestSupport() {
    }

    /**
     * Signs in against the server stand-in and stores the user as SignInActivity does. The view-model
     * factory is made again: it keeps the application of the test that made it first.
     */
    public static void signIn(String email, String password) throws Exception {
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
        SignInResponse r = RetrofitClient.getInstance().getApi().postLogin(email, password, "", "").execute().body();
        LoginManager loginManager = new LoginManager(RuntimeEnvironment.getApplication());
        loginManager.SetLoginStatus(false);
        loginManager.settoken(r.getData().getToken());
        loginManager.setuserid(r.getData().getId());
        loginManager.setEmailid(r.getData().getEmail());
        loginManager.setname(r.getData().getName());
        loginManager.setNumber(r.getData().getPhone());
    }

    /** The shown view under root whose text is exactly text, or null. */
    public static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Clicks the view showing text, or its nearest clickable parent. */
    public static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("nothing shows " + text);
        }
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        AppTestSupport.idle(50);
    }

    /** Clicks the view showing text in the list row that shows row. */
    public static void tapIn(View root, String row, String text) {
        View v = find(root, row);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        tap(v, text);
    }

    /** Waits until something under root shows text. */
    public static void waitFor(View root, String text) {
        AppTestSupport.waitUntil(() -> {
            for (RecyclerView list : lists(root)) {
                list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
                list.layout(0, 0, 720, list.getMeasuredHeight());
            }
            return find(root, text) != null;
        });
    }

    private static List<RecyclerView> lists(View root) {
        List<RecyclerView> out = new ArrayList<>();
        if (root instanceof RecyclerView) {
            out.add((RecyclerView) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(lists(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    /** The open dialog's root view. */
    public static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d.getWindow().getDecorView() : null;
    }

    /** The class name of the activity started last (and forgets it), or null. */
    public static String started() {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return i == null || i.getComponent() == null ? null : i.getComponent().getClassName();
    }

    /** Server log lines containing part. */
    public static List<String> logged(String part) {
        List<String> out = new ArrayList<>();
        for (String l : AppServer.log()) {
            if (l.contains(part)) {
                out.add(l);
            }
        }
        return out;
    }
}
