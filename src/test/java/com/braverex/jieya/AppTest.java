/*
 * Checks App start-up: Umeng is pre-configured with the key, the channel and the Constants log
 * switch, InitUMSDK completes its init, and InitHuaWeiSDK initialises ads only on its first call.
 */
package com.braverex.jieya;

import static org.junit.Assert.*;

import com.data.Constants;
import com.data.VacConfig;
import com.huawei.hms.ads.HwAds;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;

import java.lang.reflect.Field;

public class AppTest extends AppTestBase {
    @Test
    public void startPreInitsUmengThenInitsItAndTheAdsOnce() throws Exception {
        App app = App.getInstance();
        assertSame(app(), app);
        assertEquals("YOUR_UMENG_APP_KEY huawei " + Constants.UMConfigLogOpen,
                UMConfigure.sAppkey + " " + UMConfigure.sChannel + " " + UMConfigure.isDebugLog());
        app.InitUMSDK();
        assertTrue(UMConfigure.getInitStatus());

        // HwAds's private flag is cleared by reflection, so a repeat init would show by setting it
        // again.
        Field adsInit = HwAds.class.getDeclaredField("initialized");
        adsInit.setAccessible(true);
        adsInit.set(null, false);
        app.InitHuaWeiSDK();
        assertTrue(VacConfig.getInstance().haveInitAd && adsInit.getBoolean(null));
        adsInit.set(null, false);
        app.InitHuaWeiSDK();
        assertFalse(adsInit.getBoolean(null));
    }
}
