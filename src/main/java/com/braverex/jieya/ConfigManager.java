/*
 * Process-wide holder of public flags and the account auth service, created lazily. The volatile
 * field lets the unlocked first check see a fully built instance, and the check inside the lock
 * makes sure only one instance is ever created.
 */
package com.braverex.jieya;

import com.huawei.hms.support.account.service.AccountAuthService;

public class ConfigManager {
    private static volatile ConfigManager mInstance;
    //是否第一次加载
    public boolean FirstLoad;
    //启动Unity
    public boolean StartUnity = false;
    //是否打开广告
    public boolean IsOpenInter = true;

    //能否用户登录账号
    public boolean allowGoAccount = true;

    //华为授权服务
    public AccountAuthService service;
    //下面是单例
    public static ConfigManager getInstance(){

        if(mInstance != null){
            return mInstance;
        }else{
            synchronized (ConfigManager.class){
                // Checked again under the lock because another thread may have created the
                // instance after the unlocked check.
                if(mInstance == null){
                    mInstance = new ConfigManager();
                }
                return mInstance;
            }
        }
    }
}
