// Plain stand-in for the TopOn SDK class NativeAd, for running the app without the SDK.
package com.anythink.nativead.api;

import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;

public class NativeAd {
    private final String title;
    private final String descriptionText;
    private ATNativeEventListener listener;

    NativeAd(String title, String descriptionText) {
        this.title = title;
        this.descriptionText = descriptionText;
    }

    public String getTitle() {
        return title;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        this.listener = listener;
    }

    public void renderAdView(ATNativeAdView adView, ATNativeAdRenderer renderer) {
        View view = renderer.createView(adView.getContext());
        renderer.renderAdView(view, this);
        adView.addView(view);
    }

    public void prepare(ATNativeAdView adView, View clickView, FrameLayout.LayoutParams layoutParams) {
        if (clickView != null) {
            clickView.setOnClickListener(v -> {
                if (listener != null) listener.onAdClicked(adView, new ATAdInfo());
            });
        }
        // The impression is reported as soon as prepare runs here, whereas the real SDK reports it
        // once the ad view is shown on screen.
        if (listener != null) listener.onAdImpressed(adView, new ATAdInfo());
    }

    public void destory() {
        listener = null;
    }
}
