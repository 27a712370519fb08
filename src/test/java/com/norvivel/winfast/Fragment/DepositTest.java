package com.norvivel.winfast.Fragment;

import static com.norvivel.winfast.Activity.AppTestSupport.click;
import static com.norvivel.winfast.Activity.AppTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvivel.winfast.Activity.AppTestSupport;
import com.norvivel.winfast.Activity.MainActivity;
import com.norvivel.winfast.PaymentViewActivity;
import com.norvivel.winfast.R;
import com.norvivel.winfast.Utils.Constantdatas;
import com.norvivel.winfast.Utils.Prefdatas;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class DepositTest {
    private MainActivity main;
    private AddDepostireFragment deposit;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        // The minimum and the payee address are stored before MainActivity is built. The tests
        // expect them back in the minimum notice (50) and in the pa parameter of the UPI link.
        Prefdatas prefs = new Prefdatas(RuntimeEnvironment.getApplication());
        prefs.setkey(Constantdatas.min_add, "50");
        prefs.setkey(Constantdatas.upi, "winfast@upi");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.deposit);
        // The deposit click puts a fragment in R.id.container. The cast fails with
        // ClassCastException if that fragment is not AddDepostireFragment.
        deposit = (AddDepostireFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** A UPI app on the device: an activity that takes upi:// links. */
    private static void installUpiApp() {
        // Without an activity that matches this filter, the purchase button shows the "BHIM app
        // not found" toast instead of starting a payment, as purchaseChecksAndUpiReplies checks.
        ComponentName app = new ComponentName("in.upi.app", "in.upi.app.Pay");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("upi");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    private ShadowActivity.IntentForResult purchase(String amount) {
        // Null keeps the amount already in the field, such as one set by an offer.
        if (amount != null) {
            deposit.amount.setText(amount);
        }
        click(main, R.id.purchaseNow);
        // Dropping this plain record of the payment start means a later nextStarted sees the
        // MainActivity restart rather than this intent.
        shadowOf(main).getNextStartedActivity(); // the same start, listed apart
        // Null when the checks stopped the purchase and nothing was started.
        return shadowOf(main).getNextStartedActivityForResult();
    }

    @Test
    public void offerPaidThroughUpiIsRecorded() {
        assertEquals("Minimum deposit limit is 50/-", ((TextView) main.findViewById(R.id.minworning)).getText().toString());
        assertEquals("50", deposit.amount.getText().toString());
        RecyclerView offers = main.findViewById(R.id.offer_rv);
        // The third offer (adapter position 2) replaces the default 50 with 150.
        offers.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("150", deposit.amount.getText().toString());

        installUpiApp();
        ShadowActivity.IntentForResult upi = purchase(null);
        assertEquals(123, upi.requestCode);
        Uri pay = upi.intent.getData();
        assertEquals("upi", pay.getScheme());
        assertEquals("winfast@upi", pay.getQueryParameter("pa"));
        assertEquals("WinFast", pay.getQueryParameter("pn"));
        assertEquals("150", pay.getQueryParameter("am"));
        assertEquals("INR", pay.getQueryParameter("cu"));

        // A fresh txnRef on every run tells this deposit apart from those of other tests, since
        // ApiServer.deposits is static and lives for the whole process.
        String ref = "T" + System.nanoTime();
        shadowOf(main).receiveResult(upi.intent, Activity.RESULT_OK, new Intent().putExtra("response", "txnId=1&responseCode=00&Status=SUCCESS&txnRef=" + ref));
        // A successful reply starts MainActivity again. The recorded 150 below shows the offer
        // amount went from the field to the link to the server.
        assertEquals(MainActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        // get() throws NoSuchElementException, failing the test, when no deposit carries this
        // transaction_id.
        Map<String, String> recorded = ApiServer.deposits.stream().filter(d -> ref.equals(d.get("transaction_id"))).findFirst().get();
        assertEquals("150", recorded.get("amount"));
    }

    @Test
    public void purchaseChecksAndUpiReplies() {
        // The checks run in order: empty field, then an amount below the minimum of 50, then
        // whether any app takes upi links.
        purchase("");
        assertEquals("Select amount", ShadowToast.getTextOfLatestToast());
        purchase("20");
        assertEquals("Minimum Deposite amount should be 50", ShadowToast.getTextOfLatestToast());
        purchase("100");
        assertEquals("BHIM app not found, please install one to continue", ShadowToast.getTextOfLatestToast());

        installUpiApp();
        ShadowActivity.IntentForResult upi = purchase("100");
        // The result code is RESULT_OK, but responseCode ZD with Status FAILURE still gives the
        // failure toast.
        shadowOf(main).receiveResult(upi.intent, Activity.RESULT_OK, new Intent().putExtra("response", "txnId=1&responseCode=ZD&Status=FAILURE"));
        assertEquals("Transaction failed.Please try again", ShadowToast.getTextOfLatestToast());
        upi = purchase("100");
        // A cancel arrives with null data, not an Intent.
        shadowOf(main).receiveResult(upi.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Payment cancelled by user.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paymentPageShowsItsUrl() {
        deposit.payusingPayubutton("150", "http://localhost:8765/terms");
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(PaymentViewActivity.class.getName(), page.getComponent().getClassName());

        // The started intent is handed to the new activity, so it gets the URL passed to
        // payusingPayubutton.
        PaymentViewActivity view = Robolectric.buildActivity(PaymentViewActivity.class, page).setup().get();
        // Runs the work posted to the main looper, so the WebView load has happened before the URL
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://localhost:8765/terms", shadowOf((WebView) view.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
