/*
 * Shows an interstitial ad through the SDK of the current rotation entry, using that entry's
 * adPos. There is no listener, so when no SDK is available the request is only logged and goes no
 * further.
 */
package com.velvabex.admanager.adhelper;

import android.app.Activity;

import com.velvabex.admanager.BaseAdSdk;
import com.velvabex.utils.GLogger;
import com.velvabex.utils.model.AdType;

public class InterstitialAdHelper extends BaseAdHelper {

    public InterstitialAdHelper() {
        super(AdType.InterstitialAd);
    }

    public void showAd(Activity activity) {
        BaseAdSdk sdk = getAdSdk();
        if (sdk != null) {
            GLogger.d("Try to show InterstitialAd platform:%s adPos:%s", adSequeue.get(currUseIndex).adPlatform.name(), adSequeue.get(currUseIndex).adPos);
            sdk.showInterstitialAd(activity, adSequeue.get(currUseIndex).adPos);
        } else {
            GLogger.d("InterstitialAd show error : sdk is null, platform is %s", getPlatformName());
        }
    }
}
