/*
 * Stand-in for the Paytm payment SDK, a billing service that can't be had here. It takes no
 * payment: every transaction is reported to its callback as cancelled, unpaid.
 */
package com.paytm.pgsdk;

import android.app.Activity;
import android.os.Bundle;

public class TransactionManager {
    private final PaytmOrder order;
    private final PaytmPaymentTransactionCallback callback;

    public TransactionManager(PaytmOrder order, PaytmPaymentTransactionCallback callback) {
        this.order = order;
        this.callback = callback;
    }

    public void setAppInvokeEnabled(boolean enabled) {
    }

    public void setEmiSubventionEnabled(boolean enabled) {
    }

    /**
     * Ignores activity and requestCode and opens no payment screen, unlike the SDK, which launches
     * one.
     */
    public void startTransaction(Activity activity, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("ORDERID", order.orderId);
        bundle.putString("TXNAMOUNT", order.amount);
        bundle.putString("STATUS", "TXN_FAILURE");
        callback.onTransactionCancel("Payments are not available here", bundle);
    }
}
