/*
 * Account settings screen that edits the name, phone and password through the app's Retrofit Api.
 * onViewCreated fills the fields from LoginManager and then refreshes LoginManager from the server
 * and redraws. Each save action checks input and connectivity and shows a non-cancelable
 * ProgressDialog. It calls the server and updates LoginManager only on a body status of 200. Each
 * callback hides the dialog and toasts the server's message or a generic error. LoginManager is
 * the shared store the fields are drawn from, and HomeFragment's static settingsInterface hears of
 * name refreshes.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.GeneralResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.communication.UpdateNameResponse;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.StatusResponseModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.UserItem;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.Api;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.RetrofitClient;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.AppUtil;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The "General" settings page: shows the account and changes its name, phone and password on the
 * server; a changed name is stored in LoginManager and the home greeting is redrawn.
 */
public class GeneralFragment extends Fragment {

    private static final String TAG = "GeneralFragment";
    private EditText name, phone, currentPassword, newPassword, confirmPassword;
    private TextView email;
    private LoginManager loginManager;
    /**
     * Built once per view in onViewCreated and reused by every request that view makes.
     */
    private Map<String, String> headers;
    private Api api;
    /**
     * One dialog per view, shared by the three save actions; onDestroyView dismisses it.
     */
    private ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_general, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        email = view.findViewById(R.id.general_email);
        name = view.findViewById(R.id.general_name);
        phone = view.findViewById(R.id.general_phone);
        currentPassword = view.findViewById(R.id.general_current_password);
        newPassword = view.findViewById(R.id.general_new_password);
        confirmPassword = view.findViewById(R.id.general_confirm_password);
        // Dialogs need an activity window, so the activity is used rather than the application
        // context.
        progressDialog = new ProgressDialog(getActivity());

        loginManager = new LoginManager(getContext());
        api = RetrofitClient.getInstance().getApi();
        headers = AppUtil.getHeadersWithAuth();

        // Stored values show first so the screen is filled without the network. fetchUserDetails
        // later overwrites LoginManager and redraws from it.
        showStoredDetails();
        fetchUserDetails();

