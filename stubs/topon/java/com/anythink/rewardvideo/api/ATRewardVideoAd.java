// Plain stand-in for the TopOn SDK class ATRewardVideoAd, for running the app without the SDK.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdPlaceholder;
import com.anythink.core.api.AdError;

public class ATRewardVideoAd {
    private final String placementId;
    private ATRewardVideoListener listener;
    private volatile boolean ready = false;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                if (listener != null) listener.onRewardedVideoAdFailed(new AdError("1", "placement id is empty"));
                return;
            }
            ready = true;
            if (listener != null) listener.onRewardedVideoAdLoaded();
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
        AdPlaceholder.show(activity, null, "#1B5E20", "Reward video ad\n" + placementId,
                () -> listener.onRewardedVideoAdPlayStart(new ATAdInfo()),
                () -> listener.onRewardedVideoAdPlayClicked(new ATAdInfo()),
                () -> {
                    listener.onReward(new ATAdInfo());
                    listener.onRewardedVideoAdClosed(new ATAdInfo());
                });
    }
}
