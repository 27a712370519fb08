/*
 * Shows either the terms and conditions or the privacy policy in a WebView, chosen by the "type"
 * extra in the launching intent. The URL is not built here but read from Prefdatas under the
 * matching Constantdatas key. MyWebViewClient keeps followed links inside the same WebView and
 * shows load errors as toasts.
 */
package com.norvivel.winfast.Activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.norvivel.winfast.R;
import com.norvivel.winfast.Utils.Constantdatas;
import com.norvivel.winfast.Utils.Prefdatas;

public class PrivacyPolicyActivity extends AppCompatActivity {
    TextView title, content;
    Prefdatas session;
    ImageView ic_back;
    WebView mWebViewId;
    String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        // getStringExtra returns null when the extra is missing, and type.equals below would then
        // throw, so callers must pass "type".
        String type = getIntent().getStringExtra("type");


        title = findViewById(R.id.title);
        content = findViewById(R.id.content);
        session = new Prefdatas(this);
        ic_back = findViewById(R.id.back_button);

        ic_back.setOnClickListener(view -> onBackPressed());
        // "tc" selects the terms URL and title; any other value falls through to the privacy URL.
        if (type.equals("tc")) {
            url = session.getStringData(Constantdatas.terms_condition);
            title.setText("Terms & conditions");
        } else {
            url = session.getStringData(Constantdatas.privacy);
            title.setText("Privacy & Policy");
        }
        Log.d("Privacy_uri", url);

        mWebViewId = findViewById(R.id.mWebViewId);
        // JavaScript stays enabled for the loaded page and every page reached from it.
        mWebViewId.getSettings().setJavaScriptEnabled(true);
        mWebViewId.setWebViewClient(new MyWebViewClient());
        mWebViewId.loadUrl(url);
    }

    /**
     * Finishes directly, so Back closes the screen instead of stepping back through WebView
     * history.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    private class MyWebViewClient extends WebViewClient {
        /**
         * Loading the URL into the same view and returning true keeps navigation in the app
         * instead of handing it to a browser.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            webView.loadUrl(url);
            return true;
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }


        /**
         * This older error callback reports main-frame load failures; its description is shown in
         * a short toast.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Toast.makeText(PrivacyPolicyActivity.this, "Error:" + description, Toast.LENGTH_SHORT).show();
        }
    }
}
