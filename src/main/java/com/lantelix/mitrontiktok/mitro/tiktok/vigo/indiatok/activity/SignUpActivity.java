/*
 * Checks part of a six-field form, then posts all six values with the stored Firebase token and
 * device id. A non-cancelable progress dialog covers the wait. An error field of 200 in the body
 * moves on to VerifyPhoneNumberActivity and closes this form. An HTTP failure, empty body, other
 * code or network failure shows a toast and keeps the form filled for correction.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.SignUpResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.RetrofitClient;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.AppUtil;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Creates an account. The server sends an OTP, and VerifyPhoneNumberActivity checks it for the
 * email passed in the "Email" extra.
 */
public class SignUpActivity extends CustomAppCompatActivity {

    EditText name;
    EditText userName;
    EditText emailId;
    EditText phone;
    EditText state;
    EditText password;
    Button signUp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_sign_up);
        name = findViewById(R.id.sign_up_name);
        userName = findViewById(R.id.sign_up_username);
        emailId = findViewById(R.id.sign_up_email);
        phone = findViewById(R.id.sign_up_phone);
        state = findViewById(R.id.sign_up_state);
        password = findViewById(R.id.sign_up_password);
        signUp = findViewById(R.id.sign_up);
        // The back control only finishes the form, discarding anything typed.
        findViewById(R.id.sign_up_back).setOnClickListener(v -> finish());
        signUp.setOnClickListener(v -> {
            // Name, email and phone are checked after trimming, so all-space input counts as
            // empty. The password is checked untrimmed. Username and state are not checked and may
            // be sent blank.
            if (name.getText().toString().trim().isEmpty() || emailId.getText().toString().trim().isEmpty()
                    || phone.getText().toString().trim().isEmpty() || password.getText().toString().isEmpty()) {
                Toast.makeText(this, getResources().getString(R.string.please_fill_all_fields), Toast.LENGTH_SHORT).show();
            } else {
                signUpFunc();
            }
        });
    }

    private void signUpFunc() {
        // Only a missing active network is caught here; a connected but failing network ends in
        // onFailure.
        ConnectivityManager connec = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (connec.getActiveNetworkInfo() == null) {
            Toast.makeText(this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
            return;
        }
        // Read once before the request, so the same trimmed address that is sent is the one passed
        // to verification.
        final String email = emailId.getText().toString().trim();
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getResources().getString(R.string.please_wait_));
        progressDialog.setMessage(getResources().getString(R.string.sending_otp));
        // Not cancelable, so a second sign-up cannot be sent while the first is in flight.
        progressDialog.setCancelable(false);
        progressDialog.show();
        RetrofitClient.getInstance()
                .getApi()
                .postSignUp(email, password.getText().toString(), phone.getText().toString().trim(),
                        name.getText().toString().trim(), userName.getText().toString().trim(),
                        state.getText().toString().trim(), new LoginManager(this).getFireBaseToken(),
                        AppUtil.getDeviceId(this))
                .enqueue(new Callback<SignUpResponse>() {
                    @Override
                    public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                        progressDialog.dismiss();
                        // A non-2xx status or a missing body gives the generic toast before the
                        // error field is looked at.
                        if (!response.isSuccessful() || response.body() == null) {
                            Toast.makeText(SignUpActivity.this, getResources().getString(R.string.no_response_from_server_try_again_later), Toast.LENGTH_SHORT).show();
                        } else if (response.body().getError() == 200) {
                            Intent intent = new Intent(SignUpActivity.this, VerifyPhoneNumberActivity.class);
                            intent.putExtra("Email", email);
                            startActivity(intent);
                            // Finishing means Back from verification does not reopen this form.
                            finish();
                        } else {
                            Toast.makeText(SignUpActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<SignUpResponse> call, Throwable t) {
                        progressDialog.dismiss();
                        // Network errors and bodies that cannot be converted land here, with a
                        // longer toast.
                        Toast.makeText(SignUpActivity.this, getResources().getString(R.string.server_response_failed), Toast.LENGTH_LONG).show();
                    }
                });
    }
}
