/*
 * Renders an AnyThink native ad from a fixed layout. The SDK calls createView to inflate the
 * layout, then renderAdView to fill the title and description and keep the view. Every other
 * method reads that kept view. Before renderAdView has run they return null or 0 or do nothing,
 * and the sizes stay 0 until the view has been measured, which a global-layout listener can wait
 * for.
 */
package com.velvabex.toponad;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.api.NativeAd;
import com.velvabex.game.R;

/**
 * Draws a native ad from R.layout.native_ad_render and exposes the rendered view's size, action
 * button and layout callbacks to TopOnNativeAd.
 */
public class NativeAdRender implements ATNativeAdRenderer {
    private final Activity mActivity;
    private View mRenderView = null;

    public NativeAdRender(Activity activity) {
        mActivity = activity;
    }

    @Override
    public View createView(Context context) {
        // A null context falls back to the activity given at construction. Because no parent is
        // passed, the layout root's own layout parameters are not applied.
        return LayoutInflater.from(context != null ? context : mActivity).inflate(R.layout.native_ad_render, null);
    }

    @Override
    public void renderAdView(View view, NativeAd ad) {
        mRenderView = view;
        TextView title = view.findViewById(R.id.native_title);
        TextView text = view.findViewById(R.id.native_text);
        title.setText(ad.getTitle());
        text.setText(ad.getDescriptionText());
    }

    public View getClickView() {
        return mRenderView == null ? null : mRenderView.findViewById(R.id.native_action);
    }

    public int getViewWidth() {
        return mRenderView == null ? 0 : mRenderView.getMeasuredWidth();
    }

    public int getViewHeight() {
        return mRenderView == null ? 0 : mRenderView.getMeasuredHeight();
    }

    public void addOnLayoutListener(ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (mRenderView != null) {
            mRenderView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        }
    }

    public void removeOnLayoutListener(ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (mRenderView != null) {
            mRenderView.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
    }
}
