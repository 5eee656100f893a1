package com.velvabex.utils.model;

/**
 * The kinds of ad that are loaded and shown, with Invalid listed first.
 */
public enum AdType {
    Invalid,
    SplashAd,
    RewardVideoAd,
    FullScreenVideoAd,
    BannerAd,
    InterstitialAd,
    NativeAd
}
