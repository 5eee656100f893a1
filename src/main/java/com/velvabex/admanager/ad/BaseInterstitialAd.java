/*
 * Base class for interstitial ads. It tags the InterstitialAd type and leaves showing, which takes
 * no listener, to subclasses.
 */
package com.velvabex.admanager.ad;

import android.app.Activity;

import com.velvabex.utils.model.AdType;

public abstract class BaseInterstitialAd extends BaseAd {

    public BaseInterstitialAd() {
        adType = AdType.InterstitialAd;
    }

    public abstract void show(String adPosId, Activity activity);
}
