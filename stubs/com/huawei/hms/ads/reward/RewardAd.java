// Stand-in for HUAWEI Ads' rewarded ad (stubs/; an ad service is not rebuilt): loads a placeholder when online, and show() reports opened, rewarded and closed, in that order.
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.VideoConfiguration;
import com.huawei.hms.standin.StandIn;

public class RewardAd {
    /** How long the placeholder "plays" between opening and rewarding. */
    private static final long WATCH_MILLIS = 1000;

    private final Context context;
    private final String adId;
    private VideoConfiguration videoConfiguration;
    private boolean loaded;

    public RewardAd(Context context, String adId) {
        this.context = context;
        this.adId = adId;
    }

    public void loadAd(AdParam adParam, final RewardAdLoadListener listener) {
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                if (StandIn.online(context)) {
                    loaded = true;
                    if (listener != null) {
                        listener.onRewardedLoaded();
                    }
                } else {
                    loaded = false;
                    if (listener != null) {
                        listener.onRewardAdFailedToLoad(AdParam.ERROR_CODE_NETWORK_ERROR);
                    }
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setVideoConfiguration(VideoConfiguration videoConfiguration) {
        this.videoConfiguration = videoConfiguration;
    }

    /** Does nothing unless an ad is loaded; a loaded ad is shown once. */
    public void show(Activity activity, final RewardAdStatusListener listener) {
        if (!loaded || listener == null) {
            return;
        }
        loaded = false;
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                listener.onRewardAdOpened();
                StandIn.later(new Runnable() {
                    @Override
                    public void run() {
                        listener.onRewarded(new Reward());
                        StandIn.later(new Runnable() {
                            @Override
                            public void run() {
                                listener.onRewardAdClosed();
                            }
                        });
                    }
                }, WATCH_MILLIS);
            }
        });
    }
}
