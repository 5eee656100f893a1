/*
 * Base class for banner ads. It tags the ad type as BannerAd and keeps the listener passed to show
 * for subclasses to notify. Subclasses supply hide and fill the container.
 */
package com.velvabex.admanager.ad;

import android.widget.FrameLayout;

import com.velvabex.utils.model.AdType;

public abstract class BaseBannerAd extends BaseAd {

    public interface AdListener {
        void onLoad();

        void onError(String errorMessage);

        void onShow();

        void onHide();

        void onDestroy();
    }

    protected enum AdStatus {
        Default, Loading, Loaded, LocalLoaded, Showing, End
    }

    protected FrameLayout mAdContainer;


    protected AdListener adListener;

    public BaseBannerAd() {
        adType = AdType.BannerAd;
    }

    /**
     * Only records the listener; an override that skips super.show leaves adListener unset.
     */
    public void show(AdListener adListener) {
        this.adListener = adListener;
    }

    public abstract void hide();

    @Override
    public void destroy() {
        super.destroy();
    }
}
