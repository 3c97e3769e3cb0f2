/*
 * Requests an interstitial on each loadAd call and shows it as soon as it loads, hiding the banner
 * first. When the ad closes, or fails while showInterDefaultProp is false, the game activity shows
 * the big or the normal banner, as chosen by the flag passed to loadAd. Every call builds a new
 * InterstitialAd and picks one of three ad unit ids at random, and all of them share one listener.
 */
package com.braverex.jieya;

import android.util.Log;

import com.data.VacConfig;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.InterstitialAd;

import java.util.Random;

import org.cocos2dx.javascript.EventId;
import org.cocos2dx.javascript.HwEvent;

public class InterActivity {
    private String TAG = "打印";
    //插屏广告
    private InterstitialAd interstitialAd;
    //后续是否要类型
    private boolean mToBig;
    //加载广告的监听事件
    private AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            // The isLoaded check guards the show call; if it is false, only a log line is written
            // and no banner is restored.
            if (interstitialAd != null && interstitialAd.isLoaded()){
                CusActivity.gActivity.HideBanner();
                interstitialAd.show(CusActivity.gActivity);
                HwEvent.getInstance().appEve(EventId.kInterstisialInitID);
            }
            else{
                Log.d(TAG,"Inter加载失败");
            }
        }

        @Override
        public void onAdOpened() {
        }

        @Override
        public void onAdFailed(int i) {
            if (!VacConfig.getInstance().showInterDefaultProp){
                if (mToBig)
                    CusActivity.gActivity.ShowBigBanner();
                else
                    CusActivity.gActivity.ShowBanner();
            }
            else{
                // With the flag set, the failure leads to a new request through gActivity.mInter
                // instead of showing a banner, and the same mToBig choice is passed on.
                CusActivity.gActivity.mInter.load(mToBig);
            }
        }

        @Override
        public void onAdClosed() {
            //停止创建Splash
            CusActivity.gActivity.canSplash = false;

            if (mToBig)
                CusActivity.gActivity.ShowBigBanner();
            else
                CusActivity.gActivity.ShowBanner();

        }

        @Override
        public void onAdLeave() {

        }

        @Override
        public void onAdClicked() {
            HwEvent.getInstance().appEve(EventId.kInterstisialClickInitID);
        }

        @Override
        public void onAdImpression() {

        }
    };

    public void loadAd(boolean tobig) {
        // Stored on the shared object, so a later loadAd call changes which banner the callbacks
        // of an earlier ad bring back.
        mToBig = tobig;
        Log.d(TAG,"调用默认Inter加载");
        interstitialAd = new InterstitialAd(CusActivity.gActivity);
        //在三个广告ID中随机选一个
        Random random = new Random();
        // nextInt(3) returns 0, 1 or 2, each about a third of the time; 0 keeps the first id, and
        // 1 and 2 pick the other two.
        int r = random.nextInt(3);
        //广告ID
        String adId = "YOUR_INTER_AD_ID";

        if (r==1){
            adId = "YOUR_INTER_AD_ID_1";
        }
        else if (r==2){
            adId = "YOUR_INTER_AD_ID_2";
        }
        interstitialAd.setAdId(adId);
        AdParam adParam = new AdParam.Builder().build();
        interstitialAd.setAdListener(adListener);
        interstitialAd.loadAd(adParam);
    }
}
