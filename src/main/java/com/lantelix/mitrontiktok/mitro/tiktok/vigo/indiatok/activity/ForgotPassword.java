/*
 * Runs a two-step password reset. First, checkEmailForOTP sends the trimmed email or phone to the
 * server to request an OTP; on status 200 it hides the email step (checkEmail) and shows the OTP
 * step (otpLayout). Then verifyOTPFunc sends the same identifier with the entered code; on status
 * 200 it opens ChangePassword with a "userEmail" extra and finishes. Which of the two layouts is
 * visible is the shared state, and the back button uses it to step back from OTP entry to email
 * entry. Both requests check connectivity first, and each outcome dismisses the non-cancelable
 * progress dialog.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.UpdateNameResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPassword extends CustomAppCompatActivity {
    private static final java.lang.String TAG = "ForgotPassword";
    EditText emailId;
    EditText otp;
    Button sendOTP;
    TextView backBtn;
    LinearLayout checkEmail;
    TextView otpMsg;
    LinearLayout otpLayout;
    Button verifyOTP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this screen out of screenshots, screen recordings and recent-apps
        // thumbnails.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_forgot_password);
        emailId=findViewById(R.id.forgot_pass_email);
        sendOTP = findViewById(R.id.send_otp);
        backBtn=findViewById(R.id.forgot_pass_back);
        checkEmail = findViewById(R.id.checkEmailLayout);
        otpMsg = findViewById(R.id.otp_message);
        // The screen starts on the email step, with the server message hidden.
        otpMsg.setVisibility(View.GONE);
        otpLayout = findViewById(R.id.otpLayout);
        checkEmail.setVisibility(View.VISIBLE);
        otpLayout.setVisibility(View.GONE);
        otp=findViewById(R.id.forgot_pass_otp);
        verifyOTP= findViewById(R.id.verify_otp);
        sendOTP.setOnClickListener(v -> {
            // Checks the trimmed text, the same value that is sent.
            if(emailId.getText().toString().trim().isEmpty()){
                Toast.makeText(ForgotPassword.this, getResources().getString(R.string.please_enter_email_id_phone),Toast.LENGTH_SHORT).show();
            }
            else{
                checkEmailForOTP();
            }
        });
        // On the OTP step, back returns to email entry. On the email step, it leaves the activity.
        backBtn.setOnClickListener(v -> {
            if(otpLayout.getVisibility() == View.VISIBLE){
                otpLayout.setVisibility(View.GONE);
                checkEmail.setVisibility(View.VISIBLE);
            }
            else {
                onBackPressed();
            }
        });
        verifyOTP.setOnClickListener(v -> {
            // The code is not trimmed, so a whitespace-only entry passes the empty check and is
            // sent as typed.
            String otpCode = otp.getText().toString();
            if(otpCode.isEmpty()){
                Toast.makeText(ForgotPassword.this,  getResources().getString(R.string.otp_message_email_phone),Toast.LENGTH_SHORT).show();
            }
            else{
                verifyOTPFunc(otpCode);
            }
        });
    }

    private void verifyOTPFunc(String otpCode) {
        otpMsg.setVisibility(View.GONE);
        if (isInternet()) {
            // The email field is only hidden on the OTP step, so it still holds the identifier the
            // OTP was requested for.
            final String userEmail = emailId.getText().toString().trim();
            final ProgressDialog progressDialog = new ProgressDialog(ForgotPassword.this);
            progressDialog.setTitle(getResources().getString(R.string.please_wait_));
            progressDialog.setMessage(getResources().getString(R.string.verifying_otp));
            progressDialog.setCancelable(false);
            progressDialog.show();
            Call<UpdateNameResponse> call = RetrofitClient.getInstance().getApi().verifyOTP(userEmail, otpCode);
            call.enqueue(new Callback<UpdateNameResponse>() {
                @Override
                public void onResponse(Call<UpdateNameResponse> call, Response<UpdateNameResponse> response) {
                    if (response.isSuccessful()) {
                        // An HTTP success alone is not enough: the reset continues only when the
                        // body's status is 200.
                        if (response.body().getStatus() == 200) {
                            progressDialog.dismiss();
                            Intent intent = new Intent(getBaseContext(),ChangePassword.class);
                            // ChangePassword receives the identifier under "userEmail". Because
                            // this activity finishes, back from there will not return to the OTP
                            // form.
                            intent.putExtra("userEmail",userEmail);
                            startActivity(intent);
                            finish();
                            checkEmail.setVisibility(View.VISIBLE);
                            otpLayout.setVisibility(View.GONE);

                        }
                        else {
                            progressDialog.dismiss();
                            // The server's message explains the rejection, and the user stays on
                            // the OTP step to retry.
                            otpMsg.setText(response.body().getMessage());
                            otpMsg.setVisibility(View.VISIBLE);
                            checkEmail.setVisibility(View.GONE);
                            otpLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    else {
                        progressDialog.dismiss();
                        // A non-2xx HTTP reply only shows a toast and leaves the current layout
                        // unchanged.
                        Toast.makeText(ForgotPassword.this,getResources().getString(R.string.no_response_from_server_try_again_later),Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<UpdateNameResponse> call, Throwable t) {
                    progressDialog.dismiss();
                    Toast.makeText(ForgotPassword.this, getResources().getString(R.string.server_response_failed), Toast.LENGTH_LONG).show();
                    Log.e("Error", t.toString());
                    // After a network failure, the OTP step stays visible so the code can be
                    // resubmitted.
                    checkEmail.setVisibility(View.GONE);
                    otpLayout.setVisibility(View.VISIBLE);
                }
            });

        }
        else {
            Toast.makeText(ForgotPassword.this, getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
        }

    }

    private void checkEmailForOTP() {
        otpMsg.setVisibility(View.GONE);
        if(isInternet()) {
          // The identifier is trimmed before sending, which matches the trimmed empty check in the
          // send button's handler.
          final String userEmail = emailId.getText().toString().trim();
          final ProgressDialog progressDialog = new ProgressDialog(ForgotPassword.this);
            progressDialog.setTitle(getResources().getString(R.string.please_wait_));
            progressDialog.setMessage(getResources().getString(R.string.sending_otp));
            progressDialog.setCancelable(false);
            progressDialog.show();

          Call<UpdateNameResponse>  call =   RetrofitClient.getInstance().getApi().checkEmailForResetPassword(userEmail);
          call.enqueue(new Callback<UpdateNameResponse>() {
              @Override
              public void onResponse(Call<UpdateNameResponse> call, Response<UpdateNameResponse> response) {
                  if(response.isSuccessful()){
                          if(response.body().getStatus()==200){
                              progressDialog.dismiss();
                              // On status 200 the server's message is shown above the code field,
                              // and the view switches to the OTP step.
                              otpMsg.setText(response.body().getMessage());
                              otpMsg.setVisibility(View.VISIBLE);
                              checkEmail.setVisibility(View.GONE);
                              otpLayout.setVisibility(View.VISIBLE);
                          }
                          else{
                              progressDialog.dismiss();
                              // Any other status shows the server's message as a toast and keeps
                              // the user on the email step.
                              Toast.makeText(ForgotPassword.this, response.body().getMessage(),Toast.LENGTH_SHORT).show();
                              checkEmail.setVisibility(View.VISIBLE);
                              otpLayout.setVisibility(View.GONE);
                          }
                  }
                  else{
                      progressDialog.dismiss();
                      Toast.makeText(ForgotPassword.this, getResources().getString(R.string.no_response_from_server_try_again_later),Toast.LENGTH_LONG).show();
                      // Both HTTP errors and network failures return to the email step so the
                      // request can be sent again.
                      checkEmail.setVisibility(View.VISIBLE);
                      otpLayout.setVisibility(View.GONE);
                  }
              }

              @Override
              public void onFailure(Call<UpdateNameResponse> call, Throwable t) {
                  progressDialog.dismiss();
                  Toast.makeText(ForgotPassword.this, getResources().getString(R.string.server_response_failed), Toast.LENGTH_LONG).show();
                  checkEmail.setVisibility(View.VISIBLE);
                  otpLayout.setVisibility(View.GONE);
              }
          });

        }
        else {
            Toast.makeText(ForgotPassword.this, getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true whenever the system reports an active network. It does not check whether the
     * server can actually be reached.
     */
    private Boolean isInternet(){
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        if(networkInfo != null){
            return true;
        }
        return false;
    }
}
