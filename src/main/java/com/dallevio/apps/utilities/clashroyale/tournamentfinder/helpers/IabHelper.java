/*
 * Binds the store's billing service and drives one-time purchases through it. startSetup has to
 * finish first: it binds the service and sets setupDone only when the service reports support for
 * "inapp" items at API 3. Each later operation claims the single asyncInProgress flag through
 * flagStartAsync. The inventory query frees the flag on its worker thread, while the purchase flow
 * frees it on a refusal or in handleActivityResult, which the activity must call from its own
 * onActivityResult. Listeners get IabResult codes: the store's response codes, 1 for a user
 * cancel, or -1000 for errors raised by this helper.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.helpers;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Base64;

import com.android.vending.billing.IInAppBillingService;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

/**
 * In-app billing (store billing API 3, one-time "inapp" products) over the store's billing
 * service. One operation (inventory query or purchase flow) runs at a time. Purchases are only
 * accepted when their signature verifies with the app's public key; a key that does not decode
 * fails every check.
 */
public class IabHelper {
    /**
     * Package-private, unlike the other codes; 0 is the success code both in the store's bundles
     * and in IabResult.
     */
    static final int RESULT_OK = 0;
    private static final int RESULT_USER_CANCELED = 1;
    private static final int RESULT_BILLING_UNAVAILABLE = 3;
    /**
     * The code for failures this helper detects itself, such as exceptions and failed signature
     * checks, rather than codes reported by the store.
     */
    private static final int HELPER_ERROR = -1000;
    private static final int API_VERSION = 3;
    private static final String ITEM_TYPE_INAPP = "inapp";

    private final Context context;
    private final String base64PublicKey;
    /**
     * Null until the service connects, and set back to null when it disconnects.
     */
    private IInAppBillingService service;
    /**
     * True only after isBillingSupported answered 0. queryInventoryAsync throws while it is false.
     */
    private boolean setupDone;
    /**
     * Read and written only under this object's lock, through flagStartAsync and flagEndAsync,
     * because the inventory worker thread also clears it.
     */
    private boolean asyncInProgress;
    /**
     * The request code of the purchase in progress; handleActivityResult ignores results that
     * carry any other code.
     */
    private int purchaseRequestCode;
    /**
     * Non-null only while a purchase screen is open. handleActivityResult uses it to claim a
     * result and clears it first, so each flow finishes once.
     */
    private OnIabPurchaseFinishedListener purchaseListener;

