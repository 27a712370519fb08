/*
 * Holds one offer amount as display text; the constructor sets it and the class only reads it
 * back.
 */
package com.norvivel.winfast.Model;

/**
 * A deposit offer: the amount shown in the offer grid.
 */
public class OfferListModel {
    private String amount;

    public OfferListModel(String amount) {
        this.amount = amount;
    }

    public String getAmount() {
        return amount;
    }
}
