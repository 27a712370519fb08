/*
 * Shows a splash screen while it fetches app details from the server, then routes the user based
 * on whether the session is logged in and on the status value the server returns. onCreate starts
 * the request and a 3-second timer, and the reply arrives in callback, which saves details to
 * preferences and calls passActivity. The two paths share the available and counting fields, so
 * the one that finishes second does the routing. If the timer fires first it sets counting to
 * "done"; if the reply comes first it delays itself by 2 seconds. The timer and the delayed branch
 * of passActivity each check isFinishing first, so the later of them does nothing once the other
 * has finished the screen.
 */
package com.norvivel.winfast.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.norvivel.winfast.R;
import com.norvivel.winfast.Utils.Constantdatas;
import com.norvivel.winfast.Utils.Prefdatas;
import com.norvivel.winfast.retrofit.APIClient;
import com.norvivel.winfast.retrofit.GetResult;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Implements GetResult.MyListener so the status request started in getstatus reports back through
 * callback.
 */
public class SplashActivity extends AppCompatActivity implements GetResult.MyListener {
    /**
     * Preference store, created in init, which must run before the isLoggedIn check below.
     */
    Prefdatas session;
    /**
     * Set once in onCreate from the session: true routes to MainActivity or GameActivity, false to
     * LoginActivity.
     */
    boolean shouldllogin = false;
    /**
     * "-1" means no reply yet, "2" is set for a reply whose status is "2", and "3" for any other
     * non-success status. After a success reply it holds the server's is_active string unchanged.
     */
    String available = "-1";
    /**
     * Becomes "done" only when the timer fires before any status has arrived; passActivity then
     * routes at once instead of waiting.
     */
    String counting = "wait";
/**
 * Progress dialog shown by getstatus and dismissed when a reply is handled or when routing.
 */
Dialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.yellow));

        // init must come first, because getstatus shows the dialog that init creates.
        init();
        getstatus();


        if (session.isLoggedIn()) {
            shouldllogin = true;
        }

        // After 3000 ms, navigate only if a status has already arrived. Otherwise mark counting
        // "done" so the callback's passActivity navigates without its 2-second wait.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("resultisssssss",available);
                // The callback's passActivity may have routed already.
                if (isFinishing()) {
                    return;
                }

                // Logged in: "1" opens MainActivity and "2" opens GameActivity. No other received
                // value starts a screen here.
                if (shouldllogin) {
                    if(available.equals("-1")){
                        // status not received yet; passActivity will navigate once it arrives
                        counting = "done";
                    }else{
                        if (available.equals("1")){
                            startActivity(new Intent(SplashActivity.this, MainActivity.class));
                            finish();
                        }else if (available.equals("2")){
                            startActivity(new Intent(SplashActivity.this, GameActivity.class));
                            finish();
                        }
                    }
                } else {
                    // Without a login, both routed values open LoginActivity; "2" also adds the
                    // extra "to"="tictactoe".
                    Log.e("elsecalleddd","00"+available);
                    if(available.equals("-1")){
                        counting = "done";
                        Log.e("elsecalleddd","-1");

                    }else{
                        if (available.equals("2")){
                            Log.e("elsecalleddd","2");

                            startActivity(new Intent(SplashActivity.this, LoginActivity.class).putExtra("to","tictactoe"));
                            finish();
                        }else if (available.equals("1")){
                            Log.e("elsecalleddd","2");
                            startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                            finish();
                        }
                    }
                }
            }
        }, 3000);

    }



    /**
     * Shows the progress dialog and sends the app details request with an empty argument. The tag
     * "4" comes back as from in callback, which ignores other tags.
     */
    private void getstatus() {
        dialog.show();
        Call<ResponseBody> call = APIClient.getInterface().app_details("");
        GetResult getResult = new GetResult();
        getResult.setMyListener(this);
        getResult.callForLogin(call, "4");

    }


    /**
     * Must run first in onCreate, since getstatus uses dialog and the login check uses session.
     */
    public void init() {
        session = new Prefdatas(this);
        dialog = Constantdatas.showProgressDialog(this);
    }


    /**
     * Parses the reply body as JSON. On "success" it stores is_active and the other reply fields
     * in preferences under Constantdatas keys, then routes with is_active. A status of "2" routes
     * as "2", any other status sets "3" without routing, and a null body leaves available at "-1".
     */
    @Override
    public void callback(ResponseBody result, String from) {
        if (from.equals("4")) {
            Log.e("Calleddd","response");
            JSONObject response = null;
            try {

                if (result != null) {
                    response = new JSONObject(result.string());
                    Log.e("resultissss",String.valueOf(response));
                    if (response.getString("status").equals("success")) {

                        // is_active is used as the route value as is; for example, "1" leads a
                        // logged-in user to MainActivity.
                        available = response.getString("is_active");
                        session.setkey(Constantdatas.is_active,available);

                        session.setkey(Constantdatas.privacy,response.getString("privacy_link"));
                        session.setkey(Constantdatas.terms_condition,response.getString("tac_link"));
                        session.setkey(Constantdatas.upi,response.getString("upi"));
                        session.setkey(Constantdatas.min_add,response.getString("min_add"));

                        passActivity(available);
                    }else if (response.getString("status").equals("2")) {
                        available = "2";
                        passActivity(available);
                    }
                    else{
                        available = "3";
                    }
                }
                // Dismissed for every parsed reply, routed or not, and for a null body.
                dialog.dismiss();

            } catch (JSONException | IOException e) {
                Log.e("exceptionissss",String.valueOf(e));
                e.printStackTrace();
            }
        }
    }


    /**
     * Routes by status. "1" goes to MainActivity when logged in and to LoginActivity otherwise.
     * Every other value goes to GameActivity when logged in, or to LoginActivity with
     * "to"="tictactoe" otherwise. The counting field decides whether this happens now or after 2
     * seconds.
     */
    private void passActivity(String status) {
        Log.e("countingissss",String.valueOf(shouldllogin));

        // The timer has already fired without a status, so routing is immediate. Example: no reply
        // by 3 s sets "done", and a reply of "2" at 4 s for a user who is not logged in opens
        // LoginActivity with the tictactoe extra straight away.
        if(counting.equals("done")){



            if (shouldllogin)
            {
                dialog.dismiss();
                if (status.equals("1")){
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    finish();
                }else{
                    startActivity(new Intent(SplashActivity.this, GameActivity.class));
                    finish();
                }

            } else
            {
                dialog.dismiss();
                if (status.equals("1")) {
                    Log.e("loggedin","not");
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                    finish();

                }else{
                    Log.e("loggedin","not t");
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class).putExtra("to","tictactoe"));
                    finish();
                }
            }

        }
        else
        {
            // Reached when the status arrived before the 3-second runnable ran. Routing waits
            // 2 seconds on the main looper, so the screen stays responsive.
            new Handler().postDelayed(() -> {
                // Example: a logged-in reply of "1" at 1 s schedules this for 3 s, when the
                // onCreate timer also runs and sees "1". Whichever runs first opens MainActivity
                // and finishes, and the other returns at its isFinishing check.
                if (isFinishing()) {
                    return;
                }

                if (shouldllogin) {
                    dialog.dismiss();
                    if (status.equals("1")){
                        startActivity(new Intent(SplashActivity.this, MainActivity.class));
                        finish();
                    }else{
                        startActivity(new Intent(SplashActivity.this, GameActivity.class));
                        finish();
                    }

                } else {
                    dialog.dismiss();
                    if (status.equals("1")){
                        Log.e("loggedin","not");

                        startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                        finish();
                    }else{
                        Log.e("loggedin","not t");
                        startActivity(new Intent(SplashActivity.this, LoginActivity.class).putExtra("to","tictactoe"));
                        finish();

                    }
                }
            }, 2000);
        }


    }

    private void getloc() {
        try {
            RequestQueue queue = Volley.newRequestQueue(SplashActivity.this);
            StringRequest sr = new StringRequest(Request.Method.GET, "http://www.geoplugin.net/json.gp", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    Log.e("responsestatus",response);
                    JSONObject object = null;
                    try {
                        object = new JSONObject(response);
                        if(object.getString("geoplugin_countryCode").equals("IN")){
                            available = "1";
                            passActivity(available);
                        }else {
                            available = "2";
                            passActivity(available);
                        }



                    } catch (JSONException e) {
                        Log.e("excepongenerate",String.valueOf(e));
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("respooooooooooo",error.toString());
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    Log.e("paras", params.toString());
                    return params;

                }
            };
            sr.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            queue.add(sr);
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

}
