// Stand-in for HUAWEI Ads' interstitial ad (stubs/; an ad service is not rebuilt): loads a placeholder when online, and show() reports opened, then closed a moment later.
package com.huawei.hms.ads;

import android.app.Activity;
import android.content.Context;

import com.huawei.hms.standin.StandIn;

public class InterstitialAd {
    /** How long a shown placeholder stays open before it reports closed. */
    private static final long SHOW_MILLIS = 1000;

    private final Context context;
    private String adId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdParam adParam) {
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                if (StandIn.online(context)) {
                    loaded = true;
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                } else {
                    loaded = false;
                    if (listener != null) {
                        listener.onAdFailed(AdParam.ERROR_CODE_NETWORK_ERROR);
                    }
                }
            }
        });
    }

    /** Does nothing unless an ad is loaded; a loaded ad is shown once. */
    public void show(Activity activity) {
        if (!loaded) {
            return;
        }
        loaded = false;
        final AdListener shownListener = listener;
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                if (shownListener != null) {
                    shownListener.onAdOpened();
                }
                StandIn.later(new Runnable() {
                    @Override
                    public void run() {
                        if (shownListener != null) {
                            shownListener.onAdClosed();
                        }
                    }
                }, SHOW_MILLIS);
            }
        });
    }
}
