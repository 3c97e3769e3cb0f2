/*
 * Wraps one HMS banner view for the game activity; it is a plain class, not an Activity. InitView
 * must run first: it inflates the banner layout into the given container and keeps the banner view
 * and its container. LoadAd configures and requests the ad, and the shared listener shows the
 * container when the ad loads. ShowAd and HideAd change only the container's alpha and enabled
 * state, on the UI thread. mloadSuccess follows the listener's callbacks, and CanUse reports it.
 */
package com.braverex.jieya;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.banner.BannerView;

import org.cocos2dx.javascript.HwEvent;

public class BannerActivity {

    private String TAG = "打印";
    /**
     * Stays null until InitView runs; LoadAd checks for this and returns early.
     */
    private BannerView bannerView;
    //banner的容器
    private RelativeLayout mRootView;
    //加载状态,加载成功
    public boolean mloadSuccess;
    //调用方已隐藏
    private boolean hidden;
    //加载Banner的监听器事件
    private AdListener adListener = new AdListener() {
        // A successful load makes the container visible, unless the caller has hidden it since
        // the last LoadAd(), so the automatic refresh does not undo HideAd().
        @Override
        public void onAdLoaded() {
            // 当广告成功加载时调用onAdLoaded()事件
            if (!hidden) {
                // ShowAd posts to the UI thread, so the container may become visible after this
                // callback has returned.
                ShowAd();
            }
            Log.d(TAG,"默认Banner显示成功");
            //加载成功了
            mloadSuccess = true;
            // The load is recorded under a fixed event code, and this happens on every successful
            // load, automatic refreshes included.
            HwEvent.getInstance().appEve(71000);
        }
        @Override
        public void onAdFailed(int errorCode) {
            // 当广告加载失败时，调用onAdFailed()事件
            Log.d(TAG,"默认Banner显示失败:"+errorCode);
            //加载没成功
            mloadSuccess = false;
        }
        @Override
        public void onAdOpened() {
            // 当广告打开时，调用onAdOpened()事件
            Log.d(TAG,"默认Banner打开");
        }
        @Override
        public void onAdClicked() {
            // 当用户点击广告时，onAdClicked()事件
            Log.d(TAG,"默认Banner点击");
            HwEvent.getInstance().appEve(72000);
        }

        @Override
        public void onAdLeave() {
            // 当用户即将离开当前应用时，onAdLeave()事件
            Log.d(TAG,"默认Banner离开");
        }

        @Override
        public void onAdClosed() {
            // 当广告关闭时，调用onAdClosed()事件
            Log.d(TAG,"默认Banner关闭");
            // Clearing the flag on close makes CanUse false until the next successful load.
            mloadSuccess = false;
        }
    };
    /**
     * Inflating with a null root drops the layout_* attributes of the layout's root view, so
     * addView gives the view the container's default layout parameters. It uses
     * CusActivity.gActivity, so that activity must already exist.
     */
    public void InitView(FrameLayout container){
        //初始化该页面
        View bannerView1 = LayoutInflater.from(CusActivity.gActivity).inflate(R.layout.activity_banner, null);

        container.addView(bannerView1);

        bannerView= bannerView1.findViewById(R.id.hw_banner_view);

        mRootView = bannerView1.findViewById(R.id.baseBanner_container);
        Log.d(TAG,"Banner初始化完毕！！！");
    }
    //加载Banner广告
    public void LoadAd(){
        Log.d(TAG,"调用默认Banner加载");
        // The hidden flag is cleared even when bannerView is missing, so a HideAd is forgotten by
        // any LoadAd call.
        hidden = false;
        if (bannerView == null){
            //banner容器为空
            Log.d(TAG,"默认Banner容器为空");
            return;
        }
        // 设置您的BannerView广告单元ID。
        bannerView.setAdId("YOUR_BANNER_AD_ID");
        // 将广告尺寸设置为动态宽度为360的BANNER
        bannerView.setBannerAdSize(BannerAdSize.BANNER_SIZE_360_57);
        //设置自动刷新 秒单位
        bannerView.setBannerRefresh(60);
        // 创建布局参数
        AdParam adParam = new AdParam.Builder().build();
        //开启监听器
        bannerView.setAdListener(adListener);
        // 加载广告

        bannerView.loadAd(adParam);
    }
    //播放Banner广告
    public void ShowAd(){
        if (bannerView != null){
            Log.d(TAG,"banner 显示");
            CusActivity.gActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The view is faded and disabled instead of being removed or set to GONE, so
                    // it keeps its place in the layout and stays attached.
                    mRootView.setAlpha(1);// 0.0f值为隐藏 1为显示
                    mRootView.setEnabled(true);// false为不可用 true为可用
                }
            });
        }
        else{
            Log.d(TAG,"banner roomview null");
        }

    }
    public void HideAd(){
        Log.d(TAG,"banner 隐藏");
        // Setting hidden before posting means a refresh that lands in between still sees the hide
        // request. mRootView comes from InitView, so that method must have run.
        hidden = true;
        CusActivity.gActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRootView.setAlpha(0);// 0.0f值为隐藏 1为显示
                mRootView.setEnabled(false);// false为不可用 true为可用
            }
        });
    }
    /**
     * True only between a successful load and the next failure or close.
     */
    public boolean CanUse(){
        return mloadSuccess;
    }
}
