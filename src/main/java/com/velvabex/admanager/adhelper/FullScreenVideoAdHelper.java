/*
 * Shows a full-screen video ad through the SDK of the current rotation entry, passing that entry's
 * adPos and the caller's listener.
 */
package com.velvabex.admanager.adhelper;

import android.app.Activity;

import com.velvabex.admanager.BaseAdSdk;
import com.velvabex.admanager.ad.BaseFullScreenVideoAd;
import com.velvabex.utils.GLogger;
import com.velvabex.utils.model.AdType;

public class FullScreenVideoAdHelper extends BaseAdHelper {
    public FullScreenVideoAdHelper() {
        super(AdType.FullScreenVideoAd);
    }

    public void showAd(Activity activity, BaseFullScreenVideoAd.AdListener listener) {
        BaseAdSdk sdk = getAdSdk();
        if (sdk != null) {
            GLogger.d("Try to show fullscreen video ad platform:%s adPos:%s", adSequeue.get(currUseIndex).adPlatform.name(), adSequeue.get(currUseIndex).adPos);
            sdk.showFullScreenVideoAd(activity, adSequeue.get(currUseIndex).adPos, listener);
        } else {
            GLogger.d("FullScreenVideoAd show error : sdk is null, platform is %s", getPlatformName());
            // With no SDK, the listener's onClose is called at once, so the caller's flow goes on
            // as if the ad had been closed.
            listener.onClose();
        }
    }
}
