package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.SignInResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.RetrofitClient;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;

/** What the reading and doubt tests share: a signed-in user and list rows. */
public final class ReadingTestSupport {

    private ReadingTestSupport() {
    }

    /**
     * Signs the seed's asha in through the server and keeps the session as SignInActivity does. The
     * view-model factory is made again: it keeps the application it was first made with, and each test
     * has its own.
     */
    public static void signIn() {
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
        SignInResponse r;
        try {
            r = RetrofitClient.getInstance().getApi().postLogin("asha@example.com", "asha1234", "", "").execute().body();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        assertEquals(200, r.getError());
        LoginManager loginManager = new LoginManager(RuntimeEnvironment.getApplication());
        loginManager.SetLoginStatus(false);
        loginManager.settoken(r.getData().getToken());
        loginManager.setuserid(r.getData().getId());
        loginManager.setEmailid(r.getData().getEmail());
        loginManager.setname(r.getData().getName());
        loginManager.setNumber(r.getData().getPhone());
        loginManager.setusername(r.getData().getUsername());
    }

    /** The view with that id in the list's row at that position (the list laid out first). */
    public static View row(RecyclerView list, int position, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    public static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }
}
