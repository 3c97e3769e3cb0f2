// Stand-in for HUAWEI Ads' ad image (stubs/; an ad service is not rebuilt): a picture address.
package com.huawei.hms.ads;

import android.net.Uri;

public class Image {
    private final Uri uri;

    public Image(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}
