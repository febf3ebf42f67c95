/*
 * Reads and writes the app language setting in app SharedPreferences. setLanguage updates the
 * static Constants.language and saves the value with a synchronous commit. getLanguage reads only
 * the stored value and returns "en" when none is saved.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.constant.Constants;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.Api;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.retrofit.RetrofitClient;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.AppUtil;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.LoginManager;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class SettingViewModel extends AndroidViewModel {

    private static final String TAG = "SettingViewModel";
    private Api api;
    private SharedPreferences sharedpreferences;
    private SharedPreferences.Editor editor;
    private LoginManager loginManager;
    private Map<String, String> headers;
    Type type;

    public SettingViewModel(@NonNull Application application) {
        super(application);
        api = RetrofitClient.getInstance().getApi();
        sharedpreferences = AppUtil.getAppPreferences(getApplication());
        editor = sharedpreferences.edit();
        loginManager = new LoginManager(getApplication());
        headers = new HashMap<>();
        headers.put("User-ID", loginManager.getuserid());
        headers.put("Authorization", loginManager.gettoken());
    }

    public void setLanguage(String language){
        // The static field is set before saving, so code that reads Constants.language sees the
        // new value at once; getLanguage does not update this field.
        Constants.language = language;
        editor.putString("LANGUAGE", language);
        editor.commit();
    }

    /**
     * Reads storage only, so the result can differ from Constants.language if that field was set
     * somewhere else.
     */
    public String getLanguage(){
        return this.sharedpreferences.getString("LANGUAGE","en");
    }
}
