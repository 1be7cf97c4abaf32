/* Stand-in for the mobile ads SDK's InterstitialAdLoadCallback: InterstitialAd.load only ever calls onAdFailedToLoad. */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
