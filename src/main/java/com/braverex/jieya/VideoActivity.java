/*
 * Loads rewarded ads on the game activity, reusing one RewardAd for all calls. loadAd stores a
 * target name and asks for the ad to be shown as soon as it loads. When the user earns the reward,
 * that stored target is passed to CusActivity.gActivity.CallUnity. With any nums other than 1,
 * loadRewardAd only loads the ad and records the load event. Load and show failures are ignored.
 */
package com.braverex.jieya;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;

import org.cocos2dx.javascript.EventId;
import org.cocos2dx.javascript.HwEvent;

public class VideoActivity {
    private String TAG = "打印";
    /**
     * Read when the reward arrives, not when the load starts, so a second loadAd before the reward
     * changes which target the game receives.
     */
    private String target;
    private RewardAd rewardAd;

    protected void loadAd(String videoName){
        target = videoName;
        // 1: 加载完成后立即展示
        loadRewardAd(1);
    }
    protected void loadRewardAd(int nums) {
        // Created once and reused, because the field is never cleared.
        if (rewardAd == null) {
            rewardAd = new RewardAd(CusActivity.gActivity,"YOUR_VIDEO_AD_ID");
        }
        RewardAdLoadListener rewardAdLoadListener = new RewardAdLoadListener() {
            // Load a rewarded ad successfully.
            @Override
            public void onRewardedLoaded() {
                // nums is captured by the listener, so each load request remembers whether it
                // should show the ad.
                if (nums == 1){
                    rewardAdShow();
                }
                // Recorded on every successful load, whether or not the ad is shown.
                HwEvent.getInstance().appEve(EventId.kVideoInitID);
            }
            // Failed to load a rewarded ad.
            @Override
            public void onRewardAdFailedToLoad(int errorCode) {
            }
        };
        AdParam adParam = new AdParam.Builder()
                .build();
        rewardAd.loadAd(adParam, rewardAdLoadListener);
    }
    private void rewardAdShow() {
        //广告加载成功后展示
        if (rewardAd.isLoaded()) {
            rewardAd.show(CusActivity.gActivity, new RewardAdStatusListener() {
                @Override
                public void onRewardAdClosed() {
                }
                @Override
                public void onRewardAdFailedToShow(int errorCode) {
                }
                @Override
                public void onRewardAdOpened() {
                    // The click event code is recorded when the ad opens, not on an actual click.
                    HwEvent.getInstance().appEve(EventId.kVideoClickInitID);
                }
                // Called when the user has earned the reward.
                @Override
                public void onRewarded(Reward reward) {
                    // Only a completed reward reaches the game; closing the ad early leaves the
                    // target unused.
                    CusActivity.gActivity.CallUnity(target);
                }
            });
        }
    }
}
