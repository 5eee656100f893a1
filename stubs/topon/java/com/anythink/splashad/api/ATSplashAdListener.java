// Plain stand-in for the TopOn SDK class ATSplashAdListener, for running the app without the SDK.
package com.anythink.splashad.api;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public interface ATSplashAdListener {
    void onAdLoaded();

    void onNoAdError(AdError adError);

    void onAdShow(ATAdInfo atAdInfo);

    void onAdClick(ATAdInfo atAdInfo);

    void onAdDismiss(ATAdInfo atAdInfo);
}
