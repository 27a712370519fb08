/*
 * Turns Retrofit's two callback outcomes into one listener call keyed by the caller's tag, so one
 * listener can serve several requests.
 */
package com.norvivel.winfast.retrofit;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Runs an API call and hands its reply's body, with the caller's tag, to the listener: null when
 * the call failed or the server answered with an error.
 */
public class GetResult {
    /**
     * The listener is read when the reply arrives; if none is set, the reply is dropped.
     */
    private MyListener myListener;

    public interface MyListener {
        void callback(ResponseBody result, String tag);
    }

    public void setMyListener(MyListener myListener) {
        this.myListener = myListener;
    }

    public void callForLogin(Call<ResponseBody> call, String tag) {
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (myListener != null) {
                    // body() is null for a non-2xx status, so null also means a server error. A
                    // non-null body belongs to the listener, which must read and close it.
                    myListener.callback(response.body(), tag);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (myListener != null) {
                    myListener.callback(null, tag);
                }
            }
        });
    }
}
