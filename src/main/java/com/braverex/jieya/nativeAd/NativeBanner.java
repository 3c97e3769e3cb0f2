/*
 * Loads a native ad from the HMS Ads kit into a small banner layout, shows it, and on failure
 * passes the slot to a fallback banner. init must run first: it attaches one of two layouts to the
 * given FrameLayout and keeps its room view and NativeView container, which load, show and hide
 * all use afterwards. Each load builds a new loader. On success it destroys the previous ad, binds
 * title, media, source and call-to-action on the UI thread, reveals the view and sends an event.
 * On failure the main instance turns to CusActivity's mBanner2 and the backup instance to
 * mBaseBanner.
 */
package com.braverex.jieya.nativeAd;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

import org.cocos2dx.javascript.EventId;
import org.cocos2dx.javascript.HwEvent;

public class NativeBanner {
    private String TAG = "打印";
    private String TYPE = "小Banner原生:";
    VideoOperator videoOperator;
    private String keyId;

    RelativeLayout mRoomView;
    NativeAdLoader mNativeAdLoader;
    private NativeAd mNativeAd = null;
    NativeView mNativeView;

    /**
     * Selects the log text and which fallback runs when a request fails.
     */
    private boolean mIsMain;
    /**
     * True after the latest request loaded and false after a failure; it starts false, so canUse
     * reports false until the first ad arrives.
     */
    private boolean useful;

    /**
     * Must be called before load, showNativeBanner or hideNativeBanner, since those dereference
     * mRoomView; keyId is later handed to NativeAdLoader.Builder.
     */
    public void init(String keyId, FrameLayout layout, boolean isMain) {

        this.keyId = keyId;
        this.mIsMain = isMain;
        LayoutInflater li = LayoutInflater.from(CusActivity.gActivity);
        // The native_more_banner layout is used only when both flags are true. Any other
        // combination uses native_banner, so both layouts must contain room_view and
        // native_ad_container.
        if (VacConfig.getInstance().ToPlatform && VacConfig.getInstance().ToVacCrazy) {
            View view = li.inflate(R.layout.native_more_banner, null);
            layout.addView(view);
            mRoomView = view.findViewById(R.id.room_view);
            mNativeView = mRoomView.findViewById(R.id.native_ad_container);
        } else {
            View view = li.inflate(R.layout.native_banner, null);
            layout.addView(view);
            mRoomView = view.findViewById(R.id.room_view);
            mNativeView = mRoomView.findViewById(R.id.native_ad_container);
        }
        // The banner stays hidden until an ad has loaded.
        hideNativeBanner();
    }


    public void load() {
        // The current banner is hidden while the new request runs, so after a failure it stays
        // hidden and the fallback takes its place.
        hideNativeBanner();
        NativeAdLoader.Builder builder = new NativeAdLoader.Builder(CusActivity.gActivity, keyId);
        builder.setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                useful = true;
                // On a repeated load the earlier ad is released before the reference is
                // overwritten.
                if (mNativeAd != null) {
                    mNativeAd.destroy();
                }
                mNativeAd = nativeAd;
                if (mIsMain) {
                    Log.d(TAG, TYPE + "主要 加载成功");

                } else {
                    Log.d(TAG, TYPE + "备用 加载成功");

                }

                // Both calls post to the UI thread in this order, so the views are bound before
                // the container becomes visible.
                initNativeAdView(nativeAd, mNativeView);
                showNativeBanner();
                HwEvent.getInstance().appEve(EventId.kDialogInitID);
            }
        }).setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                CusActivity.gActivity.canSplash = false;
                HwEvent.getInstance().appEve(EventId.kDialogClickInitID);
            }

            @Override
            public void onAdFailed(int errorCode) {
                useful = false;
                // Main banner falls back to the backup native banner, the backup one to the base banner
                if (mIsMain) {
                    Log.d(TAG, TYPE + "主要 加载失败  code:" + errorCode);
                    // A backup that is already loaded is shown at once. Otherwise a load is
                    // started, and that object's own callbacks decide what appears.
                    if (CusActivity.gActivity.mBanner2.canUse()) {
                        CusActivity.gActivity.mBanner2.showNativeBanner();
                    } else {
                        CusActivity.gActivity.mBanner2.load();
                    }
                } else {
                    Log.d(TAG, TYPE + "备用 加载失败  code:" + errorCode);
                    if (CusActivity.gActivity.mBaseBanner.CanUse()) {
                        CusActivity.gActivity.mBaseBanner.ShowAd();
                    } else {
                        CusActivity.gActivity.mBaseBanner.LoadAd();
                    }
                }

            }
        });
        // Video creatives start muted.
        VideoConfiguration videoConfiguration = new VideoConfiguration.Builder()
                .setStartMuted(true)
                .build();
        NativeAdConfiguration adConfiguration = new NativeAdConfiguration.Builder()
                .setVideoConfiguration(videoConfiguration)
                .setRequestCustomDislikeThisAd(true)
                .setRequestMultiImages(true)
                .setChoicesPosition(4)
                .build();
        builder.setNativeAdOptions(adConfiguration);
        // Each load replaces the stored loader with a new one.
        mNativeAdLoader = builder.build();
        mNativeAdLoader.loadAd(new AdParam.Builder().build());
        if (mIsMain) {
            Log.d(TAG, "Banner主申请");

        } else {
            Log.d(TAG, "Banner备申请");

        }
    }

    public void showNativeBanner() {
        // Posting to the UI thread lets callers and ad callbacks change visibility from any
        // thread.
        CusActivity.gActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRoomView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initNativeAdView(NativeAd nativeAdRes, NativeView nativeView) {
        CusActivity.gActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Closing only hides the view. It does not destroy the ad or clear useful, so
                // canUse stays true and showNativeBanner can reveal the same ad again.
                nativeView.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideNativeBanner();
                    }
                });

                nativeView.setTitleView(nativeView.findViewById(R.id.ad_title));
                ((TextView) nativeView.getTitleView()).setText(nativeAdRes.getTitle());

                nativeView.setMediaView(nativeView.findViewById(R.id.ad_media));
                nativeView.getMediaView().setMediaContent(nativeAdRes.getMediaContent());


                nativeView.setAdSourceView(nativeView.findViewById(R.id.ad_source));
                // The button is looked up each time and may be absent from the inflated layout;
                // then the call-to-action text is not shown.
                if (nativeView.findViewById(R.id.show_btn) != null) {
                    ((Button) nativeView.findViewById(R.id.show_btn)).setText(nativeAdRes.getCallToAction());
                }

                // The source text is set only when the ad provides one; otherwise the view keeps
                // its layout text.
                if (nativeAdRes.getAdSource() != null) {
                    ((TextView) nativeView.getAdSourceView()).setText(nativeAdRes.getAdSource());
                }
                videoOperator = nativeAdRes.getVideoOperator();

                // The lifecycle listener is registered only for video ads, and each callback
                // defers to the default behaviour.
                if (videoOperator.hasVideo()) {
                    Log.e(TAG, "有视频广告");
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
                        public void onVideoMute(boolean isMuted) {
                            super.onVideoMute(isMuted);
                        }
                    });
                }

                // Call the setNativeAd method to complete the registration.
                nativeView.setNativeAd(nativeAdRes);
            }
        });

    }


    public void hideNativeBanner() {
        CusActivity.gActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRoomView.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Reports the outcome of the latest completed request.
     */
    public boolean canUse() {
        return useful;
    }

}
