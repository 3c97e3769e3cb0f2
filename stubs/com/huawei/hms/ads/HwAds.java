// Stand-in for HUAWEI Ads' entry point (stubs/; an ad service is not rebuilt): init only remembers that it was called.
package com.huawei.hms.ads;

import android.content.Context;

public final class HwAds {
    private static volatile boolean initialized;

    private HwAds() {
    }

    public static void init(Context context) {
        initialized = true;
    }
}
