// Stand-in for HUAWEI Ads' reward display listener (stubs/; an ad service is not rebuilt): every event does nothing unless overridden.
package com.huawei.hms.ads.reward;

public abstract class RewardAdStatusListener {
    public void onRewardAdOpened() {
    }

    public void onRewardAdFailedToShow(int errorCode) {
    }

    public void onRewarded(Reward reward) {
    }

    public void onRewardAdClosed() {
    }
}
