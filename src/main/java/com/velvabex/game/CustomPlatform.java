/*
 * Sets up the ad manager at application level, registers the TopOn SDK when the config holds a
 * TopOn appid, then signals completion through the callback.
 */
package com.velvabex.game;

import android.app.Application;

import com.velvabex.admanager.AdManager;
import com.velvabex.admanager.AppAdInfo;
import com.velvabex.admanager.BaseAdSdk;
import com.velvabex.toponad.TopOnAdSdk;
import com.velvabex.utils.GlobalGameConfig;
import com.velvabex.utils.model.AdPlatform;

public class CustomPlatform extends BaseCustomPlatform {
    public static void initAd(Application application, BaseAdSdk.InitCallback callback) {
        AdManager adManager = AdManager.getInstance();
        adManager.init(application);

        String topOnAppid = GlobalGameConfig.getAdAppid(AdPlatform.TopOn);
        // Only a non-empty appid registers TopOn, built with the configured app key and debug
        // flag; otherwise no SDK is added for that platform.
        if (!topOnAppid.equals("")) {
            String topOnAppKey = GlobalGameConfig.getTopOnAppKey();
            AppAdInfo topOnAppAdInfo = new AppAdInfo();
            topOnAppAdInfo.appId = topOnAppid;
            topOnAppAdInfo.appKey = topOnAppKey;
            adManager.addAdSdk(AdPlatform.TopOn, new TopOnAdSdk(application, topOnAppAdInfo, GlobalGameConfig.isDebug()));
        }

        // Runs whether or not TopOn was registered, so startup continues either way.
        callback.execute();
    }
}
