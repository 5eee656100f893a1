// Plain stand-in for the TopOn SDK class ATSDK, for running the app without the SDK.
package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

public class ATSDK {
    private static final String TAG = "ATSDK";

    public static void init(Context context, String appId, String appKey) {
        Log.d(TAG, "init appId=" + appId);
    }

    public static void setNetworkLogDebug(boolean debug) {
        Log.d(TAG, "setNetworkLogDebug " + debug);
    }

    /**
     * Fixed here, where the SDK returns its own version name.
     */
    public static String getSDKVersionName() {
        return "standin";
    }

    public static boolean isCnSDK() {
        return true;
    }
}