        view.findViewById(R.id.general_save_name).setOnClickListener(v -> saveName());
        view.findViewById(R.id.general_save_phone).setOnClickListener(v -> savePhone());
        view.findViewById(R.id.general_change_password).setOnClickListener(v -> changePassword());
    }

    private void showStoredDetails() {
        email.setText(loginManager.getEmailid());
        name.setText(loginManager.getname());
        phone.setText(loginManager.getnumber());
    }

    /**
     * Refreshes name and phone from the server's copy of the profile.
     */
    private void fetchUserDetails() {
        // Null when the stored id is not a number; the fetch is then skipped.
        Integer userId = userId();
        if (userId == null || !AppUtil.isNetworkAvailable(getContext())) {
            return;
        }
        api.getUserDetails(headers, userId).enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                // Any missing piece of the answer leaves the stored values as they are.
                if (!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                    return;
                }
                // Only the first user in the list is used, and its null fields keep the stored
                // values.
                if (response.body().getData().getUser() != null && !response.body().getData().getUser().isEmpty()) {
                    UserItem user = response.body().getData().getUser().get(0);
                    if (user.getName() != null) {
                        loginManager.setname(user.getName());
                    }
                    if (user.getPhone() != null) {
                        loginManager.setNumber(user.getPhone());
                    }
                }
                // Applied after the user's phone, so it wins when both are present: user "111" and
                // data "222" store "222".
                if (response.body().getData().getPhone() != null) {
                    loginManager.setNumber(response.body().getData().getPhone());
                }
                // LoginManager is updated even when the answer comes after the fragment has left;
                // only the redraw and notification need it added.
                if (isAdded()) {
                    showStoredDetails();
                    notifyNameChanged();
                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                Log.e(TAG, "getUserDetails onFailure : " + t.getMessage());
            }
        });
    }

    private void saveName() {
        // Trimmed, so a name of only spaces counts as empty.
        String newName = name.getText().toString().trim();
        if (newName.isEmpty()) {
            Toast.makeText(getContext(), getResources().getString(R.string.general_name_empty), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!AppUtil.isNetworkAvailable(getContext())) {
            Toast.makeText(getContext(), getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
            return;
        }
        showProgress();
        // The stored user id goes as its raw string here, not as the parsed number used for
        // getUserDetails.
        api.updateName(headers, loginManager.getuserid(), newName).enqueue(new Callback<UpdateNameResponse>() {
            @Override
            public void onResponse(Call<UpdateNameResponse> call, Response<UpdateNameResponse> response) {
                hideProgress();
                // Both HTTP success and a body status of 200 are needed before storing. newName
                // was captured when the button was pressed, so later edits to the field don't
                // change what is stored.
                if (response.isSuccessful() && response.body() != null && response.body().getStatus() == 200) {
                    loginManager.setname(newName);
                    notifyNameChanged();
                }
                // The server's message is shown even for a non-200 body. With an HTTP failure or
                // no body, null selects the generic error.
                showAnswer(response.isSuccessful() && response.body() != null ? response.body().getMessage() : null);
            }

            @Override
            public void onFailure(Call<UpdateNameResponse> call, Throwable t) {
                hideProgress();
                showAnswer(null);
            }
        });
    }

    /**
     * update_profile takes the name with the phone; the stored (server) name goes along.
     */
    private void savePhone() {
        String newPhone = phone.getText().toString().trim();
        if (!AppUtil.isNetworkAvailable(getContext())) {
            Toast.makeText(getContext(), getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
            return;
        }
        showProgress();
        // The stored name is sent, not the name field's text, so an unsaved edit to the name does
        // not go to the server.
        api.updateProfile(headers, loginManager.getuserid(), loginManager.getname(), newPhone).enqueue(new Callback<StatusResponseModel>() {
            @Override
            public void onResponse(Call<StatusResponseModel> call, Response<StatusResponseModel> response) {
                hideProgress();
                if (response.isSuccessful() && response.body() != null && response.body().getStatus() == 200) {
                    // Stored only when the server answers 200.
                    loginManager.setNumber(newPhone);
                }
                showAnswer(response.isSuccessful() && response.body() != null ? response.body().getMessage() : null);
            }

            @Override
            public void onFailure(Call<StatusResponseModel> call, Throwable t) {
                hideProgress();
                showAnswer(null);
            }
        });
    }

    /**
     * The server checks the current password and that the new one was typed the same twice.
     */
    private void changePassword() {
        // Not trimmed: spaces count as part of a password.
        String current = currentPassword.getText().toString();
        String changed = newPassword.getText().toString();
        String confirm = confirmPassword.getText().toString();
        if (current.isEmpty() || changed.isEmpty() || confirm.isEmpty()) {
            Toast.makeText(getContext(), getResources().getString(R.string.fill_all_fields), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!AppUtil.isNetworkAvailable(getContext())) {
            Toast.makeText(getContext(), getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
            return;
        }
        showProgress();
        api.changesecurity(headers, loginManager.getuserid(), changed, current, confirm).enqueue(new Callback<UpdateNameResponse>() {
            @Override
            public void onResponse(Call<UpdateNameResponse> call, Response<UpdateNameResponse> response) {
                hideProgress();
                // Fields are cleared only on success while added, so after a failed attempt the
                // typed values stay for another try.
                if (response.isSuccessful() && response.body() != null && response.body().getStatus() == 200 && isAdded()) {
                    currentPassword.setText("");
                    newPassword.setText("");
                    confirmPassword.setText("");
                }
                showAnswer(response.isSuccessful() && response.body() != null ? response.body().getMessage() : null);
            }

            @Override
            public void onFailure(Call<UpdateNameResponse> call, Throwable t) {
                hideProgress();
                showAnswer(null);
            }
        });
    }

    /**
     * HomeFragment keeps the callback of its latest view; null until a home screen was built.
     */
    private void notifyNameChanged() {
        // A static field on HomeFragment, checked for null before the call.
        if (HomeFragment.settingsInterface != null) {
            HomeFragment.settingsInterface.onNameChanged();
        }
    }

    /**
     * Shows the server's message, or the generic server error when there is none.
     */
    private void showAnswer(String message) {
        // Fragment.getResources throws when the fragment is detached, so late answers show
        // nothing.
        if (!isAdded()) {
            return;
        }
        // An empty message is replaced as well as a missing one.
        if (message == null || message.isEmpty()) {
            message = getResources().getString(R.string.server_error);
        }
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    private void showProgress() {
        // Not cancelable, so the user cannot dismiss it while a request runs; only the callbacks
        // and onDestroyView do.
        progressDialog.setMessage(getResources().getString(R.string.please_wait_));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void hideProgress() {
        // Guards against a dismiss after onDestroyView has already hidden the dialog.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The numeric user id, or null while nobody is signed in.
     */
    private Integer userId() {
        try {
            // Integer.parseInt throws NumberFormatException for null and non-numeric text alike:
            // "42" gives 42, while "" or null gives null.
            return Integer.parseInt(loginManager.getuserid());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public void onDestroyView() {
        // Dismissed before the view goes so the dialog is not left on the activity's window.
        hideProgress();
        super.onDestroyView();
    }
}
