/*
 * Builds the Retrofit service once and reuses it after that. Callbacks are posted to the main
 * looper, so listeners may touch views.
 */
package com.norvivel.winfast.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.norvivel.winfast.MyApplication;
import com.norvivel.winfast.R;

import retrofit2.Retrofit;

/**
 * The app's one Retrofit client. The server's address is the string resource api_url; replies
 * are delivered on the main thread.
 */
public class APIClient {
    private static APIInterface apiInterface;

    /**
     * synchronized so that two callers arriving first cannot build two clients. It needs
     * MyApplication.mContext to be set, and Retrofit rejects a base URL that does not end in "/".
     */
    public static synchronized APIInterface getInterface() {
        if (apiInterface == null) {
            Handler main = new Handler(Looper.getMainLooper());
            apiInterface = new Retrofit.Builder()
                    .baseUrl(MyApplication.mContext.getString(R.string.api_url))
                    .callbackExecutor(main::post)
                    .build()
                    .create(APIInterface.class);
        }
        return apiInterface;
    }
}
