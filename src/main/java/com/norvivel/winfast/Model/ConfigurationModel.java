/*
 * Gson fills the field by reflection, so its name must match the JSON key exactly.
 */
package com.norvivel.winfast.Model;

/**
 * Payment settings that the server sends under "configurations" (read with Gson).
 */
public class ConfigurationModel {
    private String paytm_merchant_id;

    public String getPaytm_merchant_id() {
        return paytm_merchant_id;
    }
}
