// Stand-in for HUAWEI Ads' splash display listener (stubs/; an ad service is not rebuilt): every event does nothing unless overridden.
package com.huawei.hms.ads.splash;

public abstract class SplashAdDisplayListener {
    public void onAdShowed() {
    }

    public void onAdClick() {
    }
}
