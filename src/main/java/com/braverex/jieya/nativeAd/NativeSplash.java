/*
 * An Activity that loads one native ad for a splash screen, then opens CusActivity. onCreate sets
 * the layout and starts a single load. On success the ad's title, media, source and action views
 * are bound; on failure the fallback image view is shown instead. Both paths end in enterGame,
 * which starts CusActivity and finishes this activity after three seconds, and onDestroy destroys
 * the kept ad.
 */
package com.braverex.jieya.nativeAd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braverex.jieya.CusActivity;
import com.braverex.jieya.R;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.Image;
import com.huawei.hms.ads.VideoConfiguration;
import com.huawei.hms.ads.nativead.MediaContent;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdConfiguration;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.huawei.hms.ads.nativead.NativeView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NativeSplash extends Activity {
    private String TAG="打印";
    private String TYPE="Splash:";
    private NativeAd mNativeAd;
    private Handler handler=new Handler();
    NativeAdLoader mNativeAdLoader;
    NativeView mNativeView;
    private String keyId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        keyId = "YOUR_NATIVE_AD_ID";
        setContentView(R.layout.native_splash);
        mNativeView= findViewById(R.id.native_ad_container);
        load();
    }

    public void load() {
        Log.d(TAG,TYPE+"加载中=========");
        NativeAdLoader.Builder builder=new NativeAdLoader.Builder(this,keyId);
        builder.setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                Log.e(TAG,TYPE+"加载成功");
                // Destroys any earlier ad before keeping the new one, so only one ad is held for
                // onDestroy.
                if(mNativeAd!=null){
                    mNativeAd.destroy();
                }
                mNativeAd=nativeAd;
                ShowNativeData(mNativeAd);
                initNativeAdView(nativeAd, mNativeView);

            }
        }).setAdListener(new AdListener() {
            @Override
            public void onAdFailed(int errorCode){
                Log.e(TAG,TYPE+"加载失败  code:"+errorCode);
                // On failure the fallback image view is shown with whatever the layout gives it,
                // and the game is still entered after the usual delay.
                NativeSplash.this.findViewById(R.id.ad_media_other).setVisibility(View.VISIBLE);
                enterGame();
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



    }
    private void ShowNativeData(NativeAd ad){

    }

    /**
     * Media falls back in order: the SDK media content, then the first of the ad's images, then
     * its icon; if none exists, the media area is left as the layout has it.
     */
    private void initNativeAdView(NativeAd nativeAd, NativeView nativeView) {
                // Obtain and render the ad title.
                nativeView.setTitleView(nativeView.findViewById(R.id.ad_title));

                ((TextView) nativeView.getTitleView()).setText(nativeAd.getTitle());

                // Render the ad media, falling back to the first image, then the icon.
                nativeView.setMediaView(nativeView.findViewById(R.id.ad_media));
                MediaContent mediaContent=nativeAd.getMediaContent();
                if(mediaContent!=null){
                    nativeView.getMediaView().setMediaContent(mediaContent);
                    Log.e(TAG,"原生Splash设置本身");
                }else{
                    // Checks for null before size, so an ad with no image list goes straight to
                    // the icon check; only the first image is used.
                    if(nativeAd.getImages()!=null && nativeAd.getImages().size()>0){
                        List<Image> images = nativeAd.getImages();
                        ImageView mediaView=nativeView.findViewById(R.id.ad_media_other);
                        mediaView.setVisibility(View.VISIBLE);
                        mediaView.setImageURI(images.get(0).getUri());
                        Log.e(TAG,"原生Splash设置Image");
                    }else{
                        if(nativeAd.getIcon()!=null){
                            ImageView mediaView=nativeView.findViewById(R.id.ad_media_other);
                            mediaView.setVisibility(View.VISIBLE);
                            mediaView.setImageURI(nativeAd.getIcon().getUri());
                            Log.e(TAG,"原生Splash设置Icon");
                        }
                    }
                }


                // Obtain and render the ad source.
                nativeView.setAdSourceView(nativeView.findViewById(R.id.ad_source));

                // Obtain and render the action button.
                nativeView.setCallToActionView(nativeView.findViewById(R.id.click_toAdBtn));
                // The text is only set when there is a call to action; the button is hidden below
                // otherwise.
                if (nativeAd.getCallToAction() != null) {
                    ((TextView) nativeView.getCallToActionView()).setText(nativeAd.getCallToAction());
                }

                if (nativeAd.getAdSource() != null) {
                    ((TextView) nativeView.getAdSourceView()).setText(nativeAd.getAdSource());
                }

        // Display or hide the ad source view.
                nativeView.getAdSourceView().setVisibility(
                        nativeAd.getAdSource() != null ? View.VISIBLE : View.GONE);
                nativeView.getCallToActionView().setVisibility(
                        nativeAd.getCallToAction() != null ? View.VISIBLE : View.GONE);


                // Registered after all asset views are set, so clicks and impressions cover them.
                nativeView.setNativeAd(nativeAd);
                // Called after binding, so a loaded ad stays on screen for the fixed three
                // seconds.
                enterGame();
    }



    /**
     * Uses a one-shot Timer; cancelling it inside the task ends its thread after the single run,
     * and finish removes the splash from the back stack.
     */
    private void enterGame(){
        final Timer timer=new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Intent intent=new Intent(NativeSplash.this, CusActivity.class);
                startActivity(intent);
                NativeSplash.this.finish();
                timer.cancel();
            }
        },3000);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the last loaded ad; it is null if no load succeeded.
        if(mNativeAd!=null){
            mNativeAd.destroy();
        }
    }


}
