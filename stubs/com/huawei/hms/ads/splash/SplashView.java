// Stand-in for HUAWEI Ads' splash view (stubs/; an ad service is not rebuilt): a load shows a plain placeholder made from the slot id when online, then dismisses it after a short display time.
package com.huawei.hms.ads.splash;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.standin.StandIn;

public class SplashView extends FrameLayout {
    /** How long the placeholder stays on screen after loading before it is dismissed. */
    private static final long DISPLAY_MILLIS = 1000;

    private int audioFocusType;
    private SplashAdDisplayListener displayListener;
    private TextView placeholder;

    public SplashView(Context context) {
        super(context);
    }

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAudioFocusType(int audioFocusType) {
        this.audioFocusType = audioFocusType;
    }

    public void setAdDisplayListener(SplashAdDisplayListener listener) {
        this.displayListener = listener;
    }

    /**
     * Unlike the HUAWEI Ads SDK, which fetches a splash ad from its server, this stub ignores
     * orientation, adParam and the stored audio focus type, and shows a text placeholder when
     * online.
     */
    public void load(final String adId, int orientation, AdParam adParam,
                     final SplashAdLoadListener listener) {
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                if (!StandIn.online(getContext())) {
                    if (listener != null) {
                        listener.onAdFailedToLoad(AdParam.ERROR_CODE_NETWORK_ERROR);
                    }
                    return;
                }
                showPlaceholder(adId);
                if (listener != null) {
                    listener.onAdLoaded();
                }
                if (displayListener != null) {
                    displayListener.onAdShowed();
                }
                StandIn.later(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onAdDismissed();
                        }
                    }
                }, DISPLAY_MILLIS);
            }
        });
    }

    private void showPlaceholder(String adId) {
        if (placeholder == null) {
            placeholder = new TextView(getContext());
            placeholder.setGravity(Gravity.CENTER);
            addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (displayListener != null) {
                        displayListener.onAdClick();
                    }
                }
            });
        }
        placeholder.setText("Ad placeholder: " + adId);
    }

    public abstract static class SplashAdLoadListener {
        public void onAdLoaded() {
        }

        public void onAdFailedToLoad(int errorCode) {
        }

        public void onAdDismissed() {
        }
    }
}
