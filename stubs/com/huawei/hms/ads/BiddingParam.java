// Stand-in for HUAWEI Ads' bidding options (stubs/; an ad service is not rebuilt): a plain value with no settings.
package com.huawei.hms.ads;

public class BiddingParam {
    public BiddingParam() {
    }
}
