/*
 * Pairs a string key with an int value and hosts static helpers for deck copying and card lookup.
 * getValueCard finds a card's value by name in a list of these pairs, defaulting to 1.
 * AddInterstitialWithCountForCopyDeck keeps a counter in shared preferences and, on most calls,
 * goes straight to copyDeck, but once the counter reaches Utilities.getCountForInterstitial it
 * resets it and loads and shows an interstitial ad instead of copying on that call. copyDeck opens
 * the deck link in the package named by R.string.clashRoyalPackage, or shows a toast when that
 * package is absent. The Context passed in must be a MainActivity, since copyDeck casts it and the
 * ad is shown on it as an Activity.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.MainActivity;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.R;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.utilities.Utilities;

import java.util.List;

public class CardsProfileModel {
    /**
     * Card name as stored; it may carry double quotes, which getValueCard strips before comparing.
     */
    private String key;
    /**
     * Defaults to 0 until setValue is called.
     */
    private int value = 0;
    /**
     * Static, so one loaded ad is shared by every call and instance; it is replaced on each load
     * and cleared when a load fails.
     */
    static InterstitialAd mInterstitialAd;

    /**
     * Decides per call whether to copy the deck or show an ad. Example, if getCountForInterstitial
     * returns 3: stored counts 0, 1 and 2 each copy the deck and become 1, 2 and 3; the next call
     * sees 3, writes 0 and loads an ad without copying; the call after that copies again.
     */
    public static void AddInterstitialWithCountForCopyDeck(final Context c, final String deckCode){
        // When this check fails, the deck is copied at once and the counter is neither read nor
        // changed.
        if(Utilities.todayMayorRegisterDay(c)) {
            SharedPreferences p = c.getSharedPreferences(c.getString(R.string.preferences_name), Context.MODE_PRIVATE);
            // When the shareAndRewarded key exists in preferences at all, whatever its value,
            // counting is skipped and the deck is copied directly.
            if(!p.contains(c.getString(R.string.shareAndRewarded))) {
                SharedPreferences.Editor editor = p.edit();
                // A missing counter reads as 0, so the first counted call always copies the deck.
                int count = p.getInt(c.getString(R.string.preferences_interstitial_count), 0);
                if (count < Utilities.getCountForInterstitial()) {
                    count++;
                    editor.putInt(c.getString(R.string.preferences_interstitial_count), count);
                    copyDeck(c,deckCode);
                } else {
                    // The counter is reset before the ad is requested, so a failed load still
                    // starts a new cycle instead of retrying on the next call.
                    editor.putInt(c.getString(R.string.preferences_interstitial_count), 0);
                    Utilities.TestDevice(Settings.Secure.getString(c.getContentResolver(),
                            Settings.Secure.ANDROID_ID)).toUpperCase();

                    AdRequest adRequest = new AdRequest.Builder().build();
                    // The load is asynchronous; onAdLoaded shows the ad as soon as it arrives,
                    // which needs c to be an Activity or the cast throws.
                    InterstitialAd.load(c,c.getResources().getString(R.string.interstitial_ad_unit_id), adRequest,
                            new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                    // The mInterstitialAd reference will be null until
                                    // an ad is loaded.
                                    mInterstitialAd = interstitialAd;
                                    Log.i("gcm.n.tag", "onAdLoaded");
                                    if (mInterstitialAd != null) {
                                        mInterstitialAd.show((Activity) c);
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                    // Handle the error
                                    Log.d("gcm.n.tag", loadAdError.toString());
                                    // On failure only a log line is written; the deck is not
                                    // copied for this call.
                                    mInterstitialAd = null;
                                }
                            });
                }
                // commit writes synchronously, so the new counter is saved before this method
                // returns and before the ad load finishes.
                editor.commit();
            }else{
                copyDeck(c,deckCode);
            }
        }else{
            copyDeck(c,deckCode);
        }

    }

    /**
     * Hides any loading dialog first, so it is dismissed whether the deck link opens or the toast
     * is shown.
     */
    public static void copyDeck(Context context, String deckCode){
        PackageManager pm = context.getPackageManager();
        // Checks through PackageManager whether the package named by R.string.clashRoyalPackage is
        // installed; that result alone picks the branch below.
        boolean hasClash = Utilities.isPackageInstalled(context.getResources().getString(R.string.clashRoyalPackage),pm);
        // Casts context to MainActivity, so any other Context type throws ClassCastException here.
        if(((MainActivity)context).getDialogsHelper() != null)
            ((MainActivity)context).getDialogsHelper().hideLoading();

        if(hasClash){
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The URI is the R.string.copyDeck prefix followed directly by deckCode, with no
            // separator or encoding added.
            intent.setData(Uri.parse(context.getString(R.string.copyDeck) + deckCode));
            context.startActivity(intent);
        }else{
            Toast.makeText(context, context.getResources().getString(R.string.need_clash_royal),Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Scans the whole list without breaking, so if several keys match, the last one's value wins.
     * Example: keys "\"knight\"" with 9 and "archer" with 4, name "knight" gives 9; an unmatched
     * name or an empty list gives 1. Only the keys are stripped of quotes, not name, and a null
     * key throws.
     */
    public static int getValueCard(String name,List<CardsProfileModel> profileCards){
        int value = 1;
        for (int i = 0; i<profileCards.size();i++){
            String key = profileCards.get(i).getKey().replace("\"","");
            if(key.compareTo(name) == 0){
                value = profileCards.get(i).getValue();
            }
        }
        return value;
    }

    public String getKey() {
        return key;
    }

    public int getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
