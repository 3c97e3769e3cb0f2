// Stand-in for the HMS resource context holder (stubs/; not HUAWEI's code): keeps the Context it is given.
package com.huawei.hms.utils;

import android.content.Context;

public final class ResourceLoaderUtil {
    private static Context context;

    private ResourceLoaderUtil() {
    }

    public static void setmContext(Context c) {
        context = c;
    }
}
