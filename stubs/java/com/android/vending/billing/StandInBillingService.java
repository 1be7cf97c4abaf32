/*
 * Stand-in for the store's billing service binder, answering as for a user who paid nothing:
 * billing is supported, nothing is owned, no product has price details, and every purchase
 * request is refused as the store refuses an item it does not sell (RESPONSE_CODE 4,
 * ITEM_UNAVAILABLE). Only a test may make it report owned purchases, by overriding
 * ownedPurchases in a subclass among the tests; the app still checks their signatures.
 */
package com.android.vending.billing;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public class StandInBillingService extends IInAppBillingService.Stub {
    private static final int RESULT_OK = 0;
    private static final int RESULT_ITEM_UNAVAILABLE = 4;

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return RESULT_OK;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        Bundle reply = new Bundle();
        reply.putInt("RESPONSE_CODE", RESULT_OK);
        reply.putStringArrayList("DETAILS_LIST", new ArrayList<String>());
        return reply;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle reply = new Bundle();
        reply.putInt("RESPONSE_CODE", RESULT_ITEM_UNAVAILABLE);
        return reply;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        for (Map.Entry<String, String> purchase : ownedPurchases().entrySet()) {
            data.add(purchase.getKey());
            signatures.add(purchase.getValue());
        }
        Bundle reply = new Bundle();
        reply.putInt("RESPONSE_CODE", RESULT_OK);
        reply.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        reply.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return reply;
    }

    /**
     * The owned purchases, each the store's purchase JSON mapped to its signature. None here.
     */
    protected Map<String, String> ownedPurchases() {
        return Collections.emptyMap();
    }
}
