/*
 * Shows a Huawei native ad as a centred interstitial overlay inside a host FrameLayout, and falls
 * back along a chain when a load fails. init inflates the layout, sizes the ad area from the
 * screen and config rates, and hides it. It must run before load, because load and the show and
 * hide methods use the views it stores. Each load builds a fresh loader: on success the ad is
 * bound to the view and the overlay is shown; on failure a main instance hands off to the
 * activity's mInter2, while a backup instance falls back to mInterActivity or a banner. View
 * changes are posted to the UI thread, and the useful flag keeps the outcome of the last load for
 * canUse.
 */
package com.braverex.jieya.nativeAd;

import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.braverex.jieya.CusActivity;
import com.braverex.jieya.R;
import com.data.VacConfig;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.VideoConfiguration;
import com.huawei.hms.ads.VideoOperator;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdConfiguration;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.huawei.hms.ads.nativead.NativeView;

import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.javascript.EventId;
import org.cocos2dx.javascript.HwEvent;

public class NativeInter {
    private String TAG="打印";
    private String TYPE="Inter原生:";
    VideoOperator videoOperator;
    /**
     * Overlay root whose visibility is toggled by showNativeInter and hideNativeInter; all close
     * icons are looked up under it.
     */
    RelativeLayout mRoomView;
    /**
     * Sized and centred once in init; the ad content is laid out inside this box.
     */
    RelativeLayout mForInterSizeView;
    /**
     * The ad currently bound to mNativeView; a newly loaded ad replaces it only after the old one
     * is destroyed.
     */
    private NativeAd mNativeAd=null;
    NativeAdLoader mNativeAdLoader;
    NativeView mNativeView;
    private String keyId;
    /**
     * Chooses the failure path: a main instance delegates to mInter2, a backup instance goes on to
     * the activity interstitial or a banner.
     */
    private boolean mIsMain=false;
    /**
     * False until the first successful load; set true on success and false on failure, and hiding
     * the overlay does not reset it.
     */
    private boolean useful=false;
    /**
     * Needs CusActivity.gActivity and VacConfig's tmpWindow to be set, since both are read without
     * checks.
     */
    public  void init(String id,FrameLayout parent,boolean isMain){
        keyId=id;
        mIsMain=isMain;
        LayoutInflater inflater = LayoutInflater.from(CusActivity.gActivity);
        View view =inflater.inflate(R.layout.native_inter,null) ;
        parent.addView(view);
        mRoomView =view.findViewById(R.id.room_view);
        mForInterSizeView=view.findViewById(R.id.inter_for_size);
        DisplayMetrics dm = new DisplayMetrics();
        VacConfig.getInstance().tmpWindow.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        // The cast truncates; for example, a 1080 px wide screen with a width rate of 0.8 gives
        // 864 px, and 0.85 of 1080 (918.0) gives 918.
        int w=(int)(screenWidth*VacConfig.getInstance().showNativeInterWidthRate);
        int h=(int)(screenHeight*VacConfig.getInstance().showNativeInterHeightRate);
        RelativeLayout.LayoutParams rllp =new RelativeLayout.LayoutParams(w,h);
        rllp.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
        mForInterSizeView.setLayoutParams(rllp);
        mNativeView=mRoomView.findViewById(R.id.native_ad_container);
        Button openBtn=mNativeView.findViewById(R.id.show_btn);
        // The cast only works while show_btn's parent in the layout is a ConstraintLayout;
        // otherwise a ClassCastException is thrown here.
        ConstraintLayout.LayoutParams layoutParams=(ConstraintLayout.LayoutParams)openBtn.getLayoutParams();
        // The button scales a fixed 600 by 250 base by the same rates, not by the screen size;
        // rates of 0.8 and 0.5 give 480 by 125 px.
        layoutParams.width=(int)(VacConfig.getInstance().showNativeInterWidthRate*600.0);
        layoutParams.height=(int)(VacConfig.getInstance().showNativeInterHeightRate*250.0);
        Log.d(TAG,"w2:"+layoutParams.width+"  h2:"+layoutParams.height);
        openBtn.setLayoutParams(layoutParams);
        // Kept hidden until an ad actually loads.
        hideNativeInter();
    }
    /**
     * Remembers the size flag of the last load, so close clicks and the failure fallback pick the
     * matching banner.
     */
    private boolean mToBig=false;
    private Timer closeTimer;
    /**
     * Hides any previous ad first, so a stale ad is not visible while the new request is pending;
     * the result arrives later through the listeners below.
     */
    public void load(boolean isbig){
        mToBig=isbig;
        hideNativeInter();
        NativeAdLoader.Builder builder=new NativeAdLoader.Builder(CusActivity.gActivity,keyId);
        builder.setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                useful=true;
                if(mNativeAd!=null){
                    mNativeAd.destroy();
                }
                mNativeAd=nativeAd;
                if(mIsMain){
                    Log.d(TAG,TYPE+"主要 加载成功");
                }else{
                    Log.d(TAG,TYPE+"备用 加载成功");
                }
                // Binding and showing are both posted to the UI thread in this order, so the view
                // is filled before it becomes visible.
                initNativeAdView(nativeAd, mNativeView);
                showNativeInter();
                HwEvent.getInstance().appEve(EventId.kDialogInitID);
            }
        }).setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                CusActivity.gActivity.canSplash=false;
                HwEvent.getInstance().appEve(EventId.kDialogClickInitID);


            }
            @Override
            public void onAdFailed(int errorCode){
                useful=false;
                if(mIsMain){
                    Log.d(TAG,TYPE+"主要 加载失败  code:"+errorCode);
                    CusActivity.gActivity.mInter2.load(mToBig);
                }else{
                    Log.d(TAG, TYPE + "备用 加载失败  code:" + errorCode);
                    // A backup instance tries the activity interstitial only when
                    // showInterDefaultProp is false; otherwise it shows the big or normal banner,
                    // matching mToBig.
                    if(!VacConfig.getInstance().showInterDefaultProp){
                        CusActivity.gActivity.mInterActivity.loadAd(mToBig);
                    }else{
                        if(mToBig){
                            CusActivity.gActivity.ShowBigBanner();
                        }else{
                            CusActivity.gActivity.ShowBanner();
                        }
                    }

                }

            }
        });
        VideoConfiguration videoConfiguration = new VideoConfiguration.Builder()
                .setStartMuted(true)
                .build();
        // The same ad options as the splash loader: multi-image ads, custom dislike, and video
        // that starts muted.
        NativeAdConfiguration adConfiguration = new NativeAdConfiguration.Builder()
                .setVideoConfiguration(videoConfiguration)
                .setRequestCustomDislikeThisAd(true)
                .setRequestMultiImages(true)
                .setChoicesPosition(4)
                .build();
        builder.setNativeAdOptions(adConfiguration);
        mNativeAdLoader = builder.build();
        // Asynchronous: nothing is shown until onNativeAdLoaded or onAdFailed runs.
        mNativeAdLoader.loadAd(new AdParam.Builder().build());
        if(mIsMain){
            Log.d(TAG,"Inter主申请");
        }else{
            Log.d(TAG,"Inter备申请");
        }


    }


    /**
     * Hides the banner while the overlay is up, and hides both placeholder close icons before
     * deciding which one becomes visible.
     */
    public  void showNativeInter() {
        CusActivity.gActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CusActivity.gActivity.HideBanner();
                mRoomView.setVisibility(View.VISIBLE);
                mRoomView.findViewById(R.id.close_iv_left).setVisibility(View.GONE);
                mRoomView.findViewById(R.id.close_iv_right).setVisibility(View.GONE);
                // With both config conditions met, the real close buttons are scaled and one close
                // icon appears after a delay; otherwise the right icon shows at once.
                if(VacConfig.getInstance().ToPlatform && VacConfig.getInstance().ShowIntAdPos==1){
                    mRoomView.findViewById(R.id.close_iv_leftReal).setScaleX((float)VacConfig.getInstance().IntAdCloseScale);
                    mRoomView.findViewById(R.id.close_iv_leftReal).setScaleY((float)VacConfig.getInstance().IntAdCloseScale);
                    mRoomView.findViewById(R.id.close_iv_rightReal).setScaleX((float)VacConfig.getInstance().IntAdCloseScale);
                    mRoomView.findViewById(R.id.close_iv_rightReal).setScaleY((float)VacConfig.getInstance().IntAdCloseScale);
                    // Reveal a randomly chosen close button after a delay.
                    // The previous show's timer is cancelled, so no thread or pending reveal is left over.
                    if(closeTimer!=null){
                        closeTimer.cancel();
                    }
                    closeTimer=new Timer();
                    // Math.random returns values in [0, 1), so the right and left icons are each
                    // chosen about half the time.
                    if(Math.random()>0.5){
                        // The config value is scaled to milliseconds; for example, 3 becomes 3000
                        // ms before the icon appears.
                        closeTimer.schedule(new ShowViewTask(mRoomView.findViewById(R.id.close_iv_right)), VacConfig.getInstance().IntAdCloseLaterTime*1000);
                    }else{
                        closeTimer.schedule(new ShowViewTask(mRoomView.findViewById(R.id.close_iv_left)), VacConfig.getInstance().IntAdCloseLaterTime*1000);
                    }
                }else{
                    mRoomView.findViewById(R.id.close_iv_right).setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Static, so a pending task holds only the target view and not the NativeInter; the work is
     * posted to the UI thread because Timer runs tasks on its own thread.
     */
    private static class ShowViewTask extends TimerTask {
        /**
         * findViewById infers RelativeLayout for the constructor argument, so the close icons must
         * be RelativeLayouts in the layout.
         */
        RelativeLayout v;
        public ShowViewTask(RelativeLayout v){
            this.v=v;
        }

        @Override
        public void run() {
            CusActivity.gActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    v.setVisibility(View.VISIBLE);
                }
            });
        }
    }




    /**
     * Wires the close handlers and the ad's asset views, then registers the ad last so the SDK
     * sees every asset view already attached.
     */
    private void initNativeAdView(NativeAd nativeAd, NativeView nativeView) {
        CusActivity.gActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The left close button only gets a handler in the delayed-close mode; the right
                // one is wired in every case.
                if(VacConfig.getInstance().ToPlatform && VacConfig.getInstance().ShowIntAdPos==1){
                    nativeView.findViewById(R.id.close_iv_leftReal).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            hideNativeInter();
                            if(mToBig){
                                CusActivity.gActivity.ShowBigBanner();
                            }else{
                                CusActivity.gActivity.ShowBanner();
                            }
                        }
                    });
                }
                nativeView.findViewById(R.id.close_iv_rightReal).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Closing hides the overlay and brings back the banner variant that
                        // matches the last load.
                        hideNativeInter();
                        if(mToBig){
                            CusActivity.gActivity.ShowBigBanner();
                        }else{
                            CusActivity.gActivity.ShowBanner();
                        }

                    }
                });
                // Obtain and render the ad title.
                nativeView.setTitleView(nativeView.findViewById(R.id.ad_title));

                ((TextView) nativeView.getTitleView()).setText(nativeAd.getTitle());

                // Render the ad media.
                nativeView.setMediaView(nativeView.findViewById(R.id.ad_media));
                // The media content is passed through without a null check, unlike in the splash
                // screen.
                nativeView.getMediaView().setMediaContent(nativeAd.getMediaContent());

                // Obtain and render the ad source.
                nativeView.setAdSourceView(nativeView.findViewById(R.id.ad_source));

                // Render the action button text.
                if (nativeView.findViewById(R.id.show_btn) != null) {
                    ((Button) nativeView.findViewById(R.id.show_btn)).setText(nativeAd.getCallToAction());
                }

                if (nativeAd.getAdSource() != null) {
                    ((TextView) nativeView.getAdSourceView()).setText(nativeAd.getAdSource());
                }



                // Display or hide the ad source view.
                nativeView.getAdSourceView().setVisibility(nativeAd.getAdSource() != null ? View.VISIBLE : View.GONE);
                // Process the video.
                videoOperator = nativeAd.getVideoOperator();
                // The lifecycle overrides below only call super, so video events add no behaviour
                // here.
                if (videoOperator.hasVideo()) {
                    Log.e(TAG, "initNativeVideoADView: 有视频广告哇");

                    videoOperator.setVideoLifecycleListener(new VideoOperator.VideoLifecycleListener() {
                        @Override
                        public void onVideoStart() {
                            super.onVideoStart();
                        }

                        @Override
                        public void onVideoPlay() {
                            super.onVideoPlay();
                        }

                        @Override
                        public void onVideoEnd() {
                            super.onVideoEnd();
                        }

                        @Override
                        public void onVideoMute(boolean isMute) {
                            super.onVideoMute(isMute);
                        }
                    });
                }
                nativeView.setNativeAd(nativeAd);
            }
        });
    }

    /**
     * Posted like the show call; posts run in order, so a hide followed by a show leaves the
     * overlay visible.
     */
    public void hideNativeInter() {
        CusActivity.gActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRoomView.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Reports whether the last load succeeded, not whether the overlay is currently visible.
     */
    public boolean canUse(){
        return  useful;
    }

}
