// Stand-in for HUAWEI Ads' earned reward (stubs/; an ad service is not rebuilt): a plain marker passed to onRewarded.
package com.huawei.hms.ads.reward;

public class Reward {
    Reward() {
    }
}
