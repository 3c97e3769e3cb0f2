/*
 * Loads a native ad from the HMS Ads kit into a large banner layout and shows it; any failure, or
 * the close button, hands the slot back to CusActivity's regular banner. init must run first to
 * attach the layout and keep the room view and NativeView container that the other methods use.
 * Each load builds a new loader. On success it destroys the previous ad, makes the views visible,
 * then binds only the media content on the UI thread. Unlike the small banner, clicks send no
 * event and there is no canUse accessor.
 */
package com.braverex.jieya.nativeAd;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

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

public class NativeBigBanner {
    private String TAG = "打印";
    private String TYPE = "大Banner原生:";
    VideoOperator videoOperator;
    private String keyId;

    RelativeLayout mRoomView;
    NativeAdLoader mNativeAdLoader;
    private NativeAd mNativeAd = null;
    NativeView mNativeView;

    /**
     * Here it only changes log text: both the main and the backup instance fall back the same way.
     */
    private boolean mIsMain;
    private boolean useful;

    public void init(String keyId, FrameLayout layout, boolean isMain) {
        this.keyId = keyId;
        this.mIsMain = isMain;
        LayoutInflater li = LayoutInflater.from(CusActivity.gActivity);
        // Both flags must be true for native_more_bigbanner; otherwise native_bigbanner is
        // inflated. Each layout needs room_view and native_ad_container.
        if (VacConfig.getInstance().ToPlatform && VacConfig.getInstance().ToVacCrazy) {
            View view = li.inflate(R.layout.native_more_bigbanner, null);
            layout.addView(view);
            mRoomView = view.findViewById(R.id.room_view);
            mNativeView = mRoomView.findViewById(R.id.native_ad_container);
        } else {
            View view = li.inflate(R.layout.native_bigbanner, null);
            layout.addView(view);
            mRoomView = view.findViewById(R.id.room_view);
            mNativeView = mRoomView.findViewById(R.id.native_ad_container);
        }
        // Starts hidden until an ad loads.
        hideNativeBanner();
    }

    public void load() {
        // Hides the old ad while the request runs, so a failure leaves only the regular banner
        // visible.
        hideNativeBanner();
        NativeAdLoader.Builder builder = new NativeAdLoader.Builder(CusActivity.gActivity, keyId);
        builder.setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                useful = true;
                // Releases the ad from an earlier load before replacing it.
                if (mNativeAd != null) {
                    mNativeAd.destroy();
                }
                mNativeAd = nativeAd;
                if (mIsMain) {
                    Log.d(TAG, TYPE + "主要 加载成功");
                } else {
                    Log.d(TAG, TYPE + "备用 加载成功");

                }
                // Visibility is posted before binding, the reverse of the small banner, so the
                // container is shown before its media is set.
                showNativeBanner();
                initNativeAdView(nativeAd, mNativeView);

            }
        }).setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                CusActivity.gActivity.canSplash = false;
            }

            @Override
            public void onAdFailed(int errorCode) {
                useful = false;
                // On failure fall back to the regular banner
                if (mIsMain) {
                    Log.d(TAG, TYPE + "主要 加载失败  code:" + errorCode);
                    // ShowBanner is called in both branches, so a failed large banner always falls
                    // back to the regular banner.
                    CusActivity.gActivity.ShowBanner();
                } else {
                    Log.d(TAG, TYPE + "备用 加载失败  code:" + errorCode);
                    CusActivity.gActivity.ShowBanner();
                }
            }
        });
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
        mNativeAdLoader = builder.build();
        mNativeAdLoader.loadAd(new AdParam.Builder().build());
        if (mIsMain) {
            Log.d(TAG, "大Banner主申请");

        } else {
            Log.d(TAG, "大Banner备申请");

        }
    }

    public void showNativeBanner() {
        CusActivity.gActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRoomView.setVisibility(View.VISIBLE);
                // The container is made visible as well as the outer view. hideNativeBanner resets
                // only the outer view, and setting that parent to GONE is enough to hide the
                // container too.
                mNativeView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initNativeAdView(NativeAd nativeAdRes, NativeView nativeView) {
        CusActivity.gActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //设置关闭按钮
                nativeView.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closing hides this banner and brings the regular banner back in its
                        // place. The ad itself is kept until the next successful load.
                        hideNativeBanner();
                        CusActivity.gActivity.ShowBanner();
                    }
                });

                // Set the media view.
                nativeView.setMediaView(nativeView.findViewById(R.id.ad_media));
                nativeView.getMediaView().setMediaContent(nativeAdRes.getMediaContent());

                videoOperator = nativeAdRes.getVideoOperator();

                // The lifecycle listener is attached only when the ad carries video, and its
                // callbacks defer to the default behaviour.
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

    /**
     * Only the outer view is set to GONE, so the container remains VISIBLE and reappears with it
     * on the next show.
     */
    public void hideNativeBanner() {
        CusActivity.gActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRoomView.setVisibility(View.GONE);
            }
        });
    }

}
