// Stand-in for HUAWEI Ads' native media content (stubs/; an ad service is not rebuilt): a plain value; placeholder ads carry no media.
package com.huawei.hms.ads.nativead;

public class MediaContent {
    MediaContent() {
    }
}
