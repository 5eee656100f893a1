/*
 * Shows a TopOn banner pinned to the bottom center of the activity. init adds a wrap-content
 * container over the activity content, puts an ATBannerView inside it with a width fitted to the
 * screen shape, starts it hidden and loads an ad. show and hide toggle visibility on the UI
 * thread, and hide also requests a new ad. SDK callbacks for load, click, show and close are
 * relayed through BaseBannerAd's event senders, while the failure and auto-refresh callbacks do
 * nothing.
 */
package com.velvabex.toponad;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.velvabex.admanager.ad.BaseBannerAd;
import com.velvabex.utils.GLogger;
import com.velvabex.utils.GlobalGameConfig;

public class TopOnBannerAd extends BaseBannerAd implements ATBannerListener {
    private ATBannerView mBannerAd = null;
    /**
     * Set to true by show and false by hide; nothing in this class reads it.
     */
    private boolean isShowStatus = false;

    @Override
    public void init(Activity activity, String adId) {
        mActivity = activity;
        this.adPosId = adId;
        mAdContainer = new FrameLayout(activity);
        FrameLayout.LayoutParams adLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        adLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        mAdContainer.setLayoutParams(adLayoutParams);

        // addContentView lays the container over the existing content, so each init call adds
        // another container.
        activity.addContentView(mAdContainer, adLayoutParams);

        mBannerAd = new ATBannerView(activity);
        mBannerAd.setPlacementId(adId);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // The banner is kept to about a 9:16 width. Portrait 1200x1920 gives 0.625 > 0.6, so width
        // = 1920*9/16 = 1080, while 1080x1920 (0.5625) keeps 1080. Landscape 1920x1200 gives
        // 0.625, so width = 1920*9/16 = 1080; landscape 1920x1080 (0.5625) uses width = height =
        // 1080.
        if (GlobalGameConfig.isOrientationPortrait()) {
            if (width/(height*1.f) > 0.6) {
                width = height * 9 / 16;
            }
        } else {
            if (height/(width*1.f) > 0.6) {
                width = width * 9 / 16;
            } else {
                width = height;
            }
        }
        FrameLayout.LayoutParams adLayoutParams2 = new FrameLayout.LayoutParams(
                width, FrameLayout.LayoutParams.WRAP_CONTENT);
        mBannerAd.setLayoutParams(adLayoutParams2);

        mAdContainer.addView(mBannerAd);

        // Starts invisible; hide itself calls loadAd, and loadAd is called again below after the
        // listener is set.
        hide();
        mBannerAd.setBannerAdListener(this);
        mBannerAd.loadAd();
    }

    @Override
    public void show(AdListener listener) {
        // Calls the base show with the listener before marking the banner shown and making it
        // visible.
        super.show(listener);
        isShowStatus = true;
        mActivity.runOnUiThread(() -> mBannerAd.setVisibility(View.VISIBLE));
    }

    @Override
    public void hide() {
        isShowStatus = false;
        // The visibility change is posted to the UI thread, while loadAd runs at once on the
        // caller's thread.
        mActivity.runOnUiThread(() -> mBannerAd.setVisibility(View.INVISIBLE));
        mBannerAd.loadAd();
    }

    @Override
    public void onBannerLoaded() {
        sendOnLoadEvent();
        GLogger.d("TopOn banner on load");
    }

    @Override
    public void onBannerFailed(AdError adError) {

    }

    @Override
    public void onBannerClicked(ATAdInfo entity) {
        sendOnClickEvent();
    }

    @Override
    public void onBannerShow(ATAdInfo entity) {
        sendOnShowEvent();
    }

    @Override
    public void onBannerClose(ATAdInfo entity) {
        GLogger.d("TopOn banner on close");
        sendOnCloseEvent();
    }

    @Override
    public void onBannerAutoRefreshed(ATAdInfo entity) {

    }

    @Override
    public void onBannerAutoRefreshFail(AdError adError) {

    }
}
