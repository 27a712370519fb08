/*
 * Sends withdrawals from WalletActivity and from the withdrawal fragment inside MainActivity, and
 * checks that the server records the amount and the address field of the chosen tab. It also
 * checks that amounts under the minimum, amounts over the winning balance and bad addresses are
 * refused before any request.
 */
package com.norvivel.winfast.Activity;

import static com.norvivel.winfast.Activity.AppTestSupport.await;
import static com.norvivel.winfast.Activity.AppTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.norvivel.winfast.R;
import com.norvivel.winfast.Utils.Prefdatas;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class WithdrawalTest {
    /**
     * An address unique to each test, so recorded() finds only this test's withdrawal among the
     * shared server records.
     */
    private final String email = "winner" + System.nanoTime() + "@mail.test";

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        // The winning balance "1000" is both what the wallet shows and the upper limit for a
        // withdrawal.
        new Prefdatas(RuntimeEnvironment.getApplication()).createLoginSession(email, "50", "1000", "9876543210");
    }

    private static void withdraw(Activity screen, int tab, String amount, String to) {
        // The tab decides what kind of address the field is checked as and which field is sent.
        click(screen, tab);
        ((EditText) screen.findViewById(R.id.amount)).setText(amount);
        ((EditText) screen.findViewById(R.id.redeemWalletAddress)).setText(to);
        click(screen, R.id.submit);
    }

    private void assertSent(String amount, String key, String value) {
        // Waits for the success toast, then reads the record the server kept for this email.
        await(() -> "Withdrawal request sent".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> sent = recorded();
        assertEquals(amount, sent.get("amount"));
        assertEquals(value, sent.get(key));
    }

    private Map<String, String> recorded() {
        // The list is shared with the server side, so it is read under its own lock.
        synchronized (ApiServer.withdrawals) {
            return ApiServer.withdrawals.stream().filter(w -> email.equals(w.get("email"))).findFirst().orElse(null);
        }
    }

    @Test
    public void walletSendsUpiWithdrawal() {
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        assertEquals("1000", ((TextView) wallet.findViewById(R.id.wallet_balance)).getText().toString());

        withdraw(wallet, R.id.btn_upi, "600", "me@upi");
        assertSent("600", "upi_id", "me@upi");
    }

    @Test
    public void withdrawalFragmentSendsPaytmWithdrawal() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.withdrawal);

        // An empty amount counts as below the minimum.
        withdraw(main, R.id.btn_paytm, "", "9123456789");
        assertEquals("Withdrawal amount should be greater than 500...", ShadowToast.getTextOfLatestToast());
        withdraw(main, R.id.btn_paytm, "700", "9123456789");
        assertSent("700", "phone_number", "9123456789");
    }

    @Test
    public void badWithdrawalsAreNotSent() {
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        EditText to = wallet.findViewById(R.id.redeemWalletAddress);

        // Of the amounts tried, empty and 499 are under the minimum, and 1001 is above the 1000
        // winning balance.
        withdraw(wallet, R.id.btn_upi, "", "me@upi");
        assertEquals("Withdrawal amount should be greater than 500...", ShadowToast.getTextOfLatestToast());
        withdraw(wallet, R.id.btn_upi, "499", "me@upi");
        assertEquals("Withdrawal amount should be greater than 500...", ShadowToast.getTextOfLatestToast());
        withdraw(wallet, R.id.btn_upi, "1001", "me@upi");
        assertEquals("You don't have enough balance...", ShadowToast.getTextOfLatestToast());
        // A nine-digit number fails the btn_paytm tab's check, and an empty address fails the UPI
        // tab's check.
        withdraw(wallet, R.id.btn_paytm, "600", "912345678");
        assertEquals("Enter Paytm Number", to.getError().toString());
        withdraw(wallet, R.id.btn_upi, "600", "");
        assertEquals("Enter Upi Address", to.getError().toString());

        // None of the five attempts reached the server or showed the success toast.
        assertNull(recorded());
        assertFalse(ShadowToast.showedToast("Withdrawal request sent"));
    }
}
