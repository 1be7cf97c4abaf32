/* Stand-in for the mobile ads SDK's RewardItem: the reward of a rewarded ad (never given here). */
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();

    String getType();
}
