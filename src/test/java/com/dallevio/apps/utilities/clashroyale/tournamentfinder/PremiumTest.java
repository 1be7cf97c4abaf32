/*
 * Robolectric tests of the premium page and purchase handling, driven by a billing service that
 * AppHost registers before MainActivity starts. PricedStore appends one product entry per
 * requested id to the SKU details reply. startWith registers a store, launches the app, opens the
 * donate page and asserts the three card prices. One test checks that a purchase is refused. The
 * other signs an owned purchase with a freshly generated RSA key and checks that it is not
 * accepted, then checks ad hiding and the recording of transactions in the database file.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.android.vending.billing.StandInBillingService;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.helpers.SingletonInAppBilling;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.model.TransactionModel;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileReader;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PremiumTest {

    /**
     * Prices by request position: the id at index i of ITEM_ID_LIST gets PRICES[i], so a request
     * with more than three ids would throw ArrayIndexOutOfBoundsException.
     */
    private static final String[] PRICES = {"0,99 €", "2,99 €", "4,99 €"};

    @Before
    public void setUp() throws Exception {
        AppHost.prepare();
    }

    /** A store that lists the three prices and, like the stand-in, sells nothing. */
    private static class PricedStore extends StandInBillingService {
        @Override
        public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) {
            // Starts from the parent's reply so its response code and DETAILS_LIST are kept; the
            // loop only appends, so that list must already be in the bundle.
            Bundle reply = super.getSkuDetails(apiVersion, packageName, type, skus);
            ArrayList<String> ids = skus.getStringArrayList("ITEM_ID_LIST");
            for (int i = 0; i < ids.size(); i++) {
                // Each entry is a JSON string with productId, price and price_currency_code, built
                // by concatenation without escaping, so ids must not contain quotes.
                reply.getStringArrayList("DETAILS_LIST").add("{\"productId\":\"" + ids.get(i) + "\",\"price\":\"" + PRICES[i] + "\",\"price_currency_code\":\"EUR\"}");
            }
            return reply;
        }
    }

    /** Starts with this store and opens the premium page: the cards show the store prices. */
    private static MainActivity startWith(StandInBillingService store) throws Exception {
        AppHost.registerBilling(store);
        MainActivity main = AppHost.start(null);
        main.findViewById(R.id.linMenuDonateUs).performClick();
        AppHost.idle(500);
        int[] cards = {R.id.txtPriceCandy, R.id.txtPriceFood, R.id.txtPriceDinner};
        // Cards in the order candy, food, dinner match PRICES only if the app requests the SKUs in
        // that order.
        for (int i = 0; i < 3; i++) assertEquals(PRICES[i], ((TextView) main.findViewById(cards[i])).getText().toString());
        return main;
    }

    /** Setup succeeds, nothing is owned, a purchase is refused and shown as failed. */
    @Test
    public void unpaidStoreShowsPricesAndRefusesThePurchase() throws Exception {
        MainActivity main = startWith(new PricedStore());
        // Setup completes even though this store sells nothing.
        assertTrue(SingletonInAppBilling.getmHelper().isSetupDone());

        main.findViewById(R.id.cardCandy).performClick();
        AppHost.idle(200);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // The helper's message quotes the response code the store returned for the purchase.
        assertEquals("Unable to buy item (response 4).", message.getText().toString());
        // No premium flag is written after a refused purchase.
        assertFalse(main.getSharedPrefs().contains("premium_status_key"));
        assertFalse(SingletonInAppBilling.isHaveDonationCandy());
    }

    /** Only the app's key makes a donation owned; what an owned one does keeps ads away and records each purchase. */
    @Test
    public void ownedDonationNeedsTheAppKeyThenRemovesAdsAndIsRecorded() throws Exception {
        // A key pair made for this run, so the signature can only verify against this key and not
        // against the app's own public key.
        KeyPair testKey = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        // The purchase data names the candy SKU, so the signature is the only thing that can make
        // it fail.
        final String json = "{\"orderId\":\"GPA.1\",\"productId\":\"" + SingletonInAppBilling.getSkuPackageCandy() + "\",\"purchaseToken\":\"t1\"}";
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(testKey.getPrivate());
        // Signs the exact UTF-8 bytes of json with SHA1withRSA and Base64-encodes the result, so
        // the format matches and only the key differs.
        signer.update(json.getBytes("UTF-8"));
        final String signature = Base64.getEncoder().encodeToString(signer.sign());
        MainActivity main = startWith(new PricedStore() {
            @Override
            protected Map<String, String> ownedPurchases() {
                // Map key is the purchase data and value its signature, handed over as the store's
                // owned purchases.
                return Collections.singletonMap(json, signature);
            }
        });
        // Still not owned, because the signature check against the app's key failed.
        assertFalse(SingletonInAppBilling.isHaveDonationCandy());

        main.activeFull();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Opening and closing the drawer without animation gives any ad handling tied to the
        // drawer a chance to show the banner again; it must stay GONE.
        drawer.openDrawer(Gravity.START, false);
        drawer.closeDrawer(Gravity.START, false);
        assertEquals(View.GONE, main.findViewById(R.id.adView).getVisibility());

        // Two different order ids for the same SKU, each written through the app's Firebase
        // helper.
        for (String order : new String[]{"GPA_1", "GPA_2"}) {
            TransactionModel transaction = new TransactionModel(SingletonInAppBilling.getSkuPackageCandy(), order, PRICES[0], "t");
            transaction.setTransaction(main, transaction.toMap(), main.getFirebaseHelper());
        }
        JsonObject transactions = JsonParser.parseReader(new FileReader(System.getProperty("stubs.database.file")))
                .getAsJsonObject().getAsJsonObject("transactions");
        // The first node under transactions must hold two entries, so the second order was added
        // beside the first rather than replacing it.
        assertEquals(2, transactions.entrySet().iterator().next().getValue().getAsJsonObject().size());
    }
}
