/*
 * Writes through a Prefdatas, so its values land in the same session file and can be read back
 * with getStringData.
 */
package com.norvivel.winfast.Utils;

import android.content.Context;

/**
 * Values of a payment in progress, such as the amount sent to the UPI app; kept with the session.
 */
public class StoreUserData {
    private final Prefdatas prefs;

    public StoreUserData(Context context) {
        prefs = new Prefdatas(context);
    }

    public void setString(String key, String value) {
        prefs.setStringdata(key, value);
    }
}
