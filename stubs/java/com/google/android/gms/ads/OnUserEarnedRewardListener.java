/* Stand-in for the mobile ads SDK's OnUserEarnedRewardListener: no rewarded ad loads, so nothing calls it. */
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
