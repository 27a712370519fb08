package com.norvivel.winfast.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values of a payment in progress, such as the amount sent to the UPI app.
 */
public class StoreUserData {
    private final SharedPreferences pref;

    public StoreUserData(Context context) {
        pref = context.getSharedPreferences("winfast_user_data", Context.MODE_PRIVATE);
    }

    public void setString(String key, String value) {
        pref.edit().putString(key, value).apply();
    }
}
