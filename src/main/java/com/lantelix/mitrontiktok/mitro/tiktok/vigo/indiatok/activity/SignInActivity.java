/*
 * Checks the two fields for emptiness and the device for an active network, then posts the
 * credentials with the stored Firebase token and device id through Retrofit. A non-cancelable
 * progress dialog blocks the screen until a callback dismisses it. Success is decided by the
 * body's own error field: 200 writes the account into LoginManager, starts MainActivity and
 * finishes. Any other result shows a toast and leaves the form in place for another try.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.SignInResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.RetrofitClient;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.AppUtil;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Signs in with an email or phone and a password. On success the returned account is stored in
 * LoginManager and MainActivity opens; links lead to sign-up and to the password reset.
 */
public class SignInActivity extends CustomAppCompatActivity {

    EditText emailId;
    EditText password;
    Button signIn;
    TextView signUp;
    TextView forgotPassword;
    /**
     * Created in onCreate before any click can reach signInFunc. That method reads the Firebase
     * token from it and, on success, writes the account into it.
     */
    private LoginManager loginManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_sign_in);
        loginManager = new LoginManager(this);
        emailId = findViewById(R.id.sign_in_email);
        password = findViewById(R.id.sign_in_password);
        signIn = findViewById(R.id.sign_in);
        signUp = findViewById(R.id.sign_up_link);
        forgotPassword = findViewById(R.id.forgot_password_link);
        signIn.setOnClickListener(v -> {
            // The email is trimmed so surrounding spaces don't count. The password is taken
            // exactly as typed, so a password of only spaces passes the empty check and is sent
            // unchanged.
            String email = emailId.getText().toString().trim();
            String pass = password.getText().toString();
            if (email.isEmpty() || pass.isEmpty()) {
                Toast.makeText(this, getResources().getString(R.string.please_enter_email_and_password), Toast.LENGTH_SHORT).show();
            } else {
                signInFunc(email, pass);
            }
        });
        signUp.setOnClickListener(v -> startActivity(new Intent(this, SignUpActivity.class)));
        forgotPassword.setOnClickListener(v -> startActivity(new Intent(this, ForgotPassword.class)));
    }

    private void signInFunc(String email, String pass) {
        // A null active network means no connection at all. A connected but unusable network still
        // goes ahead and ends in onFailure.
        ConnectivityManager connec = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (connec.getActiveNetworkInfo() == null) {
            Toast.makeText(this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
            return;
        }
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getResources().getString(R.string.please_wait_));
        progressDialog.setMessage(getResources().getString(R.string.signing_in));
        // Not cancelable, so the user cannot dismiss it and send a second sign-in while one is
        // running. Both callbacks dismiss it first.
        progressDialog.setCancelable(false);
        progressDialog.show();
        RetrofitClient.getInstance()
                .getApi()
                .postLogin(email, pass, loginManager.getFireBaseToken(), AppUtil.getDeviceId(this))
                .enqueue(new Callback<SignInResponse>() {
                    @Override
                    public void onResponse(Call<SignInResponse> call, Response<SignInResponse> response) {
                        progressDialog.dismiss();
                        // A non-2xx HTTP status and a missing body both get the generic toast;
                        // only a parsed body reaches the error-code check.
                        if (!response.isSuccessful() || response.body() == null) {
                            Toast.makeText(SignInActivity.this, getResources().getString(R.string.no_response_from_server_try_again_later), Toast.LENGTH_SHORT).show();
                        } else if (response.body().getError() == 200) {
                            SignInResponse signInResponse = response.body();
                            loginManager.SetLoginStatus(false);
                            // Token, id, email, name, phone and username are all copied from
                            // getData() before MainActivity is started.
                            loginManager.settoken(signInResponse.getData().getToken());
                            loginManager.setuserid(signInResponse.getData().getId());
                            loginManager.setEmailid(signInResponse.getData().getEmail());
                            loginManager.setname(signInResponse.getData().getName());
                            loginManager.setNumber(signInResponse.getData().getPhone());
                            loginManager.setusername(signInResponse.getData().getUsername());
                            Intent intent = new Intent(SignInActivity.this, MainActivity.class);
                            // Marks the launch of MainActivity as coming from sign-in.
                            intent.putExtra("Login", true);
                            startActivity(intent);
                            // Finishing removes sign-in from the back stack, so Back from
                            // MainActivity does not return here.
                            finish();
                        } else {
                            Toast.makeText(SignInActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<SignInResponse> call, Throwable t) {
                        progressDialog.dismiss();
                        // Reached when the request cannot complete or its body cannot be
                        // converted. It gets a longer toast than the other errors.
                        Toast.makeText(SignInActivity.this, getResources().getString(R.string.server_response_failed), Toast.LENGTH_LONG).show();
                    }
                });
    }
}
