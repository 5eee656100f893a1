// Plain stand-in for the TopOn SDK class ATBannerView, for running the app without the SDK.
package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.StandInAds;

public class ATBannerView extends FrameLayout {
    private String placementId;
    private ATBannerListener listener;
    private boolean loaded = false;

    public ATBannerView(Context context) {
        super(context);
        TextView bar = new TextView(context);
        bar.setText("Banner");
        bar.setGravity(Gravity.CENTER);
        bar.setBackgroundColor(Color.parseColor("#3F51B5"));
        bar.setTextColor(Color.WHITE);
        int height = (int) (50 * context.getResources().getDisplayMetrics().density + 0.5f);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        bar.setOnClickListener(v -> {
            if (listener != null) listener.onBannerClicked(new ATAdInfo());
        });
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE && loaded && listener != null) listener.onBannerShow(new ATAdInfo());
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        ATBannerListener l = listener;
        if (l == null) {
            return;
        }
        // Any non-empty placement id succeeds here with no request made, whereas the real SDK
        // fetches a banner over the network and may report no fill.
        StandInAds.load(placementId, () -> {
            loaded = true;
            l.onBannerLoaded();
        }, l::onBannerFailed);
    }
}
