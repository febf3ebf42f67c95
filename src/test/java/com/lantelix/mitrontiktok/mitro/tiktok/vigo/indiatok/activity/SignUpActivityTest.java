/*
 * Covers sign-up and phone verification against a fresh server. The first test fills the sign-up
 * form and follows the started intent to the OTP screen. It then enters the OTP the server last
 * issued for the email and expects a stored session, the main screen and one notification. The
 * other tests build the OTP screen directly with verifyScreen to check a wrong code and the skip
 * button, both of which leave the user signed out.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.AppTestSupport;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.RetrofitClient;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {

    /**
     * The one email used by every test, so the OTP lookup and the Email extra refer to the same
     * account.
     */
    private static final String EMAIL = "meera@example.com";

    @Before
    public void setUp() {
        AppTestSupport.freshServer();
        AccountTestSupport.deviceId();
    }

    @Test
    public void signUpThenServerOtpSignsInAndOpensMain() {
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        type(signUp, R.id.sign_up_name, "Meera Das");
        type(signUp, R.id.sign_up_username, "meera");
        type(signUp, R.id.sign_up_email, EMAIL);
        type(signUp, R.id.sign_up_phone, "9000000001");
        type(signUp, R.id.sign_up_state, "Goa");
        type(signUp, R.id.sign_up_password, "meera123");
        signUp.findViewById(R.id.sign_up).performClick();
        Intent verify = AccountTestSupport.nextStarted();
        assertEquals(VerifyPhoneNumberActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals(EMAIL, verify.getStringExtra("Email"));

        VerifyPhoneNumberActivity otpScreen = Robolectric.buildActivity(VerifyPhoneNumberActivity.class, verify).setup().get();
        // lastOtp reads the code the server issued for this email, so the test enters the real
        // code.
        type(otpScreen, R.id.otp, AppTestSupport.lastOtp(EMAIL));
        otpScreen.findViewById(R.id.verify_otp).performClick();
        Intent main = AccountTestSupport.nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("Login", false));
        LoginManager login = new LoginManager(otpScreen);
        assertFalse(login.isLoggedOut());
        assertEquals(EMAIL, login.getEmailid());
        assertEquals("Meera Das", login.getname());
        assertFalse(login.gettoken().isEmpty());
        NotificationManager nm = (NotificationManager) otpScreen.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification must be posted after a verified sign-up.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
    }

    @Test
    public void wrongOtpIsRefused() throws Exception {
        // The account is created through the API instead of the form, so an OTP exists for EMAIL
        // before the screen opens.
        RetrofitClient.getInstance().getApi().postSignUp(EMAIL, "meera123", "9000000001", "Meera Das", "meera", "Goa", "",
                AccountTestSupport.THIS_DEVICE).execute();
        String otp = AppTestSupport.lastOtp(EMAIL);
        assertNotNull(otp);
        VerifyPhoneNumberActivity otpScreen = verifyScreen();
        // Picks a code sure to differ from the real one: if the issued OTP is 000000 it types
        // 111111, otherwise 000000.
        type(otpScreen, R.id.otp, otp.equals("000000") ? "111111" : "000000");
        otpScreen.findViewById(R.id.verify_otp).performClick();
        String incorrect = otpScreen.getString(R.string.incorrect_otp);
        AppTestSupport.waitUntil(() -> incorrect.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // A refused code starts nothing and stores no session.
        assertTrue(new LoginManager(otpScreen).isLoggedOut());
    }

    @Test
    public void skipOpensMainSignedOut() {
        VerifyPhoneNumberActivity otpScreen = verifyScreen();
        // No sign-up runs in this test, so skip is pressed with no OTP issued.
        otpScreen.findViewById(R.id.skip).performClick();
        Intent main = AccountTestSupport.nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("Login", false));
        // Skip must finish the OTP screen as well as open main, and it must leave the user signed
        // out.
        assertTrue(otpScreen.isFinishing());
        assertTrue(new LoginManager(otpScreen).isLoggedOut());
    }

    /**
     * Opens the OTP screen as sign-up does, with only the Email extra.
     */
    private static VerifyPhoneNumberActivity verifyScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifyPhoneNumberActivity.class).putExtra("Email", EMAIL);
        return Robolectric.buildActivity(VerifyPhoneNumberActivity.class, intent).setup().get();
    }

    /**
     * Casts to EditText, so id must name an EditText on the screen.
     */
    private static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }
}
