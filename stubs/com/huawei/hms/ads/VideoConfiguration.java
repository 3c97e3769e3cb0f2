// Stand-in for HUAWEI Ads' video options (stubs/; an ad service is not rebuilt): holds the options, no video is played.
package com.huawei.hms.ads;

public class VideoConfiguration {
    private final int autoPlayNetwork;
    private final boolean startMuted;

    private VideoConfiguration(Builder builder) {
        this.autoPlayNetwork = builder.autoPlayNetwork;
        this.startMuted = builder.startMuted;
    }

    public static class Builder {
        private int autoPlayNetwork;
        private boolean startMuted;

        public Builder setAutoPlayNetwork(int autoPlayNetwork) {
            this.autoPlayNetwork = autoPlayNetwork;
            return this;
        }

        public Builder setStartMuted(boolean startMuted) {
            this.startMuted = startMuted;
            return this;
        }

        public VideoConfiguration build() {
            return new VideoConfiguration(this);
        }
    }
}
