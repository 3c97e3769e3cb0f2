// Stand-in for the HMS application registration (stubs/; not HUAWEI's code): keeps the Application it is given.
package com.huawei.hms.api;

import android.app.Application;

public final class HuaweiMobileServicesUtil {
    private static Application application;

    private HuaweiMobileServicesUtil() {
    }

    public static void setApplication(Application app) {
        application = app;
    }
}
