package com.miui.zeus.mimo.sdk;

import android.view.View;

/**
 * Stand-in for the old MiMo ad SDK, an ad service not rebuilt here: registerAdView reports the
 * ad shown and turns taps on the view into clicks.
 */
public class NativeAd {

    public void registerAdView(View view, final NativeAdInteractionListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        });
        listener.onAdShow();
    }

    public interface NativeAdInteractionListener {
        void onAdClick();

        void onAdShow();
    }
}
