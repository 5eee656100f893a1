/*
 * Base class for splash ads. It tags the SplashAd type, tracks status from Default, and keeps the
 * container and the listener passed to show. Its status has no LocalLoaded state, and its listener
 * only hears onClose.
 */
package com.velvabex.admanager.ad;

import android.app.Activity;
import android.widget.FrameLayout;

import com.velvabex.utils.model.AdType;

public abstract class BaseSplashAd extends BaseAd {

    public interface AdListener {
        void onClose();
    }

    protected enum AdStatus {
        Default, Loading, Loaded, Showing, End
    }

    protected AdStatus status = AdStatus.Default;

    protected FrameLayout mAdContainer;
    protected AdListener adListener;

    public BaseSplashAd() {
        adType = AdType.SplashAd;
    }

    public void show(String adPosId, Activity activity, AdListener adListener) {
        this.adListener = adListener;
    }
}
