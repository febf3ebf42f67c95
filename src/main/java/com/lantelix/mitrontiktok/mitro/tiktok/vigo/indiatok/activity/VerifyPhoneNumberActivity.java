/*
 * Checks a one-time code typed by the user against the server, for the email passed in the
 * launching intent. On success it stores the returned account details and opens MainActivity. The
 * verify button rejects an empty field locally; otherwise verifyOTPFunc checks for a network,
 * shows a blocking progress dialog, and sends the email and code. Every callback path dismisses
 * that dialog. Skip bypasses verification and reaches MainActivity through the same
 * moveToNextActivity that success uses.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.SignUpResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.db.sqlite.TinyDb;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.RetrofitClient;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.AppUtil;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerifyPhoneNumberActivity extends CustomAppCompatActivity {

    Button verifyOTP ;
    TextView skip ;
    EditText otp ;
    private LoginManager loginManager ;
    /**
     * Read once from the "Email" intent extra in onCreate and sent with every verification request
     * from this screen.
     */
    private String userEmail ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_verify_phone_number);
        userEmail = getIntent().getStringExtra("Email");
        loginManager = new LoginManager(this);
        verifyOTP = findViewById(R.id.verify_otp);
        skip = findViewById(R.id.skip);
        otp = findViewById(R.id.otp);
        // The back layout closes this screen without verifying or storing anything.
        findViewById(R.id.verify_pass_back_Layout).setOnClickListener(view -> finish());
        verifyOTP.setOnClickListener(v-> {
            String otpCode = otp.getText().toString();
            // Only an empty string is rejected here; any other text, including a lone space, is
            // sent to the server.
            if (otpCode.isEmpty()) {
                Toast.makeText(VerifyPhoneNumberActivity.this,
                        getResources().getString(R.string.please_enter_otp_you_received),
                        Toast.LENGTH_SHORT)
                        .show();
            } else {
                verifyOTPFunc(otpCode);
            }
        });
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moveToNextActivity();
            }
        });
    }

    /**
     * Returns true whenever the system reports an active network; it does not check that the
     * server can be reached.
     */
    private Boolean isInternet() {
        ConnectivityManager connec =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return connec.getActiveNetworkInfo() != null;
    }

    private void verifyOTPFunc(String otp) {
        if (isInternet()) {
            // setCancelable(false) stops back presses from dismissing the dialog, so it stays
            // until one of the callback branches below dismisses it.
            final ProgressDialog progressDialog = new ProgressDialog(VerifyPhoneNumberActivity.this);
            progressDialog.setTitle(getResources().getString(R.string.please_wait_));
            progressDialog.setMessage(getResources().getString(R.string.verifying_otp));
            progressDialog.setCancelable(false);
            progressDialog.show();
            RetrofitClient.getInstance()
                    .getApi()
                    .verifySignUp(userEmail, otp)
                    .enqueue(new Callback<SignUpResponse>() {
                        @Override
                        public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                            if (response.isSuccessful()) {
                                // An HTTP success is not enough: the body's error field must equal
                                // 200. Any other value is reported to the user as an incorrect
                                // code.
                                if (response.body().getError() == 200) {
                                    progressDialog.dismiss();
                                    SignUpResponse signUpResponse = response.body();
                                    AppUtil.CreateNotification(VerifyPhoneNumberActivity.this,
                                            "Welcome to Sampleapp",
                                            "Sampleapp parivaar mein aapka swagat hai");
                                    // The token, id, email, name, phone and username from the
                                    // response are saved in LoginManager, where other screens read
                                    // them; TimeTableActivity, for example, sends the id and token
                                    // as headers.
                                    loginManager.SetLoginStatus(false);
                                    loginManager.settoken(signUpResponse.getData().getToken());
                                    loginManager.setuserid(signUpResponse.getData().getId());
                                    loginManager.setEmailid(signUpResponse.getData().getEmail());
                                    loginManager.setname(signUpResponse.getData().getName());
                                    loginManager.setNumber(signUpResponse.getData().getPhone());
                                    loginManager.setusername(signUpResponse.getData().getUsername());
                                    // Removes every stored TinyDb entry after a successful
                                    // verification and before MainActivity opens.
                                    TinyDb tinyDb = new TinyDb(VerifyPhoneNumberActivity.this);
                                    tinyDb.deleteAll();
                                    moveToNextActivity();
                                } else {
                                    progressDialog.dismiss();
                                    Toast.makeText(VerifyPhoneNumberActivity.this,
                                            getResources().getString(R.string.incorrect_otp),
                                            Toast.LENGTH_SHORT)
                                            .show();

                                }
                            } else {
                                // A non-2xx HTTP status means the server answered without a usable
                                // result; the user is told to try again later.
                                progressDialog.dismiss();
                                Toast.makeText(VerifyPhoneNumberActivity.this,
                                        getResources().getString(R.string.no_response_from_server_try_again_later),
                                        Toast.LENGTH_SHORT)
                                        .show();

                            }
                        }

                        @Override
                        public void onFailure(Call<SignUpResponse> call, Throwable t) {
                            progressDialog.dismiss();
                            Toast.makeText(VerifyPhoneNumberActivity.this,
                                    getResources().getString(R.string.server_response_failed),
                                    Toast.LENGTH_LONG).show();
                        }
                    });
        } else {
            Toast.makeText(this,
                    getResources().getString(R.string.no_internet_connection),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Used by both skip and successful verification, so MainActivity receives "Login" set to true
     * either way. finish removes this screen, so back does not return to it.
     */
    public void moveToNextActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("Login", true);
        startActivity(intent);
        finish();
    }

}
