/*
 * Builds an immutable purchase from the store's JSON string. A missing productId throws, while the
 * other fields become "" when absent.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.helpers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase, read from the store's purchase JSON (productId, orderId, purchaseToken).
 */
public class Purchase {
    private final String sku;
    private final String orderId;
    private final String token;

    Purchase(String purchaseJson) throws JSONException {
        JSONObject json = new JSONObject(purchaseJson);
        sku = json.getString("productId");
        orderId = json.optString("orderId");
        token = json.optString("purchaseToken");
    }

    public String getSku() {
        return sku;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getToken() {
        return token;
    }
}
