// Plain stand-in for the TopOn SDK class ATInterstitial, for running the app without the SDK.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdPlaceholder;
import com.anythink.core.api.AdError;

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
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                if (listener != null) listener.onInterstitialAdLoadFail(new AdError("1", "placement id is empty"));
                return;
            }
            ready = true;
            if (listener != null) listener.onInterstitialAdLoaded();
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
        AdPlaceholder.show(activity, null, "#263238", "Interstitial ad\n" + placementId,
                () -> listener.onInterstitialAdShow(new ATAdInfo()),
                () -> listener.onInterstitialAdClicked(new ATAdInfo()),
                () -> listener.onInterstitialAdClose(new ATAdInfo()));
    }
}
