/*
 * Signs a user in by sending a typed email and phone number, plus any Play install referrer, to
 * the backend, then routes to the game or main screen based on the reply. onCreate starts an
 * asynchronous install-referrer read and wires views through init. The login button then issues a
 * Retrofit call whose reply arrives in callback under tag "101". A success reply either opens
 * GameActivity directly, or first writes a login session to Prefdatas and picks MainActivity or
 * GameActivity from the stored is_active flag. A separate Google sign-in path runs through signIn,
 * onActivityResult and firebaseAuthWithGoogle and stores the account's display name in name; the
 * referral dialog and skip helpers send their own calls tagged "1" and "3".
 */
package com.norvivel.winfast.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.norvivel.winfast.MyApplication;
import com.norvivel.winfast.R;
import com.norvivel.winfast.Utils.Constantdatas;
import com.norvivel.winfast.Utils.Prefdatas;
import com.norvivel.winfast.Utils.Utility;
import com.norvivel.winfast.retrofit.APIClient;
import com.norvivel.winfast.retrofit.GetResult;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class LoginActivity extends AppCompatActivity implements GetResult.MyListener {
    CircularImageView img_logo;
    CardView signInButton;
    private FirebaseAuth mAuth;
    /**
     * Request code passed to startActivityForResult in signIn and matched in onActivityResult;
     * results with any other request code are ignored there.
     */
    private static final int RC_SIGN_IN = 1;
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Display name filled in by firebaseAuthWithGoogle after a successful Firebase credential
     * sign-in.
     */
    String name = "";
    /**
     * Set to "tic" by init when the launching intent carries a "to" extra; any non-empty value
     * makes a successful login go straight to GameActivity without writing a session.
     */
    String to = "";
    Animation top_to_bottom_anim, bottom_to_top_anim, left_to_right_anim, right_to_left_anim;
    TextView txt_wel;
    TextView txt_msg;
    LinearLayout mainlayout;
    TextView login;
    EditText email, number;
    Prefdatas sessions;
    InstallReferrerClient referrerClient;
    /**
     * Install referrer sent with the login call; it stays empty until the referrer service answers
     * OK, so a login tapped before that answer, or after any other response code, sends an empty
     * string.
     */
    String referrer = "";
    RelativeLayout progressbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);


        // The connection is asynchronous, so the listener below runs after onCreate has returned
        // and referrer is filled only then.
        referrerClient = InstallReferrerClient.newBuilder(this).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        // Connection established
                        try {
                            ReferrerDetails response = referrerClient.getInstallReferrer();
                            String referrerUrl = response.getInstallReferrer();
                            long referrerClickTime = response.getReferrerClickTimestampSeconds();
                            long appInstallTime = response.getInstallBeginTimestampSeconds();
                            response.getGooglePlayInstantParam();
                            // Only this value is kept for the login request; the other values read
                            // above are just logged.
                            referrer = response.getInstallReferrer();
                            Log.d("REFERRAL", "Referrer is : \n" + referrerUrl + "\nReferrer Click Time is : " + referrerClickTime + "\nApp Install Time : " + appInstallTime);

                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        // API not available on the current Play Store app
                        Toast.makeText(LoginActivity.this, "Feature not supported..", Toast.LENGTH_SHORT).show();
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        // Connection could not be established
                        Toast.makeText(LoginActivity.this, "Fail to establish connection", Toast.LENGTH_SHORT).show();
                        break;
                }
                // The referrer is read once; the service is not needed after this.
                referrerClient.endConnection();
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
                Toast.makeText(LoginActivity.this, "Service disconnected..", Toast.LENGTH_SHORT).show();

            }
        });


        // setSoftInputMode replaces the whole mode, so the ADJUST_PAN call two lines below is the
        // one that stays in effect.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // init must run before the listener below because it assigns login, email and number;
        // using them earlier would throw a NullPointerException.
        init();

        login.setOnClickListener(v -> {

            // Both fields must be non-empty, compared untrimmed, so whitespace counts as input; if
            // either is empty the tap does nothing and shows no message.
            if (!email.getText().toString().equals("") && !number.getText().toString().equals("")) {


                if (Utility.internetChack()) {

                    Log.e("tokenisssss", "abc");
                    // Hiding the button while the progress view shows stops a second request from
                    // being sent; callback restores the button when the reply is not a success or
                    // cannot be parsed.
                    login.setVisibility(View.GONE);
                    progressbar.setVisibility(View.VISIBLE);
                    // Sends the raw field text and the current referrer; the reply is delivered to
                    // this activity's callback under tag "101".
                    Call<ResponseBody> call = APIClient.getInterface().login(email.getText().toString(), number.getText().toString(), referrer);
                    GetResult getResult = new GetResult();
                    getResult.setMyListener(LoginActivity.this);
                    getResult.callForLogin(call, "101");
                } else {
                    Toast.makeText(MyApplication.mContext, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Launches the Google account picker; the chosen account comes back through onActivityResult
     * with RC_SIGN_IN.
     */
    private void signIn() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            // getResult throws ApiException when the user cancels or sign-in fails, which lands in
            // the catch below.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                // An ID token is present because init requested one with the web client id in the
                // sign-in options.
                firebaseAuthWithGoogle(account.getIdToken());
            } catch (ApiException e) {
                // Google Sign In failed, update UI appropriately
                progressbar.setVisibility(View.GONE);

                Toast.makeText(this, "Google sign in failed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void firebaseAuthWithGoogle(String idToken) {
        // Exchanges the Google ID token for a Firebase credential; the second argument, the access
        // token, is left null.
        AuthCredential credential = GoogleAuthProvider.getCredential(idToken, null);
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    // Bound to this activity, so the Tasks API drops the listener if the activity
                    // stops before completion.
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            FirebaseUser user = mAuth.getCurrentUser();
                            // Reads the account cached by the Google client, not the Firebase
                            // user, to get the display name.
                            GoogleSignInAccount acct = GoogleSignIn.getLastSignedInAccount(getApplicationContext());
                            String personName = acct.getId();
                            String personEmail = acct.getEmail();

                            name = acct.getDisplayName();

                        } else {
                            // If sign in fails, display a message to the user.
                            Toast.makeText(LoginActivity.this, "Login Fail try again", Toast.LENGTH_SHORT).show();
                            progressbar.setVisibility(View.GONE);

                        }
                    }
                });
    }


    /**
     * Collects the device's network address, Android ID and device name and builds a get_logged_in
     * call from them together with the given email, number and token.
     */
    private void callloginapi(String email, String number, String token) {

        String ip = "";
        // Walks every interface and every address and keeps the last non-loopback one; with
        // non-loopback addresses A then B, ip ends as B. On an exception the scan stops and ip
        // keeps what was found so far, possibly empty.
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        ip = inetAddress.getHostAddress();
                    }

                }

            }
        } catch (Exception ex) {
            Log.e("IP Address", ex.toString());
        }

        // ANDROID_ID is the platform's per-device identifier string read from secure settings.
        String deviceid = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        Log.e("deviceidissss", deviceid);

        // DEVICE_NAME may be absent from global settings, in which case getString returns null.
        String devicename = android.provider.Settings.Global.getString(getContentResolver(), Settings.Global.DEVICE_NAME);

        Log.e("email", email);
        Log.e("number", number);


        Call<ResponseBody> call = APIClient.getInterface()
                .get_logged_in(email, number, ip, deviceid, token, devicename);
        GetResult getResult = new GetResult();
    }

    /**
     * Shows a title-less, full-width dialog that asks for a referral code and offers submit and
     * skip actions.
     */
    private void calldialogforrefferel() {
        Toast.makeText(this, "Dialog called", Toast.LENGTH_SHORT).show();
        final Dialog dialog_for_refer = new Dialog(LoginActivity.this);
        dialog_for_refer.setCancelable(false);
        dialog_for_refer.setCanceledOnTouchOutside(true);
        dialog_for_refer.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_for_refer.setContentView(R.layout.dialog_design_for_remove_ad);
        // The size is set after setContentView so the dialog spans the screen width and wraps its
        // content height.
        dialog_for_refer.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        final EditText referral = dialog_for_refer.findViewById(R.id.referral);
        TextView skip = dialog_for_refer.findViewById(R.id.skip);
        TextView get_refferel = dialog_for_refer.findViewById(R.id.get_refferel);

        get_refferel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The code is trimmed both for this check and when sent, so surrounding spaces
                // never reach the server.
                if (referral.getText().toString().trim().equals("")) {
                    referral.setError("Enter Referral Code!!!");
                    return;
                } else {
                    if (referral.getText().toString().trim().equals("")) {
                        referral.setError("Enter Correct Referral Code!!!");
                        return;
                    }
                }

                // Email and user id are read from the stored session, so a session must already
                // exist when this runs; the call is tagged "1".
                Call<ResponseBody> call = APIClient.getInterface().SUBMIT_REFERRAL(sessions.getuserdetails().get("EMAIL"), sessions.getuserdetails().get("USER_ID"), referral.getText().toString().trim());
                GetResult getResult = new GetResult();
                getResult.callForLogin(call, "1");

            }
        });

        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                skipreferral();
            }
        });
        dialog_for_refer.show();
    }

    private void skipreferral() {
        // Sends the session's user id and email with tag "3".
        Call<ResponseBody> call = APIClient.getInterface().SKIP_REFERRAL(sessions.getuserdetails().get("USER_ID"), sessions.getuserdetails().get("EMAIL"));
        GetResult getResult = new GetResult();
        getResult.callForLogin(call, "3");

    }

    /**
     * Binds views, starts the entry animations, builds the Google sign-in client and the session
     * store, and reads the "to" extra; onCreate depends on it to assign login, email and number.
     */
    public void init() {
        signInButton = findViewById(R.id.sing_in_button);
        progressbar = findViewById(R.id.progressbar);
        progressbar.setEnabled(false);
        img_logo = findViewById(R.id.img_logo);
        txt_wel = findViewById(R.id.txt_wel);
        top_to_bottom_anim = AnimationUtils.loadAnimation(this, R.anim.top_to_bottom_animation);
        bottom_to_top_anim = AnimationUtils.loadAnimation(this, R.anim.bottom_to_top_animation);
        left_to_right_anim = AnimationUtils.loadAnimation(this, R.anim.left_to_right_animation);
        right_to_left_anim = AnimationUtils.loadAnimation(this, R.anim.right_to_left_animation);
        signInButton.setAnimation(bottom_to_top_anim);
        img_logo.setAnimation(top_to_bottom_anim);
        txt_wel.setAnimation(left_to_right_anim);
        mAuth = FirebaseAuth.getInstance();
        // Requesting the ID token with the web client id lets firebaseAuthWithGoogle trade the
        // Google account for a Firebase credential.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
        signInButton.setOnClickListener(v -> signIn());
        sessions = new Prefdatas(this);
        mainlayout = findViewById(R.id.mainlayout);
        to = "";
        // Only the presence of the extra is checked; its value is ignored.
        if (getIntent().hasExtra("to")) {
            to = "tic";
        }
        // Checking Login.
        if (sessions.isLoggedIn()) {
            // An existing session only makes the main layout clickable; this screen still shows.
            mainlayout.setClickable(true);
        }

        login = findViewById(R.id.login);
        email = findViewById(R.id.email);
        number = findViewById(R.id.number);
    }

    /**
     * Handles only tag "101"; replies under other tags are ignored here.
     */
    @Override
    public void callback(ResponseBody result, String tag) {
        if (tag.equals("101")) {
            try {
                if (result != null) {

                    // ResponseBody.string() reads and closes the body, so it can be read once; a
                    // malformed body throws JSONException, which is caught below.
                    JSONObject object = new JSONObject(result.string());
                    if (object.getString("status").equals("success")) {
                        if (to.equals("")) {
                            // The name "Alex" in any case, with that exact number after trimming,
                            // opens GameActivity without creating a session.
                            if (email.getText().toString().equalsIgnoreCase("Alex") && number.getText().toString().trim().equalsIgnoreCase("5550100000")) {
                                startActivity(new Intent(LoginActivity.this, GameActivity.class));
                                finish();
                            } else {
                                progressbar.setVisibility(View.GONE);
                                // Creates the session from the typed email and number plus the
                                // fixed values "50" and "0", then resets the stored Spin_Count to
                                // "0".
                                sessions.createLoginSession(email.getText().toString(), "50", "0", number.getText().toString());


                                sessions.setStringdata("Spin_Count", "0");
                                // A stored is_active of "1" opens MainActivity; any other value
                                // opens GameActivity.
                                if (sessions.getStringData(Constantdatas.is_active).equals("1")) {
                                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                    finish();
                                } else {
                                    startActivity(new Intent(LoginActivity.this, GameActivity.class));
                                    finish();
                                }
                            }
                        } else {
                            // Reached when to is non-empty: the screen was launched with the "to"
                            // extra, so no session is written here.
                            startActivity(new Intent(LoginActivity.this, GameActivity.class));
                            finish();

                        }

                    } else {
                        // A non-success status brings back the button so the user can retry.
                        login.setVisibility(View.VISIBLE);
                        progressbar.setVisibility(View.GONE);
                        Toast.makeText(this, "Something went wrong try again...", Toast.LENGTH_SHORT).show();
                    }

                }
            } catch (IOException | JSONException e) {
                // Read or parse failures reset the screen the same way as a non-success status.
                login.setVisibility(View.VISIBLE);
                progressbar.setVisibility(View.GONE);
                Toast.makeText(this, "Something went wrong try again...", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    }

}
