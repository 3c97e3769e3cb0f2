// Stand-in for HUAWEI Ads' reward load listener (stubs/; an ad service is not rebuilt): every event does nothing unless overridden.
package com.huawei.hms.ads.reward;

public abstract class RewardAdLoadListener {
    public void onRewardedLoaded() {
    }

    public void onRewardAdFailedToLoad(int errorCode) {
    }
}
