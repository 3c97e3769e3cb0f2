// Stand-in for HUAWEI Ads' banner view (stubs/; an ad service is not rebuilt): a load shows a plain placeholder text made from the slot id when online, or reports a network error.
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.standin.StandIn;

public class BannerView extends FrameLayout {
    private String adId;
    private BannerAdSize adSize;
    /** Kept only; the stand-in does not reload on its own. */
    private long refreshSeconds;
    private AdListener listener;
    private TextView placeholder;

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setBannerAdSize(BannerAdSize adSize) {
        this.adSize = adSize;
    }

    public void setBannerRefresh(long seconds) {
        this.refreshSeconds = seconds;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the HUAWEI Ads SDK, which requests a banner ad from its server, this stub ignores
     * adParam and the stored ad size and refresh interval, and only checks connectivity before
     * showing a text placeholder.
     */
    public void loadAd(AdParam adParam) {
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                if (StandIn.online(getContext())) {
                    showPlaceholder();
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                } else if (listener != null) {
                    listener.onAdFailed(AdParam.ERROR_CODE_NETWORK_ERROR);
                }
            }
        });
    }

    private void showPlaceholder() {
        if (placeholder == null) {
            placeholder = new TextView(getContext());
            placeholder.setGravity(Gravity.CENTER);
            addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                }
            });
        }
        placeholder.setText("Ad placeholder: " + adId);
    }
}
