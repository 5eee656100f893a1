// Plain stand-in for the TopOn SDK class ATInterstitial, for running the app without the SDK.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.StandInAds;

public class ATInterstitial {
    private final String placementId;
    private ATInterstitialListener listener;
    private volatile boolean ready = false;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        // Any non-empty placement id loads here without a network request, whereas the real SDK
        // fetches an ad and may report no fill.
        StandInAds.load(placementId, () -> {
            ready = true;
            if (listener != null) listener.onInterstitialAdLoaded();
        }, error -> {
            if (listener != null) listener.onInterstitialAdLoadFail(error);
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        StandInAds.show(activity, null, "#263238", "Interstitial ad\n" + placementId,
                () -> listener.onInterstitialAdShow(new ATAdInfo()),
                () -> listener.onInterstitialAdClicked(new ATAdInfo()),
                () -> listener.onInterstitialAdClose(new ATAdInfo()));
    }
}
