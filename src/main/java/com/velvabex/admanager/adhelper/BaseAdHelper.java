/*
 * Holds the per-type list of ad configurations and a cursor into it, shared by the typed helpers
 * in this package. The constructor loads and logs the list for one AdType. initNextAd advances the
 * cursor round-robin and asks that platform's SDK to load the ad. getAdSdk then resolves the SDK
 * for the current entry and returns null until the first initNextAd.
 */
package com.velvabex.admanager.adhelper;

import android.app.Activity;

import com.velvabex.admanager.AdManager;
import com.velvabex.admanager.BaseAdSdk;
import com.velvabex.utils.GLogger;
import com.velvabex.utils.GlobalGameConfig;
import com.velvabex.utils.model.AdConfigItem;
import com.velvabex.utils.model.AdType;

import java.util.List;

public class BaseAdHelper {
    /**
     * Index of the entry in use; -1 means no entry has been chosen yet, which getAdSdk and
     * getPlatformName treat as none.
     */
    protected int currUseIndex = -1;
    protected AdType adType;
    protected List<AdConfigItem> adSequeue;

    public BaseAdHelper(AdType adType) {
        this.adType = adType;
        this.adSequeue = GlobalGameConfig.getAdConfig(adType);
        GLogger.d("******  %sConfig ", this.adType.name());
        for (int i = 0; i < adSequeue.size(); ++i) {
            GLogger.d("%s appid:%s  adPos:%s", adSequeue.get(i).adPlatform.name(), adSequeue.get(i).appid, adSequeue.get(i).adPos);
        }
        GLogger.d("********************");
    }

    //切换到下一平台广告尝试加载
    public void initNextAd(Activity activity) {
        if (adSequeue.size() > 0) {
            // Round-robin: with three entries, -1 becomes 0 on the first call, and 2 wraps back to
            // 0.
            currUseIndex = (currUseIndex + 1) % adSequeue.size();
            AdConfigItem adConfigItem = adSequeue.get(currUseIndex);
            BaseAdSdk sdk = AdManager.getInstance().getAdSdk(adConfigItem.adPlatform);
            sdk.initAd(adType, activity, adConfigItem.adPos);
        }
    }

    protected BaseAdSdk getAdSdk() {
        BaseAdSdk sdk = null;
        // Returns null before initNextAd has run (index -1) or when the list is empty, so every
        // caller checks for null.
        if (adSequeue.size() > 0 && currUseIndex < adSequeue.size() && currUseIndex >= 0) {
            sdk = AdManager.getInstance().getAdSdk(adSequeue.get(currUseIndex).adPlatform);
        }

        return sdk;
    }

    /**
     * The platform in use, for logging; "none" where getAdSdk has no entry to look at.
     */
    protected String getPlatformName() {
        return currUseIndex >= 0 && currUseIndex < adSequeue.size() ? adSequeue.get(currUseIndex).adPlatform.name() : "none";
    }
}
