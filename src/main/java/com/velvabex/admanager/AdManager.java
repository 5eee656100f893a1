/*
 * Central entry point for showing and hiding ads, kept as a single shared instance. init stores
 * the Application and creates one helper per ad type in adHelpers. Each show or hide method then
 * looks up the helper for its type and hands the call to it. Ad platform SDKs are registered
 * separately in adSdkMap, keyed by platform, and other code fetches them through getAdSdk. init
 * must run before any show call: until then adHelpers is empty, so a splash request closes at once
 * and every other request only logs.
 */
package com.velvabex.admanager;

import android.app.Activity;
import android.app.Application;

import com.velvabex.admanager.ad.BaseBannerAd;
import com.velvabex.admanager.ad.BaseFullScreenVideoAd;
import com.velvabex.admanager.ad.BaseRewardVideoAd;
import com.velvabex.admanager.ad.BaseSplashAd;
import com.velvabex.admanager.adhelper.BannerAdHelper;
import com.velvabex.admanager.adhelper.BaseAdHelper;
import com.velvabex.admanager.adhelper.FullScreenVideoAdHelper;
import com.velvabex.admanager.adhelper.InterstitialAdHelper;
import com.velvabex.admanager.adhelper.NativeAdHelper;
import com.velvabex.admanager.adhelper.RewardVideoAdHelper;
import com.velvabex.admanager.adhelper.SplashAdHelper;
import com.velvabex.utils.GLogger;
import com.velvabex.utils.GlobalGameConfig;
import com.velvabex.utils.model.AdPlatform;
import com.velvabex.utils.model.AdType;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class AdManager {

    /**
     * Created lazily on the first getInstance call; every later call returns this same object.
     */
    private static AdManager _instance = null;

    private Application application = null;
    /**
     * Holds at most one SDK per platform; addAdSdk keeps whichever was registered first.
     */
    private final Map<AdPlatform, BaseAdSdk> adSdkMap = new HashMap<>();
    /**
     * Filled only by init with one helper per ad type. While it is empty, every show and hide
     * method takes its logging branch.
     */
    private final Map<AdType, BaseAdHelper> adHelpers = new HashMap<>();

    private AdManager() {
    }

    /**
     * 获取单例对象
     *
     * @return AdManager object
     */
    public static AdManager getInstance() {
        if (_instance == null) {
            _instance = new AdManager();
        }
        return _instance;
    }

    /**
     * 保存Application并创建各类型广告的助手
     */
    public void init(Application application) {
        this.application = application;
        // Calling init again replaces every helper with a new instance, because HashMap.put
        // overwrites the entry, so any state held by the old helpers is dropped.
        adHelpers.put(AdType.SplashAd, new SplashAdHelper());
        adHelpers.put(AdType.RewardVideoAd, new RewardVideoAdHelper());
        adHelpers.put(AdType.FullScreenVideoAd, new FullScreenVideoAdHelper());
        adHelpers.put(AdType.BannerAd, new BannerAdHelper());
        adHelpers.put(AdType.InterstitialAd, new InterstitialAdHelper());
        adHelpers.put(AdType.NativeAd, new NativeAdHelper());
    }

    /**
     * 获取Application
     *
     * @return Application
     */
    public Application getApplication() {
        return this.application;
    }

    /**
     * 添加广告SDK
     *
     * @param adPlatform 广告平台
     * @param baseAdSdk  具体广告SDK
     */
    public void addAdSdk(AdPlatform adPlatform, BaseAdSdk baseAdSdk) {
        // A duplicate platform is rejected with an error log rather than overwritten, so the SDK
        // added first keeps serving that platform.
        if (adSdkMap.containsKey(adPlatform)) {
            GLogger.e("AdManager ad sdk map is contain %s", adPlatform.name());
        } else {
            adSdkMap.put(adPlatform, baseAdSdk);
            GLogger.d("AdManager add ad sdk %s.", adPlatform.name());
        }
    }

    /**
     * 获取广告SDK
     *
     * @param adPlatform 广告平台
     * @return 广告SDK BaseAdSdk
     */
    public BaseAdSdk getAdSdk(AdPlatform adPlatform) {
        // Returns null when no SDK was registered for the platform.
        return adSdkMap.get(adPlatform);
    }

    /**
     * 初始化指定类型的广告
     * @param adType 广告类型
     * @param activity Activity
     */
    public void initNextAd(AdType adType, Activity activity) {
        // A null activity is replaced by the game's activity from the engine helper, so callers
        // may pass null.
        if (null == activity) {
            activity = GlobalGameConfig.getEngineHelper().getGameActivity();
        }
        // Types without a helper, including every type before init, are ignored without a log.
        if (adHelpers.containsKey(adType)) {
            adHelpers.get(adType).initNextAd(activity);
        }
    }

    /**
     * 展示开屏广告
     *
     * @param adListener 开屏广告回调
     */
    public void showSplashAd(Activity activity, BaseSplashAd.AdListener adListener) {
        // requireNonNull cannot fail here, because init only stores non-null helpers. The cast
        // relies on init having put a SplashAdHelper under SplashAd.
        if (adHelpers.containsKey(AdType.SplashAd)) {
            ((SplashAdHelper) Objects.requireNonNull(adHelpers.get(AdType.SplashAd))).showAd(activity, adListener);
        } else {
            GLogger.d("AdManager splash ad helper is null.");
            // Without a helper the listener is closed at once, so a caller waiting for onClose
            // still gets it. This means adListener must not be null.
            adListener.onClose();
        }
    }

    /**
     * 展示激励视频广告
     *
     * @param activity   Activity
     * @param adListener 激励视频广告回调
     */
    public void showRewardVideoAd(Activity activity, BaseRewardVideoAd.AdListener adListener) {
        if (adHelpers.containsKey(AdType.RewardVideoAd)) {
            ((RewardVideoAdHelper) Objects.requireNonNull(adHelpers.get(AdType.RewardVideoAd))).showAd(activity, adListener);
        } else {
            // Unlike the splash case, the listener gets no callback when the helper is missing.
            GLogger.d("AdManager reward video ad helper is null.");
        }
    }

    /**
     * 展示全屏视频广告
     *
     * @param activity   Activity
     * @param adListener 全屏视频广告回调
     */
    public void showFullScreenVideoAd(Activity activity, BaseFullScreenVideoAd.AdListener adListener) {
        if (adHelpers.containsKey(AdType.FullScreenVideoAd)) {
            ((FullScreenVideoAdHelper) Objects.requireNonNull(adHelpers.get(AdType.FullScreenVideoAd))).showAd(activity, adListener);
        } else {
            GLogger.d("AdManager full screen video ad helper is null.");
        }
    }

    /**
     * 展示Banner
     *
     * @param activity   Activity
     * @param adListener Banner广告回调
     */
    public void showBanner(Activity activity, BaseBannerAd.AdListener adListener) {
        if (adHelpers.containsKey(AdType.BannerAd)) {
            ((BannerAdHelper) Objects.requireNonNull(adHelpers.get(AdType.BannerAd))).showAd(activity, adListener);
        } else {
            GLogger.d("AdManager banenr ad helper is null.");
        }
    }

    /**
     * 隐藏Banner
     */
    public void hideBanner() {
        if (adHelpers.containsKey(AdType.BannerAd)) {
            ((BannerAdHelper) Objects.requireNonNull(adHelpers.get(AdType.BannerAd))).hideBanner();
        } else {
            GLogger.d("AdManager banenr ad helper is null.");
        }
    }

    /**
     * 隐藏所有Banner
     */
    public void hideAllBanner() {
        if (adHelpers.containsKey(AdType.BannerAd)) {
            ((BannerAdHelper) Objects.requireNonNull(adHelpers.get(AdType.BannerAd))).hideAllBanner();
        } else {
            GLogger.d("AdManager banenr ad helper is null.");
        }
    }

    /**
     * Hands the call to BannerAdHelper.resumeShowBanner and, like the other banner methods, only
     * logs when init has not run.
     */
    public void resumeShowBanner() {
        if (adHelpers.containsKey(AdType.BannerAd)) {
            ((BannerAdHelper) Objects.requireNonNull(adHelpers.get(AdType.BannerAd))).resumeShowBanner();
        } else {
            GLogger.d("AdManager banenr ad helper is null.");
        }
    }

    /**
     * 清除所有Banner
     */
    public void clearAllBanner() {
        if (adHelpers.containsKey(AdType.BannerAd)) {
            ((BannerAdHelper) Objects.requireNonNull(adHelpers.get(AdType.BannerAd))).clearAllBanner();
        } else {
            GLogger.d("AdManager banenr ad helper is null.");
        }
    }

    /**
     * 展示插屏广告
     *
     * @param activity Activity
     */
    public void showInterstitialAd(Activity activity) {
        if (adHelpers.containsKey(AdType.InterstitialAd)) {
            ((InterstitialAdHelper) Objects.requireNonNull(adHelpers.get(AdType.InterstitialAd))).showAd(activity);
        } else {
            GLogger.d("AdManager interstitial ad helper is null.");
        }
    }

    /**
     * 展示原生广告
     *
     * @param activity   Activity
     */
    public void showNativeAd(Activity activity, int x, int y, int width, int height) {
        // Position and size go unchanged to NativeAdHelper.show.
        if (adHelpers.containsKey(AdType.NativeAd)) {
            ((NativeAdHelper) Objects.requireNonNull(adHelpers.get(AdType.NativeAd))).show(activity, x, y, width, height);
        } else {
            GLogger.d("AdManager interstitial ad helper is null.");
        }
    }

    /**
     * 隐藏原生广告
     */
    public void hideNativeAd() {
        if (adHelpers.containsKey(AdType.NativeAd)) {
            ((NativeAdHelper) Objects.requireNonNull(adHelpers.get(AdType.NativeAd))).hide();
        } else {
            GLogger.d("AdManager interstitial ad helper is null.");
        }
    }

}
