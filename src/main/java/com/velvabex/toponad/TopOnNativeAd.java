/*
 * Shows a TopOn native ad in a full-screen frame laid over the activity's content, then scales and
 * shifts the rendered view into a box the caller gives. init sizes the request from the screen
 * width and a 340 dp container, adds the frame, creates the loader, the ad view and the
 * NativeAdRender, and sends the first request. show runs on the UI thread: it takes the loaded ad,
 * destroys the one it replaces, renders the new one into the shared ad view and, on the render's
 * next layout, applies the scale and translation. Each impression requests the next ad; hide only
 * makes the view invisible.
 */
package com.velvabex.toponad;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.velvabex.admanager.ad.BaseNativeAd;
import com.velvabex.utils.GLogger;
import com.velvabex.utils.GlobalGameConfig;
import com.velvabex.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class TopOnNativeAd extends BaseNativeAd implements ATNativeNetworkListener{
    ATNative mNatives;
    private ATNativeAdView mNativeAdView;
    private NativeAdRender mAdRender;
    private NativeAd mNativeAd;

    /**
     * Pixel size sent with each request through local extras; set in init and not changed
     * afterwards.
     */
    private int adViewWidth = 0;
    private int adViewHeight = 0;
    /**
     * Height in pixels of the ad view inside the container; the requested height is this minus
     * both margins.
     */
    private int containerHeight = 0;
    /**
     * Kept so that a listener still pending from an earlier show can be removed before a new one
     * is added.
     */
    private ViewTreeObserver.OnGlobalLayoutListener renderLayoutListener = null;

    @Override
    public void init(Activity activity, String adPosId) {
        mActivity = activity;
        int adMarginHor = Utils.dip2px(mActivity, 10.0F);
        containerHeight = Utils.dip2px(mActivity, 340.0F);
        // The margin is taken off both sides: with a 30 px margin on a 1080 px wide screen, the
        // width is 1080 - 60 = 1020 px.
        adViewWidth = mActivity.getResources().getDisplayMetrics().widthPixels - 2 * adMarginHor;
        adViewHeight = containerHeight - 2 * adMarginHor;
        mAdContainer = new FrameLayout(activity);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        mAdContainer.setLayoutParams(layoutParams);
        // The frame matches its parent and sits above the existing content; the ad view is later
        // pinned to its bottom.
        activity.addContentView(mAdContainer, layoutParams);
        mNatives = new ATNative(activity, adPosId, this);
        mNativeAdView = new ATNativeAdView(mActivity);
        mAdRender = new NativeAdRender(mActivity);
        loadAd();
    }

    @Override
    public void show(int translateX, int translateY, int width, int height) {
        // Zero or negative sizes fall back to the screen width and to 340; that 340 is used as
        // given, with no dp conversion.
        if (width <= 0 ) {
            width = GlobalGameConfig.getScreenSize().getWidth();
        }
        if (height <= 0) {
            height = 340;
        }
        // Copied into final locals because the lambdas below capture them.
        int finalWidth = width;
        int finalHeight = height;
        // All view changes are posted to the UI thread, so show can return before the ad is
        // placed.
        mActivity.runOnUiThread(() -> {
            NativeAd nativeAd = mNatives.getNativeAd();
            // If no ad has loaded yet, the call does nothing and keeps no pending state.
            if (nativeAd != null) {
                if (mNativeAd != null) {
                    // The previous ad is destroyed only once a new one is in hand, so an empty
                    // fetch leaves the old one on screen.
                    mNativeAd.destory();
                }
                mNativeAd = nativeAd;
                if (mNativeAdView!=null) {
                    mNativeAdView.removeAllViews();
                    // The ad view is added to the container only the first time; later shows reuse
                    // it after clearing its children.
                    if (mNativeAdView.getParent() == null) {
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, containerHeight);
                        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                        mAdContainer.addView(mNativeAdView, layoutParams);
                    }
                }
                mNativeAd.setNativeEventListener(new ATNativeEventListener() {
                    @Override
                    public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                        GLogger.d("native onAdImpressed");
                        // An impression starts the next request, so the following show can pick up
                        // a new ad instead of the one on screen.
                        mNatives.makeAdRequest();
                    }

                    @Override
                    public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                        GLogger.d("native onAdClicked");
                    }

                    @Override
                    public void onAdVideoStart(ATNativeAdView atNativeAdView) {
                        GLogger.d("native onAdVideoStart");
                    }

                    @Override
                    public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
                        GLogger.d("native onAdVideoEnd");
                    }

                    @Override
                    public void onAdVideoProgress(ATNativeAdView atNativeAdView, int i) {
                        GLogger.d("native onAdVideoProgress");
                    }
                });
                try {
                    mNativeAd.renderAdView(mNativeAdView, mAdRender);
                } catch (Exception e) {
                    e.printStackTrace();
                    // If rendering throws, the new ad has already replaced mNativeAd, the view
                    // stays cleared and no scaling is set up.
                    return;
                }
                mNativeAdView.setVisibility(View.VISIBLE);
                mNativeAd.prepare(mNativeAdView, mAdRender.getClickView(), null);
                // Removes a listener left by an earlier show whose layout never fired, so two
                // listeners cannot apply different boxes.
                if (renderLayoutListener != null) {
                    mAdRender.removeOnLayoutListener(renderLayoutListener);
                    renderLayoutListener = null;
                }
                renderLayoutListener = () -> {
                    // The smaller of the two ratios keeps the whole ad inside the target box. For a
                    // 400x300 render into 800x150, the scale is min(0.5, 2) = 0.5.
                    float hFactor = (float) finalHeight / mAdRender.getViewHeight();
                    float wFactor = (float) finalWidth / mAdRender.getViewWidth();
                    float scale = Math.min(hFactor, wFactor);
                    mNativeAdView.setScaleX(scale);
                    mNativeAdView.setScaleY(scale);
                    mNativeAdView.setTranslationX(- translateX);
                    // With a height of 150 and a scale of 0.5, the view moves down 150 * 0.5 = 75
                    // px, less translateY.
                    mNativeAdView.setTranslationY(finalHeight * (1 - scale) - translateY);
                    // Removes itself after the first layout, so the transform is applied once per
                    // show rather than on every relayout.
                    mAdRender.removeOnLayoutListener(renderLayoutListener);
                };
                mAdRender.addOnLayoutListener(renderLayoutListener);
            }
        });
    }

    @Override
    public void hide() {
        // Leaves the ad view attached and the ad alive; the next show clears and re-renders it.
        mActivity.runOnUiThread(() -> mNativeAdView.setVisibility(View.INVISIBLE));
    }

    private void loadAd() {
        if (mNatives != null) {
            Map<String, Object> newLocalExtra = new HashMap<>();
            newLocalExtra.put("key_width", adViewWidth);
            newLocalExtra.put("key_height", adViewHeight);
            // The size goes in before the request so the SDK gets adViewWidth and adViewHeight
            // under these keys.
            mNatives.setLocalExtra(newLocalExtra);
            mNatives.makeAdRequest();
        }
    }

    @Override
    public void onNativeAdLoaded() {
        // Load results are only logged; show takes whatever ad the loader holds at the time it
        // runs.
        GLogger.d("topon native ad on load.");
    }

    @Override
    public void onNativeAdLoadFail(AdError adError) {
        GLogger.d("topon native ad load fail(%s:%s).", adError.getCode(), adError.getDesc());
    }

}
