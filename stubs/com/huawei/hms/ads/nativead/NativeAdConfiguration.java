// Stand-in for HUAWEI Ads' native ad options (stubs/; an ad service is not rebuilt): holds the options only.
package com.huawei.hms.ads.nativead;

import com.huawei.hms.ads.VideoConfiguration;

/**
 * Unlike the HUAWEI Ads SDK, where these options shape the native ad request, this stub only
 * stores them, and nothing here reads them back.
 */
public class NativeAdConfiguration {
    private final VideoConfiguration videoConfiguration;
    private final boolean requestCustomDislikeThisAd;
    private final boolean requestMultiImages;
    private final int choicesPosition;

    private NativeAdConfiguration(Builder builder) {
        this.videoConfiguration = builder.videoConfiguration;
        this.requestCustomDislikeThisAd = builder.requestCustomDislikeThisAd;
        this.requestMultiImages = builder.requestMultiImages;
        this.choicesPosition = builder.choicesPosition;
    }

    public static class Builder {
        private VideoConfiguration videoConfiguration;
        private boolean requestCustomDislikeThisAd;
        private boolean requestMultiImages;
        private int choicesPosition;

        public Builder setVideoConfiguration(VideoConfiguration videoConfiguration) {
            this.videoConfiguration = videoConfiguration;
            return this;
        }

        public Builder setRequestCustomDislikeThisAd(boolean request) {
            this.requestCustomDislikeThisAd = request;
            return this;
        }

        public Builder setRequestMultiImages(boolean request) {
            this.requestMultiImages = request;
            return this;
        }

        public Builder setChoicesPosition(int position) {
            this.choicesPosition = position;
            return this;
        }

        public NativeAdConfiguration build() {
            return new NativeAdConfiguration(this);
        }
    }
}
