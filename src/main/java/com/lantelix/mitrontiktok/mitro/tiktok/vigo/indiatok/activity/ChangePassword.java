/*
 * Final screen of the reset flow: takes one non-empty new password and posts it with the email
 * from the "userEmail" extra through RetrofitClient. A non-cancelable progress dialog covers the
 * screen until the call answers; for any response with a body the server's message is shown, and
 * only status 200 sends the user back to SignInActivity and closes this screen.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.UpdateNameResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Last step of the password reset: sets a new password for the account in the "userEmail" extra,
 * then returns to sign-in.
 */
public class ChangePassword extends CustomAppCompatActivity {

    EditText newPassword;
    Button changePassword;
    private String userEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays while the
        // password is typed.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_change_password);
        // If the extra is absent, userEmail stays null and is sent to the call as null.
        userEmail = getIntent().getStringExtra("userEmail");
        newPassword = findViewById(R.id.new_password);
        changePassword = findViewById(R.id.change_password);
        changePassword.setOnClickListener(v -> {
            // Only an empty field is rejected; spaces alone count as input.
            if (newPassword.getText().toString().isEmpty()) {
                Toast.makeText(this, getResources().getString(R.string.please_enter_new_password), Toast.LENGTH_SHORT).show();
            } else {
                changePasswordFunc(newPassword.getText().toString());
            }
        });
    }

    private void changePasswordFunc(String password) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getResources().getString(R.string.please_wait_));
        // Not cancelable, so the user cannot dismiss it and send a second request while one is
        // open.
        progressDialog.setCancelable(false);
        progressDialog.show();
        RetrofitClient.getInstance().getApi().changePassword(userEmail, password).enqueue(new Callback<UpdateNameResponse>() {
            @Override
            public void onResponse(Call<UpdateNameResponse> call, Response<UpdateNameResponse> response) {
                progressDialog.dismiss();
                // An HTTP error or an empty body is reported as no response, before body() is used
                // below.
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(ChangePassword.this, getResources().getString(R.string.no_response_from_server_try_again_later), Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(ChangePassword.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                // Any other status leaves the user on this screen to try again after reading the
                // message.
                if (response.body().getStatus() == 200) {
                    Intent intent = new Intent(ChangePassword.this, SignInActivity.class);
                    // CLEAR_TOP returns to a SignInActivity already in the back stack and removes
                    // the screens above it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<UpdateNameResponse> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(ChangePassword.this, getResources().getString(R.string.server_response_failed), Toast.LENGTH_LONG).show();
            }
        });
    }
}
