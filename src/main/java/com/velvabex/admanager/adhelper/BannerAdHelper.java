/*
 * Wraps the banner entry of the ad rotation with a show counter, so nested show and hide requests
 * from different callers balance out. showAd raises showCount and remembers the listener, and
 * hideBanner hides only once the count reaches zero or below. resumeShowBanner shows the banner
 * again with the remembered listener while the count is positive. hideAllBanner hides without
 * touching the count, and clearAllBanner resets it and hides. Each call resolves the SDK of the
 * current rotation entry through getAdSdk, so initNextAd must have run before anything can be
 * shown.
 */
package com.velvabex.admanager.adhelper;

import android.app.Activity;

import com.velvabex.admanager.BaseAdSdk;
import com.velvabex.admanager.ad.BaseBannerAd;
import com.velvabex.utils.GLogger;
import com.velvabex.utils.model.AdType;

public class BannerAdHelper extends BaseAdHelper {
    /**
     * Net number of showAd calls not yet matched by hideBanner; two shows and one hide leave 1, so
     * the banner stays up.
     */
    private int showCount = 0;
    /**
     * Listener from the latest showAd, which resumeShowBanner reuses.
     */
    private BaseBannerAd.AdListener adListener;

    public BannerAdHelper() {
        super(AdType.BannerAd);
    }

    public void showAd(Activity activity, BaseBannerAd.AdListener listener) {
        BaseAdSdk sdk = getAdSdk();
        // The show is counted and the listener is kept even when no SDK is available, so a later
        // resumeShowBanner can still retry.
        showCount++;
        adListener = listener;
        if (sdk != null) {
            GLogger.d("Try to show banner ad platform:%s adPos:%s", adSequeue.get(currUseIndex).adPlatform.name(), adSequeue.get(currUseIndex).adPos);
            sdk.showBannerAd(listener);
        } else {
            GLogger.d("Banner show error : sdk is null, platform is %s", getPlatformName());
        }
    }

    public void hideBanner() {
        --showCount;
        // Hides only when every outstanding show has been matched: going from 1 to 0 hides the
        // banner, while going from 2 to 1 keeps it up.
        if (showCount <= 0) {
            BaseAdSdk sdk = getAdSdk();
            if (sdk != null) {
                GLogger.d("Try to hide banner ad platform:%s adPos:%s", adSequeue.get(currUseIndex).adPlatform.name(), adSequeue.get(currUseIndex).adPos);
                sdk.hideBanner();
            } else {
                GLogger.d("Banner hide error : sdk is null, platform is %s", getPlatformName());
            }
        }
    }

    public void hideAllBanner() {
        // Hides at once but leaves showCount as it is, so resumeShowBanner can bring the banner
        // back afterwards.
        BaseAdSdk sdk = getAdSdk();
        if (sdk != null) {
            GLogger.d("Try to hide banner ad platform:%s adPos:%s", adSequeue.get(currUseIndex).adPlatform.name(), adSequeue.get(currUseIndex).adPos);
            sdk.hideBanner();
        } else {
            GLogger.d("Banner hide error : sdk is null, platform is %s", getPlatformName());
        }
    }

    /**
     * Shows the banner again, with the listener of the last show, only when a show is outstanding.
     */
    public void resumeShowBanner() {
        if (showCount > 0) {
            BaseAdSdk sdk = getAdSdk();
            if (sdk != null) {
                sdk.showBannerAd(adListener);
            }
        }
    }

    public void clearAllBanner() {
        // Resetting the count first stops resumeShowBanner from showing the banner again until a
        // new showAd.
        showCount = 0;
        BaseAdSdk sdk = getAdSdk();
        if (sdk != null) {
            GLogger.d("Try to hide banner ad platform:%s adPos:%s", adSequeue.get(currUseIndex).adPlatform.name(), adSequeue.get(currUseIndex).adPos);
            sdk.hideBanner();
        } else {
            GLogger.d("Banner hide error : sdk is null, platform is %s", getPlatformName());
        }
    }
}
