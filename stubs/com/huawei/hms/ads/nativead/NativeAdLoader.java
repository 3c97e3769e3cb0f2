// Stand-in for HUAWEI Ads' native ad loader (stubs/; an ad service is not rebuilt): a load delivers a placeholder NativeAd when online, or reports a network error to the AdListener.
package com.huawei.hms.ads.nativead;

import android.content.Context;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.standin.StandIn;

public class NativeAdLoader {
    private final Context context;
    private final String slotId;
    private final NativeAd.NativeAdLoadedListener loadedListener;
    private final AdListener adListener;
    private final NativeAdConfiguration configuration;

    private NativeAdLoader(Builder builder) {
        this.context = builder.context;
        this.slotId = builder.slotId;
        this.loadedListener = builder.loadedListener;
        this.adListener = builder.adListener;
        this.configuration = builder.configuration;
    }

    /**
     * Unlike the HUAWEI Ads SDK, which requests native ads from its server, this stub ignores
     * adParam and the stored configuration and, when online, delivers one placeholder ad per call.
     */
    public void loadAd(AdParam adParam) {
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                if (StandIn.online(context)) {
                    if (loadedListener != null) {
                        loadedListener.onNativeAdLoaded(new NativeAd(slotId, adListener));
                    }
                } else if (adListener != null) {
                    adListener.onAdFailed(AdParam.ERROR_CODE_NETWORK_ERROR);
                }
            }
        });
    }

    public static class Builder {
        private final Context context;
        private final String slotId;
        private NativeAd.NativeAdLoadedListener loadedListener;
        private AdListener adListener;
        private NativeAdConfiguration configuration;

        public Builder(Context context, String slotId) {
            this.context = context;
            this.slotId = slotId;
        }

        public Builder setNativeAdLoadedListener(NativeAd.NativeAdLoadedListener listener) {
            this.loadedListener = listener;
            return this;
        }

        public Builder setAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public Builder setNativeAdOptions(NativeAdConfiguration configuration) {
            this.configuration = configuration;
            return this;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(this);
        }
    }
}
