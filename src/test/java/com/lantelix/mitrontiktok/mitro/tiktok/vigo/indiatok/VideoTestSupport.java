package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok;

import static org.junit.Assert.assertEquals;

import android.view.View;
import androidx.lifecycle.ViewModelProvider;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.SignInResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.RetrofitClient;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.AppUtil;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/** What the video tests share: a user signed in against the server the way SignInActivity does it. */
public final class VideoTestSupport {

    private VideoTestSupport() {
    }

    /** A fresh server, then the user signed in (AppTestSupport.signIn). */
    public static LoginManager signIn(String email, String password) {
        AppTestSupport.freshServer();
        return AppTestSupport.signIn(email, password);
    }

    /** The texts of the shown text views under root, depth first. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
