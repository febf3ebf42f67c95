/*
 * Lets the user pick the app language from a spinner filled from R.array.languages and saves it
 * through SettingViewModel. Spinner position 0 maps to "en" and position 1 to "hi", both when
 * preselecting the stored value and when saving. After saving, the host activity, which must
 * implement SettingListener, is asked to move to the main activity.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.R;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener.SettingListener;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel.SettingViewModel;

import java.util.Objects;

/**
 * For selecting the preferred Language
 */
public class PreferenceFragment extends Fragment {

    private TextView saveLanguage;
    private static final String TAG = "PreferenceFragment";
    private SettingListener settingListener;
    SettingViewModel settingViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_preference, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        settingViewModel = ViewModelProviders.of(this).get(SettingViewModel.class);
        // The cast throws ClassCastException if the host activity does not implement
        // SettingListener.
        settingListener = (SettingListener) getActivity();

        final Spinner language = view.findViewById(R.id.pref_lang_spinner);

        // requireNonNull throws if the fragment is no longer attached to an activity.
        ArrayAdapter<CharSequence> language_adapter = ArrayAdapter.createFromResource(Objects.requireNonNull(getActivity()),
                R.array.languages,
                android.R.layout.simple_spinner_item);

        language_adapter.setDropDownViewResource(R.layout.spinner_item);
        language.setAdapter(language_adapter);

        CheckBox checkBox = view.findViewById(R.id.pref_checkBox);
        checkBox.setChecked(true);

        saveLanguage = view.findViewById(R.id.pref_lang_save);

        // Any other stored value leaves the spinner on its default first item.
        if ("en".equals(settingViewModel.getLanguage())) {
            language.setSelection(0);
        } else if ("hi".equals(settingViewModel.getLanguage())) {
            language.setSelection(1);
        }

        saveLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A position other than 0 or 1 saves nothing, but the move to the main activity
                // still happens.
                int save_lang = language.getSelectedItemPosition();

                if (0 == save_lang) {
                    settingViewModel.setLanguage("en");
                } else if (1 == save_lang) {
                    settingViewModel.setLanguage("hi");
                }

                settingListener.moveToMainActivity();

            }
        });

    }
}
