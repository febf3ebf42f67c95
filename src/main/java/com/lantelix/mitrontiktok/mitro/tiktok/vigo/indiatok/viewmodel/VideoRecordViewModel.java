/*
 * Answers whether the current user is blocked, using a ConfigurationModel cached as JSON in app
 * preferences under "CONFIGURATION_MODEL". It can also wipe all of those preferences through an
 * editor created once in the constructor.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.lifecycle.AndroidViewModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.ConfigurationModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.Api;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.RetrofitClient;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.AppUtil;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class VideoRecordViewModel extends AndroidViewModel {

    private Api api;
    private SharedPreferences sharedpreferences;
    private SharedPreferences.Editor editor;
    private LoginManager loginManager;
    private Map<String, String> headers;
    Type type;


    public VideoRecordViewModel(Application application) {
        super(application);
        api = RetrofitClient.getInstance().getApi();
        sharedpreferences = AppUtil.getAppPreferences(getApplication());
        editor = sharedpreferences.edit();
        loginManager = new LoginManager(getApplication());
        headers = new HashMap<>();
        headers.put("User-ID", loginManager.getuserid());
        headers.put("Authorization", loginManager.gettoken());
    }

    public boolean isUserBlocked() {
        type = new TypeToken<ConfigurationModel>() {
        }.getType();
        // Gson returns null for a null string, so a missing key yields a null model rather than an
        // exception.
        ConfigurationModel configurationModel = new Gson().fromJson(sharedpreferences.getString("CONFIGURATION_MODEL", null), type);

        // With no cached configuration, the user is treated as not blocked.
        if (configurationModel == null) {
            return false;
        } else {
            return configurationModel.isUserBlocked();
        }

    }

    public void clearData() {
        // Removes every key in the app preference file, including the cached configuration, so
        // isUserBlocked returns false until the configuration is written again. commit writes
        // synchronously, and its result is ignored.
        editor.clear();
        editor.commit();
    }
}
