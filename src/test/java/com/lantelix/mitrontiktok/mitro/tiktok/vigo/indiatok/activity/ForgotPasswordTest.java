/*
 * Covers the password-reset flow: request a one-time code for an email, enter it, set a new
 * password, then sign in with that password. Each test starts from a fresh server. The first test
 * follows each started intent into the next screen and builds that screen from it. The second test
 * checks that an empty email stops at a prompt without contacting the server.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.AppTestSupport;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    private static final String EMAIL = "rahul@example.com";

    @Before
    public void setUp() {
        AppTestSupport.freshServer();
        AccountTestSupport.deviceId();
    }

    @Test
    public void otpThenNewPasswordThenSignInWithIt() {
        ForgotPassword forgot = Robolectric.buildActivity(ForgotPassword.class).setup().get();
        ((EditText) forgot.findViewById(R.id.forgot_pass_email)).setText(EMAIL);
        forgot.findViewById(R.id.send_otp).performClick();
        // Sending the code completes asynchronously; the code entry layout becomes visible once
        // the server has answered.
        AppTestSupport.waitUntil(() -> forgot.findViewById(R.id.otpLayout).getVisibility() == View.VISIBLE);
        TextView message = forgot.findViewById(R.id.otp_message);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals("An OTP has been sent to " + EMAIL, message.getText().toString());

        ((EditText) forgot.findViewById(R.id.forgot_pass_otp)).setText(AppTestSupport.lastOtp(EMAIL));
        forgot.findViewById(R.id.verify_otp).performClick();
        Intent change = AccountTestSupport.nextStarted();
        assertEquals(ChangePassword.class.getName(), change.getComponent().getClassName());
        // The email is passed on to the change screen in the userEmail extra.
        assertEquals(EMAIL, change.getStringExtra("userEmail"));

        ChangePassword changeScreen = Robolectric.buildActivity(ChangePassword.class, change).setup().get();
        ((EditText) changeScreen.findViewById(R.id.new_password)).setText("rahul5678");
        changeScreen.findViewById(R.id.change_password).performClick();
        Intent signInIntent = AccountTestSupport.nextStarted();
        assertEquals(SignInActivity.class.getName(), signInIntent.getComponent().getClassName());

        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, signInIntent).setup().get();
        ((EditText) signIn.findViewById(R.id.sign_in_email)).setText(EMAIL);
        ((EditText) signIn.findViewById(R.id.sign_in_password)).setText("rahul5678");
        signIn.findViewById(R.id.sign_in).performClick();
        // Reaching the home screen with the new password shows that the change took effect on the
        // server.
        assertEquals(MainActivity.class.getName(), AccountTestSupport.nextStarted().getComponent().getClassName());
    }

    @Test
    public void emptyEmailAsksForItAndSendsNothing() {
        ForgotPassword forgot = Robolectric.buildActivity(ForgotPassword.class).setup().get();
        forgot.findViewById(R.id.send_otp).performClick();
        // Idles so that any request or toast the click queued has a chance to appear before the
        // checks.
        AppTestSupport.idle(300);
        assertEquals(forgot.getString(R.string.please_enter_email_id_phone), ShadowToast.getTextOfLatestToast());
        // The email step stays on screen.
        assertEquals(View.VISIBLE, forgot.findViewById(R.id.checkEmailLayout).getVisibility());
        assertTrue(AppServer.log().isEmpty()); // no OTP sent
        // Nothing was started, so the user stays on this screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
