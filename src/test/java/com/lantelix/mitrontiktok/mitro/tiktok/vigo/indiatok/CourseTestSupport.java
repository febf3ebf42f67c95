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

/** What the course tests share: tapping in a list row, waiting for a text, the dialog and activity shown last. */
public final class CourseTestSupport {

    private CourseTestSupport() {
    }

    /** Clicks the view showing text in the list row that shows row. */
    public static void tapIn(View root, String row, String text) {
        View v = AppTestSupport.find(root, row);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        AppTestSupport.tap(v, text);
    }

    /** Waits until something under root shows text. */
    public static void waitFor(View root, String text) {
        AppTestSupport.waitUntil(() -> {
            for (RecyclerView list : lists(root)) {
                list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
                list.layout(0, 0, 720, list.getMeasuredHeight());
            }
            return AppTestSupport.find(root, text) != null;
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
