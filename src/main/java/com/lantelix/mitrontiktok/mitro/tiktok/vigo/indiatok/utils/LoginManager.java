package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in account, kept in the app preferences. Every instance reads and writes the same
 * preferences, so any instance sees what another one stored. Appx creates the first one, which
 * makes Instance and getInstance() usable from anywhere.
 */
public class LoginManager {

    public static LoginManager Instance;

    private static final String USER_ID = "USER_ID";
    private static final String TOKEN = "TOKEN";
    private static final String NAME = "NAME";
    private static final String EMAIL_ID = "EMAIL_ID";
    private static final String NUMBER = "NUMBER";
    private static final String USERNAME = "USERNAME";
    private static final String IS_TESTER = "IS_TESTER";
    private static final String NOTIFICATION_COUNT = "NOTIFICATION_COUNT";
    private static final String FIREBASE_TOKEN = "FIREBASE_TOKEN";
    private static final String IS_TOKEN_CHANGED = "IS_TOKEN_CHANGED";
    /**
     * Means "signed out": true until a verified sign-in or sign-up stores false
     * (SplashActivity opens MainActivity only when isLoggedOut() is false).
     */
    private static final String LOGIN_STATUS = "LOGIN_STATUS";

    private final SharedPreferences sharedPreferences;
    private final SharedPreferences.Editor editor;

    public LoginManager(Context context) {
        sharedPreferences = AppUtil.getAppPreferences(context);
        editor = sharedPreferences.edit();
        Instance = this;
    }

    public static LoginManager getInstance() {
        return Instance;
    }

    /**
     * True while nobody is signed in; see LOGIN_STATUS.
     */
    public boolean isLoggedOut() {
        return sharedPreferences.getBoolean(LOGIN_STATUS, true);
    }

    public void SetLoginStatus(boolean status) {
        editor.putBoolean(LOGIN_STATUS, status);
        editor.commit();
    }

    /**
     * "NA" while nobody is signed in.
     */
    public String getuserid() {
        return sharedPreferences.getString(USER_ID, "NA");
    }

    public void setuserid(String userId) {
        editor.putString(USER_ID, userId);
        editor.commit();
    }

    /**
     * Empty while nobody is signed in: it goes into header maps, which reject null.
     */
    public String gettoken() {
        return sharedPreferences.getString(TOKEN, "");
    }

    public void settoken(String token) {
        editor.putString(TOKEN, token);
        editor.commit();
    }

    public String getname() {
        return sharedPreferences.getString(NAME, "");
    }

    public void setname(String name) {
        editor.putString(NAME, name);
        editor.commit();
    }

    public String getEmailid() {
        return sharedPreferences.getString(EMAIL_ID, "");
    }

    public void setEmailid(String emailId) {
        editor.putString(EMAIL_ID, emailId);
        editor.commit();
    }

    public String getnumber() {
        return sharedPreferences.getString(NUMBER, "");
    }

    public void setNumber(String number) {
        editor.putString(NUMBER, number);
        editor.commit();
    }

    public String getusername() {
        return sharedPreferences.getString(USERNAME, "");
    }

    public void setusername(String username) {
        editor.putString(USERNAME, username);
        editor.commit();
    }

    public boolean getIsTester() {
        return sharedPreferences.getBoolean(IS_TESTER, false);
    }

    public String getFireBaseToken() {
        return sharedPreferences.getString(FIREBASE_TOKEN, "");
    }

    public void setFireBaseToken(String token) {
        editor.putString(FIREBASE_TOKEN, token);
        editor.commit();
    }

    public void setIsTokenChanged(boolean changed) {
        editor.putBoolean(IS_TOKEN_CHANGED, changed);
        editor.commit();
    }

    /**
     * Unread pushes, shown as the badge on the main screen.
     */
    public int getNotificationCount() {
        return sharedPreferences.getInt(NOTIFICATION_COUNT, 0);
    }

    public void IncrementNotificationCount() {
        editor.putInt(NOTIFICATION_COUNT, getNotificationCount() + 1);
        editor.commit();
    }

    public void ResetNotificationCount() {
        editor.putInt(NOTIFICATION_COUNT, 0);
        editor.commit();
    }

    /**
     * Forgets the account, so isLoggedOut() is true again. The FCM token belongs to the device and
     * stays.
     */
    public void ClearSharedPrefs() {
        editor.remove(LOGIN_STATUS)
                .remove(USER_ID)
                .remove(TOKEN)
                .remove(NAME)
                .remove(EMAIL_ID)
                .remove(NUMBER)
                .remove(USERNAME)
                .remove(IS_TESTER)
                .remove(NOTIFICATION_COUNT)
                .remove(IS_TOKEN_CHANGED);
        editor.commit();
    }
}
