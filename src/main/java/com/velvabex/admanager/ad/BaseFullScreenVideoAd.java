/*
 * Base class for full-screen video ads. It tags the type, tracks a load and show status starting
 * at Default, and stores the listener passed to show. The adPosId and activity arguments are
 * unused here, so subclasses do the actual display.
 */
package com.velvabex.admanager.ad;

import android.app.Activity;

import com.velvabex.utils.model.AdType;

public abstract class BaseFullScreenVideoAd extends BaseAd {

    public interface AdListener {
        void onClose();

        void onSkipped();

        void onClick();
    }

    public enum AdStatus {
        Default, Loading, Loaded, LocalLoaded, Showing, End
    }

    protected AdStatus status = AdStatus.Default;
    protected AdListener adListener = null;

    public BaseFullScreenVideoAd() {
        adType = AdType.FullScreenVideoAd;
    }

    public void show(String adPosId, Activity activity, AdListener adListener) {
        this.adListener = adListener;
    }
}
