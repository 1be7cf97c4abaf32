package com.dallevio.apps.utilities.clashroyale.tournamentfinder.helpers;

import java.util.HashMap;
import java.util.Map;

/**
 * The owned purchases whose signatures checked out, by SKU.
 */
public class Inventory {
    private final Map<String, Purchase> purchases = new HashMap<>();

    void addPurchase(Purchase purchase) {
        purchases.put(purchase.getSku(), purchase);
    }

    public boolean hasPurchase(String sku) {
        return purchases.containsKey(sku);
    }
}
