/* Stand-in for the mobile ads SDK's AdListener: AdView.loadAd only ever calls onAdFailedToLoad. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