    public IabHelper(Context context, String base64PublicKey) {
        this.context = context;
        this.base64PublicKey = base64PublicKey;
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public static class IabAsyncInProgressException extends Exception {
        IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    /**
     * Binds the store's billing service and reports, on the main thread, whether in-app billing
     * is supported.
     */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        // ServiceConnection callbacks run on the main thread, so the setup listener is called
        // there.
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service = IInAppBillingService.Stub.asInterface(binder);
                if (service == null) {
                    listener.onIabSetupFinished(new IabResult(RESULT_BILLING_UNAVAILABLE, "Billing service unavailable."));
                    return;
                }
                int response;
                try {
                    // Asks whether API 3 supports one-time items for this package; a
                    // RemoteException or any other failure becomes a HELPER_ERROR result.
                    response = service.isBillingSupported(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP);
                } catch (Exception e) {
                    listener.onIabSetupFinished(new IabResult(HELPER_ERROR, "Billing service error: " + e.getMessage()));
                    return;
                }
                // Any nonzero response, for example 3, leaves setupDone false and is passed to the
                // listener as the result code.
                setupDone = response == RESULT_OK;
                listener.onIabSetupFinished(new IabResult(response, setupDone ? "Setup successful." : "In-app billing not supported (response " + response + ")."));
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                service = null;
            }
        };
        // The intent is limited to the store's package, so only that app's billing service can be
        // bound.
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        // bindService returns false when no matching service can be bound, and then no connection
        // callback comes, so the failure is reported here.
        if (!context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)) {
            listener.onIabSetupFinished(new IabResult(RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on this device."));
        }
    }

    public boolean isSetupDone() {
        return setupDone;
    }

    /**
     * Reads the owned purchases on a background thread and reports them on the main thread. Owned
     * purchases whose signature does not verify are left out and make the result a failure.
     */
    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        if (!setupDone) {
            throw new IllegalStateException("Billing setup not done.");
        }
        // Throws IabAsyncInProgressException while a purchase or another query holds the flag; the
        // flag is claimed before the thread starts.
        flagStartAsync("inventory query");
        // Bound to the main looper whatever thread calls this, so the listener always runs on the
        // main thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Inventory inventory = new Inventory();
                IabResult result;
                try {
                    // The service call runs off the main thread, and any exception from it becomes
                    // a HELPER_ERROR result instead of ending the thread.
                    result = queryPurchases(inventory);
                } catch (Exception e) {
                    result = new IabResult(HELPER_ERROR, "Error refreshing inventory: " + e.getMessage());
                }
                // Freed before the result is posted, so the listener may start another operation
                // from its callback.
                flagEndAsync();
                final IabResult finalResult = result;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The inventory is passed even on failure and holds whatever verified
                        // purchases were added before the error.
                        listener.onQueryInventoryFinished(finalResult, inventory);
                    }
                });
            }
        }).start();
    }

    private IabResult queryPurchases(Inventory inventory) throws Exception {
        // The bundle carries RESPONSE_CODE plus two parallel lists: purchase JSON strings and
        // their signatures.
        Bundle owned = service.getPurchases(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP, null);
        int response = owned.getInt("RESPONSE_CODE");
        if (response != RESULT_OK) {
            return new IabResult(response, "Error refreshing inventory (response " + response + ").");
        }
        ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
        boolean allVerified = true;
        // Entry i of the data list is checked against entry i of the signature list; a null data
        // list means no owned items and a successful empty inventory.
        for (int i = 0; data != null && i < data.size(); i++) {
            if (verify(data.get(i), signatures.get(i))) {
                inventory.addPurchase(new Purchase(data.get(i)));
            } else {
                allVerified = false;
            }
        }
        // For example, three owned items with one bad signature give an inventory of two and a
        // HELPER_ERROR result.
        return allVerified ? new IabResult(RESULT_OK, "Inventory refresh successful.")
                : new IabResult(HELPER_ERROR, "Purchase signature verification failed.");
    }

    /**
     * Asks the store for the purchase screen of the SKU and starts it for a result with the given
     * request code; handleActivityResult finishes the flow. A store refusal is reported at once.
     */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String payload) throws IabAsyncInProgressException {
        // Claimed before the service is asked; after this, every path either leaves the flag for
        // handleActivityResult to free or frees it below.
        flagStartAsync("purchase flow");
        IabResult failure;
        try {
            Bundle buy = service.getBuyIntent(API_VERSION, context.getPackageName(), sku, ITEM_TYPE_INAPP, payload);
            int response = buy.getInt("RESPONSE_CODE");
            if (response == RESULT_OK) {
                PendingIntent buyIntent = buy.getParcelable("BUY_INTENT");
                // Both are stored before the screen starts, so handleActivityResult can match the
                // result that comes back.
                purchaseRequestCode = requestCode;
                purchaseListener = listener;
                // Returns to the caller now; the flow ends when the activity passes the result
                // with this request code to handleActivityResult.
                activity.startIntentSenderForResult(buyIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
                return;
            }
            failure = new IabResult(response, "Unable to buy item (response " + response + ").");
        } catch (Exception e) {
            failure = new IabResult(HELPER_ERROR, "Unable to start the purchase: " + e.getMessage());
        }
        // Reached on a store refusal or on any exception, including one from
        // startIntentSenderForResult after the listener was stored. The listener is cleared and
        // the flag freed before the failure is reported.
        purchaseListener = null;
        flagEndAsync();
        listener.onIabPurchaseFinished(failure, null);
    }

    /**
     * Finishes the purchase flow when the result is for it; returns false for any other result.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // False tells the calling activity that the result is not this purchase's and must be
        // handled elsewhere.
        if (purchaseListener == null || requestCode != purchaseRequestCode) {
            return false;
        }
        OnIabPurchaseFinishedListener listener = purchaseListener;
        purchaseListener = null;
        // The flag is freed before the listener runs, so a new operation may start from inside the
        // callback.
        flagEndAsync();

        IabResult result;
        Purchase purchase = null;
        // A missing RESPONSE_CODE extra is taken as 0.
        int response = data == null ? RESULT_OK : data.getIntExtra("RESPONSE_CODE", RESULT_OK);
        // The checks run in order: a user cancel, then any other result code or missing data, then
        // a store error code, and only then the signature. For example, RESULT_OK with
        // RESPONSE_CODE 7 gives a result with code 7 and no purchase.
        if (resultCode == Activity.RESULT_CANCELED) {
            result = new IabResult(RESULT_USER_CANCELED, "Purchase cancelled.");
        } else if (resultCode != Activity.RESULT_OK || data == null) {
            result = new IabResult(HELPER_ERROR, "Unknown purchase response.");
        } else if (response != RESULT_OK) {
            result = new IabResult(response, "Problem purchasing item (response " + response + ").");
        } else {
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            if (!verify(purchaseData, data.getStringExtra("INAPP_DATA_SIGNATURE"))) {
                result = new IabResult(HELPER_ERROR, "Purchase signature verification failed.");
            } else {
                try {
                    // If the Purchase constructor throws on this data, the result is HELPER_ERROR
                    // and the purchase stays null.
                    purchase = new Purchase(purchaseData);
                    result = new IabResult(RESULT_OK, "Purchase successful.");
                } catch (Exception e) {
                    result = new IabResult(HELPER_ERROR, "Bad purchase data.");
                }
            }
        }
        listener.onIabPurchaseFinished(result, purchase);
        return true;
    }

    /**
     * Public, so code outside this class can also free the flag; it takes the same lock as
     * flagStartAsync.
     */
    public synchronized void flagEndAsync() {
        asyncInProgress = false;
    }

    private synchronized void flagStartAsync(String operation) throws IabAsyncInProgressException {
        if (asyncInProgress) {
            throw new IabAsyncInProgressException("Cannot start " + operation + ": another billing operation is in progress.");
        }
        asyncInProgress = true;
    }

    /**
     * SHA1withRSA check of the purchase JSON against the base64 X.509 public key.
     */
    private boolean verify(String purchaseData, String signature) {
        // A missing purchase string or signature counts as a failed check.
        if (purchaseData == null || signature == null) {
            return false;
        }
        try {
            // The key is decoded and parsed again on every call.
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            // The signature covers the exact UTF-8 bytes of the JSON string as received, so the
            // string must be checked before it is reparsed or reformatted.
            verifier.update(purchaseData.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }
}
