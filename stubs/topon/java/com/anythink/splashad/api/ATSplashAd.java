// Plain stand-in for the TopOn SDK class ATSplashAd, for running the app without the SDK.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.StandInAds;

public class ATSplashAd {
    private final String placementId;
    private final ATSplashAdListener listener;
    private volatile boolean ready = false;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAd() {
        StandInAds.load(placementId, () -> {
            ready = true;
            if (listener != null) listener.onAdLoaded();
        }, error -> {
            if (listener != null) listener.onNoAdError(error);
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity, ViewGroup container) {
        if (!ready) {
            return;
        }
        ready = false;
        // This splash stays until its close button is tapped, whereas the real SDK's splash also
        // dismisses itself when its countdown ends.
        StandInAds.show(activity, container, "#4A148C", "Splash ad\n" + placementId,
                () -> listener.onAdShow(new ATAdInfo()),
                () -> listener.onAdClick(new ATAdInfo()),
                () -> listener.onAdDismiss(new ATAdInfo()));
    }
}
