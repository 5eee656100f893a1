/*
 * Shows and hides the native ad of the current rotation entry, passing the caller's position and
 * size on to the SDK. Both calls only log when getAdSdk returns null, which happens before
 * initNextAd has chosen an entry.
 */
package com.velvabex.admanager.adhelper;

import android.app.Activity;

import com.velvabex.admanager.BaseAdSdk;
import com.velvabex.utils.GLogger;
import com.velvabex.utils.model.AdType;

public class NativeAdHelper extends BaseAdHelper {
    public NativeAdHelper() {
        super(AdType.NativeAd);
    }

    /**
     * The activity is not passed on; only the offsets and size reach showNativeAd.
     */
    public void show(Activity activity, int offsetX, int offsetY, int width, int height) {
        BaseAdSdk sdk = getAdSdk();
        if (sdk != null) {
            GLogger.d("Try to show native ad platform:%s adPos:%s", adSequeue.get(currUseIndex).adPlatform.name(), adSequeue.get(currUseIndex).adPos);
            sdk.showNativeAd(offsetX, offsetY, width, height);
        } else {
            GLogger.d("NativeAd show error : sdk is null, platform is %s", getPlatformName());
        }
    }

    public void hide() {
        BaseAdSdk sdk = getAdSdk();
        if (sdk != null) {
            GLogger.d("Try to hide NativeAd platform:%s adPos:%s", adSequeue.get(currUseIndex).adPlatform.name(), adSequeue.get(currUseIndex).adPos);
            sdk.hideNativeAd();
        } else {
            GLogger.d("NativeAd hide error : sdk is null, platform is %s", getPlatformName());
        }
    }
}
