/*
 * Wraps a TopOn interstitial as a full-screen video ad behind the shared base ad type. init
 * creates the interstitial, registers this object as its listener and starts a preload. show plays
 * a ready ad at once; otherwise it sets waitAdToShow and reloads so that the load callback plays
 * it on the stored activity. The SDK callbacks update the shared status field, forward events
 * through the base send methods and tell the caller's listener about clicks and closes. Each close
 * starts a new load, so a later show can usually play without waiting.
 */
package com.velvabex.toponad;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.velvabex.admanager.ad.BaseFullScreenVideoAd;
import com.velvabex.utils.GLogger;

public class TopOnFullScreenVideoAd extends BaseFullScreenVideoAd implements ATInterstitialListener {

    private ATInterstitial mFullScreenVideoAd;
    /**
     * Set only by show when no ad is ready; the load callbacks read and clear it, so one pending
     * show leads to at most one playback.
     */
    private boolean waitAdToShow = false;

    @Override
    public void init(Activity activity, String adPosId) {
        if (mActivity != activity) {
            mActivity = activity;
        }
        this.adPosId = adPosId;
        // A new instance is built on each init call; show and the callbacks all use this field, so
        // init must run before show.
        mFullScreenVideoAd = new ATInterstitial(activity, adPosId);
        mFullScreenVideoAd.setAdListener(this);
        mFullScreenVideoAd.load();
    }

    @Override
    public void show(String adPosId, Activity activity, AdListener adListener) {
        super.show(adPosId, activity, adListener);
        // When no ad is ready, show starts a load and the ad is shown when that load completes.
        if(mFullScreenVideoAd.isAdReady()) {
            mFullScreenVideoAd.show(activity);
        }else {
            waitAdToShow = true;
            mFullScreenVideoAd.load();
        }
    }

    @Override
    public void onInterstitialAdLoaded() {
        GLogger.d("topon interstitial(FullScreen) video ad is ready to show.");
        status = AdStatus.Loaded;
        sendOnLoadEvent();
        if (waitAdToShow) {
            waitAdToShow = false;
            // Plays on mActivity, the activity this object keeps, because this callback receives
            // no activity of its own.
            mFullScreenVideoAd.show(mActivity);
        }
    }

    @Override
    public void onInterstitialAdLoadFail(AdError adError) {
        // A load failure is reported as a close only to a show that waits for this load, so that
        // caller is released with no reward or error signal; a failed preload reports nothing.
        if (waitAdToShow && adListener != null) {adListener.onClose();}
        waitAdToShow = false;
        status = AdStatus.Default;
    }

    @Override
    public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
        sendOnClickEvent();
        if (adListener != null){adListener.onClick();}
    }

    @Override
    public void onInterstitialAdShow(ATAdInfo atAdInfo) {
        sendOnShowEvent();
    }

    @Override
    public void onInterstitialAdClose(ATAdInfo atAdInfo) {
        sendOnCloseEvent();
        if (adListener != null){adListener.onClose();}
        status = AdStatus.Default;
        // Reloads right after a close so a later show finds an ad ready; status stays Default
        // until onInterstitialAdLoaded sets Loaded.
        mFullScreenVideoAd.load();
    }

    @Override
    public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {

    }

    @Override
    public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {

    }

    @Override
    public void onInterstitialAdVideoError(AdError adError) {
        // A playback error reaches the caller as a plain close, the same signal as a normal end,
        // and status goes back to Default.
        if (adListener != null) {adListener.onClose();}
        status = AdStatus.Default;
    }

}
