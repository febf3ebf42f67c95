package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.HelpListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.HelpViewModel;

/**
 * Help screen: the user's email and phone (pre-filled from the account), a subject and the
 * issue, sent as a help query.
 */
public class HelpFragment extends Fragment implements HelpListener {

    public static final String TAG = HelpFragment.class.getSimpleName();
    private EditText email, phone, subject, message;
    private HelpViewModel helpViewModel;
    private LoginManager loginManager;
    private ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_help, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        email = view.findViewById(R.id.help_email);
        phone = view.findViewById(R.id.help_phone);
        subject = view.findViewById(R.id.help_subject);
        message = view.findViewById(R.id.help_message);
        progressDialog = new ProgressDialog(getActivity());

        helpViewModel = ViewModelProviders.of(this).get(HelpViewModel.class);
        loginManager = new LoginManager(getContext());
        email.setText(loginManager.getEmailid());
        phone.setText(loginManager.getnumber());

        view.findViewById(R.id.help_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        String emailText = email.getText().toString().trim();
        String phoneText = phone.getText().toString().trim();
        String subjectText = subject.getText().toString().trim();
        String messageText = message.getText().toString().trim();
        if (subjectText.isEmpty() || messageText.isEmpty()) {
            Toast.makeText(getContext(), getResources().getString(R.string.fill_all_fields), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.setMessage(getResources().getString(R.string.please_wait_));
        progressDialog.setCancelable(false);
        progressDialog.show();
        // callHelp passes its six values on to Api.help in order, whose form fields are email,
        // reason, phone, issue, username and photo; the values go in that order so each reaches
        // the server under its own field (callHelp's parameter names don't match those fields).
        // No picture is attached, so "photo" is empty.
        helpViewModel.callHelp(this, emailText, subjectText, phoneText, messageText, loginManager.getusername(), "");
    }

    @Override
    public void onSuccess() {
        hideProgress();
        if (isAdded()) {
            subject.setText("");
            message.setText("");
        }
    }

    @Override
    public void onFailure() {
        hideProgress();
    }

    private void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        hideProgress();
        super.onDestroyView();
    }
}
