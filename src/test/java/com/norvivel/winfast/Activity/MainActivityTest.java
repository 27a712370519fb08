/*
 * Checks that each hub button opens its screen. The two fragment buttons are checked by what the
 * container holds, and the rest by the next started intent and its "type" extra.
 */
package com.norvivel.winfast.Activity;

import static com.norvivel.winfast.Activity.AppTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.norvivel.winfast.Fragment.AddDepostireFragment;
import com.norvivel.winfast.Fragment.WithdrawalFragment;
import com.norvivel.winfast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void everyButtonOpensItsScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // click idles the looper, so the fragment commit has run before the check.
        click(main, R.id.deposit);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof AddDepostireFragment);
        // Pops the deposit transaction, so withdrawal goes into the container from the starting
        // state.
        main.onBackPressed();
        click(main, R.id.withdrawal);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof WithdrawalFragment);

        // Parallel arrays matched by index; null in types means the intent carries no "type"
        // extra.
        int[] buttons = {R.id.wallet, R.id.refer, R.id.terms, R.id.privacy, R.id.info};
        Class<?>[] screens = {WalletActivity.class, ReferAndEarnActivity.class, PrivacyPolicyActivity.class, PrivacyPolicyActivity.class, InformativeActivity.class};
        String[] types = {null, null, "tc", "privacy", null};
        for (int i = 0; i < buttons.length; i++) {
            click(main, buttons[i]);
            // Each read removes the intent, so every round sees only the start made by its own
            // button.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(types[i], next.getStringExtra("type"));
        }
    }
}
