/*
 * Shows a splash ad through the SDK of the current rotation entry, and calls the listener's
 * onClose whenever no ad can be shown.
 */
package com.velvabex.admanager.adhelper;

import android.app.Activity;

import com.velvabex.admanager.BaseAdSdk;
import com.velvabex.admanager.ad.BaseSplashAd;
import com.velvabex.utils.GLogger;
import com.velvabex.utils.model.AdType;

public class SplashAdHelper extends BaseAdHelper {
    public SplashAdHelper() {
        super(AdType.SplashAd);
    }

    /**
     * Every path either shows the ad or calls onClose, so the caller can always continue.
     */
    public void showAd(Activity activity, BaseSplashAd.AdListener listener) {
        // An empty config list skips the SDK lookup and closes at once. Otherwise a missing SDK,
        // for example before initNextAd has run, also ends in onClose.
        if (adSequeue.size() > 0) {
            BaseAdSdk sdk = getAdSdk();

            if (sdk != null) {
                GLogger.d("Try to show splash ad platform:%s adPos:%s", adSequeue.get(currUseIndex).adPlatform.name(), adSequeue.get(currUseIndex).adPos);
                sdk.showSplashAd(activity, adSequeue.get(currUseIndex).adPos, listener);
            } else {
                GLogger.d("SplashAd show error : sdk is null, platform is %s", getPlatformName());
                listener.onClose();
            }
        } else {
            listener.onClose();
        }
    }
}
