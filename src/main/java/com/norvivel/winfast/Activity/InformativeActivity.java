/*
 * Shows a static informational screen by inflating the activity_informative layout; it keeps no
 * state and has no further logic.
 */
package com.norvivel.winfast.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.norvivel.winfast.R;

public class InformativeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_informative);
    }
}
