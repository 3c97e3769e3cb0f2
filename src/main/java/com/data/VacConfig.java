package com.data;

import android.view.WindowManager;

/**
 * The app's settings, one instance for the process. The ad, sign-in and splash code read and set
 * these public fields directly.
 */
public class VacConfig {
    private static VacConfig mInstance;

    //广告SDK是否已初始化
    public boolean haveInitAd = false;
    //是否走平台配置
    public boolean ToPlatform = false;
    public boolean ToVacCrazy = false;
    //插屏失败后的默认处理
    public boolean showInterDefaultProp = false;
    //Banner刷新时间(秒)
    public int BannerRefreshTime = 30;
    public WindowManager tmpWindow;

    //登录状态
    public boolean sdkLoginSuccess = false;
    public String authAccountOpenId = "";
    //只有第一次才打开开屏
    public boolean isFirstSplash = true;

    //原生插屏占屏幕的比例
    public double showNativeInterWidthRate = 0.8;
    public double showNativeInterHeightRate = 0.8;
    //插屏关闭按钮: 位置模式, 缩放, 延迟显示的秒数
    public int ShowIntAdPos = 0;
    public double IntAdCloseScale = 1;
    public int IntAdCloseLaterTime = 3;

    public static synchronized VacConfig getInstance() {
        if (mInstance == null) {
            mInstance = new VacConfig();
        }
        return mInstance;
    }
}
