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

    /** Signs in through post/login and stores the account as SignInActivity does; the network broadcast is sticky, as on a device. */
    public static LoginManager signIn(String email, String password) throws Exception {
        AppTestSupport.freshServer();
        // AndroidViewModelFactory keeps the first test's Application in a static: view models would read its preferences.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        Response<SignInResponse> r = RetrofitClient.getInstance().getApi().postLogin(email, password, "",
                AppUtil.getDeviceId(RuntimeEnvironment.getApplication())).execute();
        assertEquals(200, r.body().getError());
        LoginManager lm = new LoginManager(RuntimeEnvironment.getApplication());
        lm.SetLoginStatus(false);
        lm.settoken(r.body().getData().getToken());
        lm.setuserid(r.body().getData().getId());
        lm.setEmailid(r.body().getData().getEmail());
        lm.setname(r.body().getData().getName());
        lm.setNumber(r.body().getData().getPhone());
        lm.setusername(r.body().getData().getUsername());
        return lm;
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
