/*
 * Adapts the TopOn (AnyThink) ad SDK to the shared BaseAdSdk interface. The constructor stores the
 * app info, sets SDK network logging from the test flag and initializes the SDK with the app id
 * and key. initAd builds the TopOn ad object for one ad type, and each show or hide method
 * forwards to the object for its type, so that type must be initialized before it is shown.
 */
package com.velvabex.toponad;

import android.app.Activity;
import android.app.Application;

import com.anythink.core.api.ATSDK;
import com.velvabex.admanager.AppAdInfo;
import com.velvabex.admanager.BaseAdSdk;
import com.velvabex.admanager.ad.BaseBannerAd;
import com.velvabex.admanager.ad.BaseFullScreenVideoAd;
import com.velvabex.admanager.ad.BaseRewardVideoAd;
import com.velvabex.admanager.ad.BaseSplashAd;
import com.velvabex.utils.GLogger;
import com.velvabex.utils.model.AdType;

public class TopOnAdSdk extends BaseAdSdk {
    public TopOnAdSdk(Application application, AppAdInfo appAdInfo, boolean isTestMode) {
        adInfo = appAdInfo;
        ATSDK.setNetworkLogDebug(isTestMode);
        ATSDK.init(application, adInfo.appId, adInfo.appKey);
        // Logs the app id, the SDK version and whether isCnSDK reports true.
        GLogger.d("TopOn广告初始化：appid:%s version:%s 中国区:%s",
                adInfo.appId, ATSDK.getSDKVersionName(), ATSDK.isCnSDK()?"是":"否");
    }

    @Override
    public void initAd(AdType adType, Activity activity, String adId) {
        GLogger.d("TopOn 初始化广告 类型:%s ID:%s", adType.name(), adId);
        // Every branch follows one pattern: destroy and drop any earlier ad of that type, then
        // create a fresh TopOn ad and init it with the activity and placement id. Calling initAd
        // twice for a type therefore replaces the old ad rather than adding a second one, and
        // arrow cases never fall through into the next type.
        switch (adType) {
            case FullScreenVideoAd -> {
                if (mFullScreenVideoAd != null) {
                    mFullScreenVideoAd.destroy();
                    mFullScreenVideoAd = null;
                }
                mFullScreenVideoAd = new TopOnFullScreenVideoAd();
                mFullScreenVideoAd.init(activity,adId);
            }
            case RewardVideoAd -> {
                if (mRewardVideoAd != null) {
                    mRewardVideoAd.destroy();
                    mRewardVideoAd = null;
                }
                mRewardVideoAd = new TopOnRewardVideoAd();
                mRewardVideoAd.init(activity,adId);
            }
            case InterstitialAd -> {
                if (mInterstitialAd != null) {
                    mInterstitialAd.destroy();
                    mInterstitialAd = null;
                }
                mInterstitialAd = new TopOnInterstitialAd();
                mInterstitialAd.init(activity,adId);
            }
            case SplashAd -> {
                if (mSplashAd != null) {
                    mSplashAd.destroy();
                    mSplashAd = null;
                }
                mSplashAd = new TopOnSplashAd();
                mSplashAd.init(activity,adId);
            }
            case BannerAd -> {
                if (mBannerAd != null) {
                    mBannerAd.destroy();
                    mBannerAd = null;
                }
                mBannerAd = new TopOnBannerAd();
                mBannerAd.init(activity,adId);
            }
            case NativeAd -> {
                if (mNativeAd != null) {
                    mNativeAd.destroy();
                    mNativeAd = null;
                }
                mNativeAd = new TopOnNativeAd();
                mNativeAd.init(activity,adId);
            }
        }
    }

    /**
     * Like the other show and hide methods, this expects initAd for its type to have run first,
     * since it calls straight into that ad object.
     */
    @Override
    public void showSplashAd(Activity activity, String adId, BaseSplashAd.AdListener listener) {
        mSplashAd.show(adId, activity, listener);
    }

    @Override
    public void showRewardVideoAd(Activity activity, String adId, BaseRewardVideoAd.AdListener listener) {
        mRewardVideoAd.show(adId, activity, listener);
    }

    @Override
    public void showFullScreenVideoAd(Activity activity, String adId, BaseFullScreenVideoAd.AdListener listener) {
        mFullScreenVideoAd.show(adId, activity, listener);
    }

    @Override
    public void showBannerAd(BaseBannerAd.AdListener listener) {
        // Banner show and hide take no activity or id, because the banner object already holds
        // both from its init.
        mBannerAd.show(listener);
    }

    @Override
    public void hideBanner() {
        mBannerAd.hide();
    }

    /**
     * The interstitial is shown without a listener, unlike the splash and video ads.
     */
    @Override
    public void showInterstitialAd(Activity activity, String adId) {
        mInterstitialAd.show(adId,activity);
    }

    @Override
    public void showNativeAd(int x, int y, int width, int height) {
        // Position and size are passed through unchanged to the native ad.
        mNativeAd.show(x, y, width, height);
    }

    @Override
    public void hideNativeAd() {
        mNativeAd.hide();
    }
}
