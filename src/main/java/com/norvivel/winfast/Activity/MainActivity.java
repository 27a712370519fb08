/*
 * Wires the hub's buttons. Deposit and withdrawal swap a fragment into the container, and the
 * other buttons start activities. One PrivacyPolicyActivity serves both terms and privacy, and the
 * "type" extra tells it which to show.
 */
package com.norvivel.winfast.Activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.norvivel.winfast.Fragment.AddDepostireFragment;
import com.norvivel.winfast.Fragment.WithdrawalFragment;
import com.norvivel.winfast.R;

/**
 * The hub after login: opens the deposit and withdrawal screens (in its container, on the back
 * stack), the wallet, refer and earn, terms, privacy and information screens.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.deposit).setOnClickListener(v -> show(new AddDepostireFragment()));
        findViewById(R.id.withdrawal).setOnClickListener(v -> show(new WithdrawalFragment()));
        findViewById(R.id.wallet).setOnClickListener(v -> startActivity(new Intent(this, WalletActivity.class)));
        findViewById(R.id.refer).setOnClickListener(v -> startActivity(new Intent(this, ReferAndEarnActivity.class)));
        findViewById(R.id.terms).setOnClickListener(v -> startActivity(new Intent(this, PrivacyPolicyActivity.class).putExtra("type", "tc")));
        findViewById(R.id.privacy).setOnClickListener(v -> startActivity(new Intent(this, PrivacyPolicyActivity.class).putExtra("type", "privacy")));
        findViewById(R.id.info).setOnClickListener(v -> startActivity(new Intent(this, InformativeActivity.class)));
    }

    private void show(Fragment fragment) {
        // replace drops whatever fragment the container held, and addToBackStack lets Back undo
        // the swap and show the previous one. commit is not immediate: the transaction runs later
        // on the main thread.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * The deposit screen starts the UPI app through this activity; its reply goes on to the
     * fragments.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every attached fragment gets every result, not only the one that started the request.
        // Each fragment must therefore check requestCode itself and ignore codes it does not own.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
