/*
 * Stand-in for the mobile ads SDK's RewardedAd: no ad is served, so load always reports a
 * LoadAdError, posted to the main thread after load returns, and no RewardedAd is ever made.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public abstract class RewardedAd {
    public static void load(Context context, String adUnitId, AdRequest request, final RewardedAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdFailedToLoad(new LoadAdError(3, "No ad to show (ads stand-in)."));
            }
        });
    }

    public abstract void show(Activity activity, OnUserEarnedRewardListener listener);

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);
}
