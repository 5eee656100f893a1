// Plain stand-in for the TopOn SDK class ATNativeAdRenderer, for running the app without the SDK.
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;

public interface ATNativeAdRenderer {
    View createView(Context context);

    void renderAdView(View view, NativeAd ad);
}
