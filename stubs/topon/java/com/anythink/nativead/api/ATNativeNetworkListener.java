// Plain stand-in for the TopOn SDK class ATNativeNetworkListener, for running the app without the SDK.
package com.anythink.nativead.api;

import com.anythink.core.api.AdError;

public interface ATNativeNetworkListener {
    void onNativeAdLoaded();

    void onNativeAdLoadFail(AdError adError);
}
