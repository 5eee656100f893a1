// Plain stand-in for the TopOn SDK class ATNative, for running the app without the SDK.
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.StandInAds;

import java.util.Map;

public class ATNative {
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private Map<String, Object> localExtra;
    private NativeAd loadedAd;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        // The map is kept but never read in this stub, whereas the real SDK passes local extras on
        // with its ad requests.
        this.localExtra = localExtra;
    }

    public void makeAdRequest() {
        StandInAds.load(placementId, () -> {
            loadedAd = new NativeAd("Native ad", "Placement " + placementId);
            if (listener != null) listener.onNativeAdLoaded();
        }, error -> {
            if (listener != null) listener.onNativeAdLoadFail(error);
        });
    }

    public NativeAd getNativeAd() {
        NativeAd ad = loadedAd;
        loadedAd = null;
        return ad;
    }
}
