/*
 * Base class for reward video ads. It tags the type, stores the listener passed to show, and keeps
 * a status and a gotReward flag for subclasses. Subclasses report the outcome to the listener
 * through onClose(completed).
 */
package com.velvabex.admanager.ad;

import android.app.Activity;

import com.velvabex.utils.model.AdType;

public abstract class BaseRewardVideoAd extends BaseAd {

    public interface AdListener {
        void onLoad();

        void onShow();

        void onClose(boolean completed);

        void onError(String errorMessage);
    }

    public enum AdStatus {
        Default, Loading, Loaded, LocalLoaded, Showing, End
    }

    protected AdListener adListener = null;
    protected AdStatus status = AdStatus.Default;
    protected boolean gotReward = false;

    public BaseRewardVideoAd() {
        adType = AdType.RewardVideoAd;
    }

    public void show(String adPosId, Activity activity, AdListener adListener) {
        this.adListener = adListener;
    }
}
