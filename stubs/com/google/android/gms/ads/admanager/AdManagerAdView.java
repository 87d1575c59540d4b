// Stand-in for the Google Mobile Ads SDK, which can't be had here: an empty view that shows no ad
// and reaches no server; every load fails.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class AdManagerAdView extends FrameLayout {
    private AdListener listener;

    public AdManagerAdView(Context context, AttributeSet attrs) {
        // The ad size and unit attributes are ignored, unlike the SDK's view.
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** There is no ad server here: the failure is reported to the listener on the main looper. */
    public void loadAd(AdManagerAdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdFailedToLoad(new LoadAdError());
            }
        });
    }
}
