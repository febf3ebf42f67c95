/*
 * Tests for the profile settings of MainActivity on a fixed 360 by 640 dp xhdpi screen. setUp
 * resets the server, signs in, opens the menu and then the profile item, and type fills an
 * EditText by id. The first test changes the name, the phone and the password, and checks them
 * through LoginManager, the server log and a fresh login. The other two check that a blank name
 * and a wrong current password are refused.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.AppTestSupport;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity.MainActivity;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.SignInResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.RetrofitClient;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GeneralFragmentTest {

    private LoginManager loginManager;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshServer();
        loginManager = AppTestSupport.signIn("asha@example.com", "asha1234");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The menu has to be opened before nav_profile is clicked, and the 200 ms idle lets the
        // profile screen appear.
        main.findViewById(R.id.bar_menu).performClick();
        main.findViewById(R.id.nav_profile).performClick();
        AppTestSupport.idle(200);
    }

    private void type(int id, String text) {
        ((EditText) main.findViewById(id)).setText(text);
    }

    @Test
    public void settingsChangeNamePhoneAndPassword() throws Exception {
        type(R.id.general_name, "Asha Rao");
        main.findViewById(R.id.general_save_name).performClick();
        // The save is asynchronous, so the test polls the stored name instead of checking right
        // after the click.
        AppTestSupport.waitUntil(() -> "Asha Rao".equals(loginManager.getname()));
        assertTrue(AppServer.log().contains("[server] name of user 1 is now Asha Rao"));

        type(R.id.general_phone, "9000000001");
        main.findViewById(R.id.general_save_phone).performClick();
        AppTestSupport.waitUntil(() -> "9000000001".equals(loginManager.getnumber()));

        type(R.id.general_current_password, "asha1234");
        type(R.id.general_new_password, "asha5678");
        type(R.id.general_confirm_password, "asha5678");
        main.findViewById(R.id.general_change_password).performClick();
        AppTestSupport.waitUntil(() -> "Password changed".equals(ShadowToast.getTextOfLatestToast()));
        // Logging in with the new phone number and the new password checks both changes on the
        // server. An error value of 200 marks a successful login in this API's response.
        SignInResponse again = RetrofitClient.getInstance().getApi().postLogin("9000000001", "asha5678", "", "").execute().body();
        assertEquals(200, again.getError());
        assertEquals("Asha Rao", again.getData().getName());
    }

    @Test
    public void anEmptyNameIsRefused() {
        // The field holds only two spaces, so it must be trimmed before the emptiness check to be
        // refused.
        type(R.id.general_name, "  ");
        main.findViewById(R.id.general_save_name).performClick();
        AppTestSupport.idle(300);

        assertEquals("Name cannot be empty", ShadowToast.getTextOfLatestToast());
        // The stored name keeps its original value, and the server log records no name change for
        // user 1.
        assertEquals("Asha Verma", loginManager.getname());
        assertFalse(AppServer.log().toString().contains("name of user 1"));
    }

    @Test
    public void aWrongCurrentPasswordChangesNothing() throws Exception {
        type(R.id.general_current_password, "wrong");
        type(R.id.general_new_password, "asha5678");
        type(R.id.general_confirm_password, "asha5678");
        main.findViewById(R.id.general_change_password).performClick();
        AppTestSupport.waitUntil(() -> "Current password is incorrect".equals(ShadowToast.getTextOfLatestToast()));

        // The old email and password still log in with 200, so the refused change left the
        // password as it was.
        assertEquals(200, RetrofitClient.getInstance().getApi().postLogin("asha@example.com", "asha1234", "", "").execute().body().getError());
    }
}
