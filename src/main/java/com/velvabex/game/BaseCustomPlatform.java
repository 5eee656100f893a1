package com.velvabex.game;

import com.velvabex.utils.GLogger;

/**
 * Channel hooks called from Proxy. This channel has no OceanEngine or leisure-subject SDK, so
 * each hook only logs and returns.
 */
public class BaseCustomPlatform {

    /**
     * Has no effect beyond a debug log line, so calling it before or after any other setup is
     * harmless.
     */
    public static void onOceanEngineInit() {
        GLogger.d("onOceanEngineInit: not supported in this channel");
    }

    public static void onOceanEngineRegister(String errMsg, boolean success) {
        GLogger.d("onOceanEngineRegister: not supported in this channel (errMsg:%s success:%s)", errMsg, success);
    }

    public static void onOceanEnginePurchase(String errMsg, boolean success) {
        GLogger.d("onOceanEnginePurchase: not supported in this channel (errMsg:%s success:%s)", errMsg, success);
    }

    /**
     * Only logs; callers get no result or callback.
     */
    public static void jumpLeisureSubject() {
        GLogger.d("jumpLeisureSubject: not supported in this channel");
    }
}
