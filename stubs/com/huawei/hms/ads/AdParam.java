// Stand-in for HUAWEI Ads' ad request (stubs/; an ad service is not rebuilt): holds the request options and the error code the stand-ins report when there is no network.
package com.huawei.hms.ads;

import java.util.HashMap;
import java.util.Map;

public class AdParam {
    /** Reported by every stand-in load that finds no active network. */
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    private final Map<String, BiddingParam> biddingParams;
    private final int tMax;

    private AdParam(Builder builder) {
        this.biddingParams = new HashMap<String, BiddingParam>(builder.biddingParams);
        this.tMax = builder.tMax;
    }

    public static class Builder {
        private final Map<String, BiddingParam> biddingParams = new HashMap<String, BiddingParam>();
        private int tMax;

        public Builder addBiddingParamMap(String adId, BiddingParam param) {
            biddingParams.put(adId, param);
            return this;
        }

        public Builder setTMax(int tMax) {
            this.tMax = tMax;
            return this;
        }

        public AdParam build() {
            return new AdParam(this);
        }
    }
}
