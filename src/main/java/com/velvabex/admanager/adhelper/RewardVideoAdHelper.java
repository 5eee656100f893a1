/*
 * Shows a reward video through the SDK of the current rotation entry, handing it that entry's
 * adPos and the caller's listener.
 */
package com.velvabex.admanager.adhelper;

import android.app.Activity;

import com.velvabex.admanager.BaseAdSdk;
import com.velvabex.admanager.ad.BaseRewardVideoAd;
import com.velvabex.utils.GLogger;
import com.velvabex.utils.model.AdType;

import java.util.Locale;

public class RewardVideoAdHelper extends BaseAdHelper {
    public RewardVideoAdHelper() {
        super(AdType.RewardVideoAd);
    }

    public void showAd(Activity activity, BaseRewardVideoAd.AdListener listener) {
        BaseAdSdk sdk = getAdSdk();
        if (sdk != null) {
            GLogger.d("Try to show reward video ad platform:%s adPos:%s", adSequeue.get(currUseIndex).adPlatform.name(), adSequeue.get(currUseIndex).adPos);
            sdk.showRewardVideoAd(activity, adSequeue.get(currUseIndex).adPos, listener);
        } else {
            // Without an SDK, the same message that is logged is delivered to listener.onError, so
            // the caller still gets an outcome instead of waiting. Locale.CHINESE only fixes the
            // formatting locale.
            String errorMsg = String.format(Locale.CHINESE, "RewardVideoAd show error : sdk is null, platform is %s", getPlatformName());
            GLogger.d(errorMsg);
            listener.onError(errorMsg);
        }
    }
}
