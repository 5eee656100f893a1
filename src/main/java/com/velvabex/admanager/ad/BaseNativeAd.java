package com.velvabex.admanager.ad;

import android.widget.FrameLayout;

import com.velvabex.utils.model.AdType;

/**
 * Shown at the given pixel rectangle inside mAdContainer. It has no listener.
 */
public abstract class BaseNativeAd extends BaseAd {

    protected FrameLayout mAdContainer;

    public BaseNativeAd() {
        adType = AdType.NativeAd;
    }

    /**
     * 展示原生广告
     * @param x       广告x
     * @param y       广告y
     * @param width   广告宽度
     * @param height  广告高度
     */
    public abstract void show(int x, int y, int width, int height);

    public abstract void hide();

    /**
     * This override adds nothing to the behaviour of BaseAd.destroy.
     */
    @Override
    public void destroy() {
        super.destroy();
    }
}
