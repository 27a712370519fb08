/*
 * Stores the application context in a static field when the process starts, before any activity is
 * created; until then mContext is null.
 */
package com.norvivel.winfast;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context where code without a context of its own (toasts, the network
 * check) can reach it.
 */
public class MyApplication extends Application {
    public static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
    }
}
