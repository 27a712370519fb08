/*
 * Names the preference keys that the app details are saved under through Prefdatas, and builds a
 * modal progress dialog.
 */
package com.norvivel.winfast.Utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * Preference keys of the app details that the splash stores, and the shared progress dialog.
 */
public class Constantdatas {
    public static final String is_active = "is_active";
    public static final String privacy = "privacy_link";
    public static final String terms_condition = "tac_link";
    public static final String upi = "upi";
    public static final String min_add = "min_add";

    /**
     * A spinner dialog that the caller shows and dismisses.
     */
    public static Dialog showProgressDialog(Context context) {
        Dialog dialog = new Dialog(context);
        // This call must come before setContentView, as the platform requires for window features.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        // Back and outside taps cannot close the dialog, so every path must call dismiss.
        dialog.setCancelable(false);
        return dialog;
    }
}
