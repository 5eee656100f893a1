/*
 * Shows a TopOn splash ad in a full-screen frame added to the activity's content. init creates the
 * splash ad and starts a load. show checks that it got the same activity and position id that init
 * used, then adds the frame and plays at once if the ad is ready. If the ad is not ready,
 * onAdLoaded plays it when loading ends, since the frame now exists. Load failure and dismissal
 * both reach the caller as a close.
 */
package com.velvabex.toponad;

import android.app.Activity;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.velvabex.admanager.ad.BaseSplashAd;
import com.velvabex.utils.GLogger;

public class TopOnSplashAd extends BaseSplashAd implements ATSplashAdListener {

    private ATSplashAd mSplashAd = null;

    @Override
    public void init(Activity activity, String adPosId) {
        if (mActivity != activity) {
            mActivity = activity;
        }
        this.adPosId = adPosId;
        mSplashAd = new ATSplashAd(activity, adPosId, this);
        mSplashAd.loadAd();
    }

    @Override
    public void show(String adPosId, Activity activity, AdListener adListener) {
        super.show(adPosId, activity, adListener);
        // A mismatched activity or id closes at once without showing, so the caller is not left
        // waiting.
        if (activity != mActivity) {
            GLogger.d("TopOn splash ad show error : show activity is not init activity.");
            adListener.onClose();
            return;
        }
        if (!adPosId.equals(this.adPosId)) {
            GLogger.d("TopOn splash ad show error : ad pos id is different.");
            adListener.onClose();
            return;
        }
        if (mSplashAd != null) {
            super.show(adPosId, activity, adListener);
            //create container
            mAdContainer = new FrameLayout(activity);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mAdContainer.setLayoutParams(layoutParams);
            activity.addContentView(mAdContainer, layoutParams);
            if (mSplashAd.isAdReady()) {
                mSplashAd.show(activity, mAdContainer);
            }
        }
    }

    @Override
    public void onAdLoaded() {
        sendOnLoadEvent();
        // Until show has built the container, a finished load is only reported; a later show then
        // finds the ad ready and plays it.
        if (mAdContainer != null)
            mSplashAd.show(mActivity, mAdContainer);
    }

    @Override
    public void onNoAdError(AdError adError) {
        if(adError!=null && adError.getFullErrorInfo()!=null){
            GLogger.d("topon splash ad on failed %s.", adError.getFullErrorInfo());
        }
        // The null check covers failures that arrive before any listener is set; those are only
        // logged.
        if (adListener != null) {adListener.onClose();}
    }

    @Override
    public void onAdShow(ATAdInfo atAdInfo) {
        GLogger.d("topon splash ad on show.");
        sendOnShowEvent();
    }

    @Override
    public void onAdClick(ATAdInfo atAdInfo) {
        sendOnClickEvent();
    }

    @Override
    public void onAdDismiss(ATAdInfo atAdInfo) {
        GLogger.d("topon splash ad on dismissed.");
        // Dismissal is reported as a close, the same signal the caller gets on failure.
        if (adListener != null) {adListener.onClose();}
    }

}
