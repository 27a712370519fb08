/*
 * Stand-in for the Paytm payment SDK, which no registry here serves: the order of a transaction.
 */
package com.paytm.pgsdk;

public class PaytmOrder {
    final String orderId;
    final String amount;

    /**
     * mid, txnToken and callbackUrl are dropped here; the SDK's order keeps them.
     */
    public PaytmOrder(String orderId, String mid, String txnToken, String amount, String callbackUrl) {
        this.orderId = orderId;
        this.amount = amount;
    }
}
