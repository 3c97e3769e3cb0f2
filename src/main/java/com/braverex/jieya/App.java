/*
 * Sets up the process-wide application object: onCreate stores the instance in a static field and
 * pre-initializes the Umeng analytics SDK. Full analytics startup and the HMS ads startup are left
 * to public methods that other code must call later.
 */
package com.braverex.jieya;

import android.app.Application;
import android.util.Log;

import com.data.Constants;
import com.data.VacConfig;
import com.huawei.hms.ads.HwAds;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class App extends Application {
    private static App instance;
    private String TAG = "打印";

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance stays null until this line runs, so getInstance returns null if it is called
        // before onCreate.
        instance = this;
        //友盟SDK的预先初始化
        PreInitUM();
    }
    private void PreInitUM(){
        //预初始化
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", "huawei");
        //日志开关
        UMConfigure.setLogEnabled(Constants.UMConfigLogOpen);
        Log.d(TAG, "友盟预先初始化");
    }
    public void InitUMSDK(){
        // Completes the setup that PreInitUM began in onCreate, so it must not be called before
        // onCreate has run.
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "huawei", UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setProcessEvent(true);
        Log.d(TAG, "友盟初始化");
    }
    //华为广告SDK的初始化
    public  void InitHuaWeiSDK(){
        // The flag in VacConfig is set before HwAds.init, so repeated calls do nothing while that
        // flag stays true.
        if (!VacConfig.getInstance().haveInitAd){
            VacConfig.getInstance().haveInitAd = true;
            HwAds.init(this);
        }
    }
}
