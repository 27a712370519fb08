/*
 * Keeps the login session and the app details in one private preferences file. Every write goes
 * through apply, so readers see the value at once while the disk write finishes in the background.
 * Session keys and Constantdatas keys share this file, so keys with equal names overwrite each
 * other.
 */
package com.norvivel.winfast.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * The user's session and the stored app details, kept in shared preferences.
 */
public class Prefdatas {
    private static final String PREF_NAME = "winfast_session";
    private static final String IS_LOGIN = "IS_LOGIN";
    public static final String EMAIL = "EMAIL";
    public static final String BALANCE = "BALANCE";
    public static final String WINNING = "WINNING";
    public static final String USER_ID = "USER_ID";

    private final SharedPreferences pref;

    public Prefdatas(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Starts the session: the user's email, balance, winning balance and id (the login passes the
     * mobile number).
     */
    public void createLoginSession(String email, String balance, String winning, String userId) {
        // Sets all five values in one edit, so the login flag and the user fields are committed
        // together.
        pref.edit()
                .putBoolean(IS_LOGIN, true)
                .putString(EMAIL, email)
                .putString(BALANCE, balance)
                .putString(WINNING, winning)
                .putString(USER_ID, userId)
                .apply();
    }

    public boolean isLoggedIn() {
        return pref.getBoolean(IS_LOGIN, false);
    }

    /**
     * Returns only email and id; read the balances with getStringData(BALANCE) or
     * getStringData(WINNING).
     */
    public HashMap<String, String> getuserdetails() {
        HashMap<String, String> user = new HashMap<>();
        user.put(EMAIL, getStringData(EMAIL));
        user.put(USER_ID, getStringData(USER_ID));
        return user;
    }

    /**
     * "" for a key never set.
     */
    public String getStringData(String key) {
        // Because of this default, a stored empty string and a missing key look the same.
        return pref.getString(key, "");
    }

    public void setStringdata(String key, String value) {
        pref.edit().putString(key, value).apply();
    }

    public void setkey(String key, String value) {
        setStringdata(key, value);
    }
}
