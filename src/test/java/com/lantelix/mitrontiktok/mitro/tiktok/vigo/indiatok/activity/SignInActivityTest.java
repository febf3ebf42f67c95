/*
 * Signs in through the sign-in form against a fresh server with a known device id, first with a
 * wrong password and then with the right one.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.AppTestSupport;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.freshServer();
        // deviceId fixes the device id, so the server log line checked at the end can name
        // THIS_DEVICE.
        AccountTestSupport.deviceId();
    }

    @Test
    public void wrongPasswordIsRefusedRightOneOpensMain() {
        SignInActivity screen = Robolectric.buildActivity(SignInActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.sign_in_email)).setText("asha@example.com");
        ((EditText) screen.findViewById(R.id.sign_in_password)).setText("asha9999");
        screen.findViewById(R.id.sign_in).performClick();
        AppTestSupport.waitUntil(() -> "Incorrect email/phone or password".equals(ShadowToast.getTextOfLatestToast()));
        // A refused sign-in has started no activity, so the screen stays in place for the second
        // try.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        ((EditText) screen.findViewById(R.id.sign_in_password)).setText("asha1234");
        screen.findViewById(R.id.sign_in).performClick();
        Intent main = AccountTestSupport.nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("Login", false));
        // LoginManager reads the stored session. User id "1" and the token must match the first
        // user in the server's data, which shows the app stored what the server issued.
        LoginManager login = new LoginManager(screen);
        assertFalse(login.isLoggedOut());
        assertEquals("1", login.getuserid());
        assertEquals(login.gettoken(), AppServer.withData(d ->
                d.getAsJsonArray("users").get(0).getAsJsonObject().get("token").getAsString()));
        // The server must have logged this device with the sign-in.
        assertTrue(AppServer.log().contains("[server] signed in user 1 on device " + AccountTestSupport.THIS_DEVICE));
    }
}
