/*
 * Loads an HMS rewarded ad with a bidding request and shows it on the game activity as soon as it
 * loads. When the user earns the reward, VideoSuccess/Success is sent to the game through the game
 * activity. The class is an Activity, but loadRewardAd also works on an instance whose onCreate
 * never ran, because it then creates the RewardAd against CusActivity.gActivity. Other failures
 * are only logged.
 */
package com.braverex.jieya;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BiddingParam;
import com.huawei.hms.ads.VideoConfiguration;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;

public class RewardActivity extends Activity {

    String TAG = "打印";
    /**
     * The same id is used to create the RewardAd and as the key in the bidding parameter map, so
     * the two must match.
     */
    private static final String AD_ID = "YOUR_REWARD_AD_ID";

    private RewardAd rewardAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 创建激励广告的实例rewardAd
        createRewardAd();

    }

    /**
     * 创建激励广告的实例rewardAd
     */
    private void createRewardAd() {
        rewardAd = new RewardAd(this, AD_ID);
    }

    /**
     * 加载激励广告
     */
    public void loadRewardAd() {
        // rewardAd is null when onCreate has not run, for example on an instance made with new, so
        // it is created lazily here.
        if (rewardAd == null) {
            rewardAd = new RewardAd(CusActivity.gActivity, AD_ID);
        }

        // 定义激励广告加载结果监听器。
        RewardAdLoadListener rewardAdLoadListener = new RewardAdLoadListener() {
            @Override
            public void onRewardedLoaded() {
                // 广告加载成功时调用
                Log.d(TAG,"视频广告 加载成功");
                // Shows the ad straight from the load callback; nothing keeps a loaded ad for
                // later.
                rewardAdShow();
            }
            @Override
            public void onRewardAdFailedToLoad(int errorCode) {
                // 广告加载失败时调用
                Log.d(TAG,"视频广告 加载失败");
            }
        };
        // 创建一个用于加载激励广告的广告请求。
        AdParam adParam = new AdParam.Builder()
                .addBiddingParamMap(AD_ID, new BiddingParam())
                .setTMax(500)
                .build();
        // 加载激励广告
        rewardAd.loadAd(adParam, rewardAdLoadListener);
    }

    /**
     * 展示激励广告
     */
    private void rewardAdShow() {
        // If the ad is not loaded, nothing is shown and no status callback fires, so the game gets
        // no message.
        if (rewardAd.isLoaded()) {

            VideoConfiguration adConfiguration = new VideoConfiguration.Builder()
                    .setAutoPlayNetwork(0)
                    .setStartMuted(true)
                    .build();
            rewardAd.setVideoConfiguration(adConfiguration);

            Log.d(TAG,"视频广告 尝试打开");

            // Shown on the game activity instead of this one, so it works even when this activity
            // was never started.
            rewardAd.show(CusActivity.gActivity, new RewardAdStatusListener() {
                @Override
                public void onRewardAdClosed() {
                    Log.d(TAG,"视频广告 关闭");
                }

                @Override
                public void onRewardAdFailedToShow(int errorCode) {
                    Log.d(TAG,"视频广告 展示失败");
                }

                @Override
                public void onRewardAdOpened() {
                    Log.d(TAG,"视频广告 打开了");
                }

                // 当用户观看完成激励广告任务后，调用onRewarded()事件。
                @Override
                public void onRewarded(Reward reward) {
                    // Only this callback notifies the game, so an ad closed early or one that
                    // fails to show sends nothing.
                    Log.d(TAG,"视频广告 完成");
                    //给Unity发送消息
                    CusActivity.gActivity.SendMsgToUnity("VideoSuccess","Success");
                }
            });
        }
    }

}
