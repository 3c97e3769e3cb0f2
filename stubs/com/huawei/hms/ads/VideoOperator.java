// Stand-in for HUAWEI Ads' video control of a native ad (stubs/; an ad service is not rebuilt): placeholder ads carry no video.
package com.huawei.hms.ads;

public class VideoOperator {
    private VideoLifecycleListener lifecycleListener;

    public VideoOperator() {
    }

    public boolean hasVideo() {
        return false;
    }

    public void setVideoLifecycleListener(VideoLifecycleListener listener) {
        this.lifecycleListener = listener;
    }

    public abstract static class VideoLifecycleListener {
        public void onVideoStart() {
        }

        public void onVideoPlay() {
        }

        public void onVideoEnd() {
        }

        public void onVideoMute(boolean isMuted) {
        }
    }
}
