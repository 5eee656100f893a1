// Plain stand-in for the TopOn SDK class ATRewardVideoAd, for running the app without the SDK.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.StandInAds;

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
        StandInAds.load(placementId, () -> {
            ready = true;
            if (listener != null) listener.onRewardedVideoAdLoaded();
        }, error -> {
            if (listener != null) listener.onRewardedVideoAdFailed(error);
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
        StandInAds.show(activity, null, "#1B5E20", "Reward video ad\n" + placementId,
                () -> listener.onRewardedVideoAdPlayStart(new ATAdInfo()),
                () -> listener.onRewardedVideoAdPlayClicked(new ATAdInfo()),
                () -> {
                    // Closing always grants the reward here, and onRewardedVideoAdPlayEnd never
                    // fires, whereas the real SDK rewards only when playback meets the ad
                    // network's reward condition.
                    listener.onReward(new ATAdInfo());
                    listener.onRewardedVideoAdClosed(new ATAdInfo());
                });
    }
}
