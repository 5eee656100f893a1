/*
 * Base class for one ad platform's adapter. Subclasses must implement initAd to prepare an ad of a
 * given type at a position ID. They override only the show and hide methods their platform
 * supports; the defaults do nothing. The protected fields hold the app's ad configuration and one
 * current ad object per type for subclasses to use.
 */
package com.velvabex.admanager;

import android.app.Activity;

import com.velvabex.admanager.ad.BaseBannerAd;
import com.velvabex.admanager.ad.BaseFullScreenVideoAd;
import com.velvabex.admanager.ad.BaseInterstitialAd;
import com.velvabex.admanager.ad.BaseNativeAd;
import com.velvabex.admanager.ad.BaseRewardVideoAd;
import com.velvabex.admanager.ad.BaseSplashAd;
import com.velvabex.utils.model.AdType;

public abstract class BaseAdSdk {

    public interface InitCallback {
        void execute();
    }


    protected AppAdInfo adInfo = null;

    protected BaseSplashAd mSplashAd = null;
    protected BaseRewardVideoAd mRewardVideoAd = null;
    protected BaseFullScreenVideoAd mFullScreenVideoAd = null;
    protected BaseBannerAd mBannerAd = null;
    protected BaseInterstitialAd mInterstitialAd = null;
    protected BaseNativeAd mNativeAd = null;

    /**
     * 初始化广告
     *
     * @param adType     广告类型
     * @param activity   Activity
     * @param adPosId    广告位ID
     */
    public abstract void initAd(AdType adType, Activity activity, String adPosId);

    /**
     * The default is a no-op that never calls adListener, so a caller waiting for onClose hears
     * nothing unless a subclass overrides this.
     */
    public void showSplashAd(Activity activity, String adPosId, BaseSplashAd.AdListener adListener) {
    }

    public void showRewardVideoAd(Activity activity, String adPosId, BaseRewardVideoAd.AdListener adListener) {
    }

    public void showFullScreenVideoAd(Activity activity, String adPosId, BaseFullScreenVideoAd.AdListener adListener) {
    }

    public void showBannerAd(BaseBannerAd.AdListener adListener) {
    }

    public void hideBanner() {
    }

    public void showInterstitialAd(Activity activity, String adPosId) {
    }

    public void showNativeAd(int x, int y, int width, int height) {
    }

    public void hideNativeAd() {
    }

}
