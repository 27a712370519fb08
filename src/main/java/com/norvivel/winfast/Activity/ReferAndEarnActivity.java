/*
 * Shows the user's referral code and lets them share it as a text message or copy it to the
 * clipboard. init binds the views, sets mycode, and builds the share text from it once. onCreate
 * then shows mycode and wires the share, copy and back actions. Back always starts MainActivity
 * and finishes this screen rather than returning to whatever opened it.
 */
package com.norvivel.winfast.Activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.norvivel.winfast.R;
import com.norvivel.winfast.Utils.Prefdatas;

public class ReferAndEarnActivity extends AppCompatActivity {
    TextView referCode, title;
    AppCompatButton referNow;
    ImageView back_button;
    Prefdatas sessions;
    String mycode = "";
    String text = "";
    AppCompatImageView copycode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_and_earn);
        // setSoftInputMode replaces the whole mode, so the ADJUST_PAN call two lines below is the
        // one that stays in effect.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.yellow));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);


        // init must run first: it assigns the views used below and composes text from mycode.
        init();

        referCode.setText(mycode);

        referNow.setOnClickListener(view -> {
            // ACTION_SEND wrapped in a chooser lets the user pick any app that accepts plain text.
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, text);
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, "Share using"));
        });

        back_button.setOnClickListener(view -> onBackPressed());
        copycode.setOnClickListener(view -> {
            // Copies mycode itself, not the longer share text, under the clip label "Referral
            // code".
            ClipboardManager clipboardManager = (ClipboardManager) this.getSystemService(CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Referral code", mycode);
            clipboardManager.setPrimaryClip(clipData);
            Toast.makeText(this, "Code coppied", Toast.LENGTH_SHORT).show();
        });
    }

    public void init() {
        referCode = findViewById(R.id.referCode);
        referNow = findViewById(R.id.referNow);
        title = findViewById(R.id.title);
        title.setText("Refer and Earn");
        back_button = findViewById(R.id.back_button);
        sessions = new Prefdatas(this);
        mycode = "";
        copycode = findViewById(R.id.copyCode);
        // text is concatenated once here, so mycode must be set before this line; changing mycode
        // later would not change the shared message.
        text = "My referral code is : " + mycode + "\n Download app from here : \n https://app.example/download";
    }


    /**
     * Back opens MainActivity and closes this screen instead of returning to the previous
     * activity.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
