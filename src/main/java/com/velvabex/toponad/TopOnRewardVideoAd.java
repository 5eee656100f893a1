/*
 * Wraps a TopOn rewarded video behind the base reward ad type and tells the caller whether a
 * reward was earned. init creates the ad and preloads it. show plays a ready ad, or marks
 * waitAdToShow and loads so that the load callback plays it. onReward sets gotReward, which the
 * close callback passes to the caller's listener. Close and failure both call reset, which drops
 * the caller's listener and starts the next preload.
 */
package com.velvabex.toponad;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.velvabex.admanager.ad.BaseRewardVideoAd;
import com.velvabex.utils.GLogger;

public class TopOnRewardVideoAd extends BaseRewardVideoAd implements ATRewardVideoListener {

    private ATRewardVideoAd mRewardVideoAd;
    private boolean waitAdToShow = false;

    @Override
    public void init(Activity activity, String adPosId) {
        if (mActivity != activity)
            mActivity = activity;

        this.adPosId = adPosId;
        mRewardVideoAd = new ATRewardVideoAd(activity, adPosId);
        mRewardVideoAd.setAdListener(this);
        loadAd();
    }

    private void loadAd() {
        GLogger.d("topon preload reward video ad %s",adPosId);
        // Clears any pending show, so a preload started by reset does not play on its own.
        waitAdToShow = false;
        status = AdStatus.Loading;
        mRewardVideoAd.load();
    }

    private void reset(){
        // With the listener dropped, later callbacks reach no caller until the next show sets one.
        adListener = null;
        status = AdStatus.Default;
        waitAdToShow = false;
        loadAd();
    }

    @Override
    public void show(String adPosId, Activity activity, AdListener adListener) {
        super.show(adPosId, activity, adListener);
        // Cleared on each show so a reward from an earlier playback cannot carry into this one's
        // close.
        gotReward = false;
        if (mRewardVideoAd.isAdReady()) {
            mRewardVideoAd.show(activity);
        }else {
            waitAdToShow = true;
            mRewardVideoAd.load();
            status = AdStatus.Loading;
        }

    }

    @Override
    public void onRewardedVideoAdFailed(AdError adError) {
        String errorMsg = "topon VideoAdFailed:";
        // The try block also covers the listener call, so an exception there is swallowed and
        // reset still runs.
        try {
            if (adError.getCode() != null) {
                errorMsg="topon VideoAdFailed:errCode=" + adError.getCode();
            }
            if (adError.getDesc() != null) {
                errorMsg=errorMsg +",errDesc="+adError.getDesc();
            }
            GLogger.d(errorMsg);
            adListener.onError(errorMsg);
        } catch (Exception e) {

        }
        reset();
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        GLogger.d("topad reward video ad on load.");
        status = AdStatus.Loaded;
        sendOnLoadEvent();
        if (waitAdToShow) {
            // waitAdToShow stays set here; only loadAd and reset clear it.
            mRewardVideoAd.show(mActivity);
        }
    }

    @Override
    public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
        GLogger.d("topad reward video ad on show.");
        status = AdStatus.Showing;
        sendOnShowEvent();
        adListener.onShow();
    }

    @Override
    public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
    }

    @Override
    public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
        // Play failures take the same path as load failures: the error goes to the caller, then
        // reset reloads.
        onRewardedVideoAdFailed(adError);
    }

    @Override
    public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
        GLogger.d("topad reward video ad on close.");
        sendOnCloseEvent();
        // gotReward is true only if onReward fired during this playback.
        adListener.onClose(gotReward);
        reset();
    }

    @Override
    public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
        sendOnClickEvent();
    }

    @Override
    public void onReward(ATAdInfo atAdInfo) {
        GLogger.d("topad reward video ad on reward.");
        gotReward = true;
        sendOnCompleteEvent();
    }
}
