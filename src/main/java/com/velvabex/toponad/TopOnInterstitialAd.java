/*
 * Wraps a TopOn interstitial behind the base interstitial type with no caller listener, so its
 * events reach the rest of the program only through the base send methods. init builds the
 * interstitial and preloads it. show plays only when an ad is already ready. Every failure path
 * and every close calls load again, which keeps a fresh ad coming for the next show.
 */
package com.velvabex.toponad;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.velvabex.admanager.ad.BaseInterstitialAd;
import com.velvabex.utils.GLogger;

public class TopOnInterstitialAd extends BaseInterstitialAd implements ATInterstitialListener {

    private ATInterstitial mAd;

    @Override
    public void init(Activity activity, String adPosId) {
        if (mActivity != activity) {
            mActivity = activity;
        }
        this.adPosId = adPosId;
        mAd = new ATInterstitial(activity, adPosId);
        mAd.setAdListener(this);
        mAd.load();
    }

    @Override
    public void show(String adPosId, Activity activity) {
        // With no ready ad the call returns without doing anything; no load is queued to play
        // later.
        if(mAd.isAdReady()) {
            mAd.show(activity);
        }
    }

    @Override
    public void onInterstitialAdLoaded() {
        GLogger.d("topon interstitial(FullScreen) video ad is ready to show.");
        sendOnLoadEvent();
    }

    @Override
    public void onInterstitialAdLoadFail(AdError adError) {
        // Starts a new load straight away; there is no delay or count here, so each failure leads
        // to another request.
        mAd.load();
    }

    @Override
    public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
        sendOnClickEvent();
    }

    @Override
    public void onInterstitialAdShow(ATAdInfo atAdInfo) {
        sendOnShowEvent();
    }

    @Override
    public void onInterstitialAdClose(ATAdInfo atAdInfo) {
        sendOnCloseEvent();
        // Reloading on close means the next show can play without a fresh wait.
        mAd.load();
    }

    @Override
    public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {

    }

    @Override
    public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {

    }

    @Override
    public void onInterstitialAdVideoError(AdError adError) {
        mAd.load();
    }

}
