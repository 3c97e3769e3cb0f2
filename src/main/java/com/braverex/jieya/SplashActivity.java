/*
 * Splash screen that shows an HMS splash ad and then leaves. At first launch it starts
 * CusActivity; when the game is already running (StartUnity), it only finishes and so returns to
 * the game. It can leave through three paths: a timeout after 1500 ms with no load result, a load
 * failure, or the ad being dismissed after a successful load. jump uses hasPaused so that it
 * navigates once and not while the activity is stopped. onRestart clears the flag and jumps.
 * onDestroy cancels both pending runnables.
 */
package com.braverex.jieya;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.splash.SplashAdDisplayListener;
import com.huawei.hms.ads.splash.SplashView;

import org.cocos2dx.javascript.EventId;
import org.cocos2dx.javascript.HwEvent;

public class SplashActivity extends Activity {

    protected static final String TAG = "打印";

    private static final String AD_ID = "YOUR_SPLASH_AD_ID";

    // 开屏广告加载超时时间(毫秒)
    private static final int AD_TIMEOUT = 1500;
    // 从广告处接收超时通知
    private static final int MSG_AD_TIMEOUT = 1001;

    private SplashView splashView;

    /**
     * Doubles as the "already leaving" guard for jump and as the "activity stopped" flag set in
     * onStop.
     */
    private boolean hasPaused = false;

    private boolean loadSuccess;

    /**
     * Set true by either load outcome, which tells the timeout that a result has arrived.
     */
    private boolean isLoaded = false;

    //广告容器
    private RelativeLayout mRoomView;


    private Handler endHandler = new Handler();
    private Runnable endRunnable = new Runnable() {
        @Override
        public void run() {
            EnterUnityAc();
        }
    };

    private Handler overTimeHandler = new Handler();
    private Runnable overTimeRunnable = new Runnable() {
        @Override
        public void run() {
            // Example: if the load callback has not arrived 1500 ms after onCreate, this jumps at
            // once; a later onAdDismissed then finds hasPaused set and does nothing.
            if (!isLoaded)
                jump();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 刘海屏适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        setContentView(R.layout.activity_splash);
        splashView = this.findViewById(R.id.splash_ad_view);

        mRoomView = this.findViewById(R.id.splash_parent);
        // The container stays hidden until the ad loads, so a slow or failed load shows no empty
        // ad area.
        mRoomView.setVisibility(View.GONE);


        isLoaded = false;
        // The timeout is posted before the request, so it runs even if the load never calls back.
        overTimeHandler.postDelayed(overTimeRunnable,AD_TIMEOUT);
        loadAd();

    }

    /**
     * 程序执行到这后退出开屏页
     */
    private void jump() {
        if (!hasPaused) {
            hasPaused = true;
            Log.d(TAG,"Splash结束");
            // The 1 ms delay places the navigation in the message queue, so it runs after the
            // current callback has returned.
            endHandler.postDelayed(endRunnable, 1);
        }
    }

    private void EnterUnityAc(){
        // When StartUnity is true the game activity already exists, so finishing alone returns to
        // it and starts no second copy.
        if (!ConfigManager.getInstance().StartUnity){
            startActivity(new Intent(SplashActivity.this, CusActivity.class));
        }
        finish();
    }

    @Override
    protected void onStop() {
        // Stops jump from navigating while the activity is in the background; for example, a
        // timeout that fires after onStop does nothing.
        hasPaused = true;
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        hasPaused = false;
        // Coming back to the activity leaves at once, even if the ad has not been dismissed yet.
        jump();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        endHandler.removeCallbacks(endRunnable);
        // Removing the pending runnables prevents a navigation or finish call after the activity
        // is destroyed.
        overTimeHandler.removeCallbacks(overTimeRunnable);
    }

    // 加载开屏广告
    private void loadAd() {
        // 创建一个用于加载开屏广告的广告请求。
        AdParam adParam = new AdParam.Builder().build();
        // 定义开屏的loadListener监听器。
        SplashView.SplashAdLoadListener loadListener = new SplashView.SplashAdLoadListener() {
            @Override
            public void onAdLoaded() {
                isLoaded = true;
                // 开屏加载广告成功。
                // 标识，加载成功标识
                loadSuccess = true;
                mRoomView.setVisibility(View.VISIBLE);
                Log.d(TAG, "开屏申请成功");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                isLoaded = true;
                // 开屏加载广告失败后，直接进入应用主页面。
                loadSuccess = false;
                Log.d(TAG,"默认Splash加载失败");
                // Clears the guard and posts endRunnable directly instead of calling jump, so this
                // path leaves even after onStop or after an earlier jump.
                hasPaused = false;
                Log.d(TAG,"Splash结束");
                endHandler.postDelayed(endRunnable, 1);
            }

            @Override
            public void onAdDismissed() {
                // 广告结束后，跳转函数
                if (loadSuccess)
                jump();
            }
        };
        // LOCKED keeps the current rotation, so the orientation read next stays valid while the ad
        // loads and shows.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        int orientation = getScreenOrientation();
        // 加载广告。
        splashView.setAudioFocusType(1);
        // The display events go through HwEvent, which the game activity initialises, so they are
        // reported once the game has started (the resume splash).
        if (ConfigManager.getInstance().StartUnity) {
            splashView.setAdDisplayListener(adDisplayListener);
        }
        // 加载广告，orientation为屏幕方向，loadListener为设置广告回调监听器。
        splashView.load(AD_ID, orientation, adParam, loadListener);

        Log.d(TAG, "开屏申请");
    }
    private int getScreenOrientation() {
        // 获取屏幕方向
        Configuration configuration = getResources().getConfiguration();

        // Any value other than landscape, including an undefined orientation, is treated as
        // portrait.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横向屏幕
            return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else {
            // 纵向屏幕
            return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
    }
    // 定义广告展示接口
    SplashAdDisplayListener adDisplayListener = new SplashAdDisplayListener() {
        @Override
        public void onAdShowed() {
            HwEvent.getInstance().appEve(EventId.kSplashInitID);
        }
        @Override
        public void onAdClick() {
            HwEvent.getInstance().appEve(EventId.kSplashClickInitID);
        }
    };
}
