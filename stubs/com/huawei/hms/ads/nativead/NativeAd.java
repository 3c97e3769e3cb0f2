// Stand-in for HUAWEI Ads' native ad (stubs/; an ad service is not rebuilt): a placeholder made from its slot id, with a title, a call-to-action text and empty media, and no images, icon, source or video.
package com.huawei.hms.ads.nativead;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.Image;
import com.huawei.hms.ads.VideoOperator;

import java.util.Collections;
import java.util.List;

public class NativeAd {
    private final String slotId;
    private final MediaContent mediaContent = new MediaContent();
    private final VideoOperator videoOperator = new VideoOperator();
    /** The listener of the loader that produced this ad; clicks on a bound NativeView go to it. */
    private AdListener loaderListener;

    NativeAd(String slotId, AdListener loaderListener) {
        this.slotId = slotId;
        this.loaderListener = loaderListener;
    }

    public String getTitle() {
        return "Ad placeholder: " + slotId;
    }

    public String getCallToAction() {
        return "Open";
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public List<Image> getImages() {
        return Collections.emptyList();
    }

    public Image getIcon() {
        return null;
    }

    public String getAdSource() {
        return null;
    }

    public VideoOperator getVideoOperator() {
        return videoOperator;
    }

    /** After destroy, clicks are no longer reported. */
    public void destroy() {
        loaderListener = null;
    }

    void reportClick() {
        if (loaderListener != null) {
            loaderListener.onAdClicked();
        }
    }

    public interface NativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
