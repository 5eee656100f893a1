/*
 * Static bridge to the Laya engine: it runs JavaScript strings inside the engine, starts
 * GameActivity on the UI thread, and returns the activity that GameActivity stored in
 * JSBridge.mMainActivity.
 */
package com.velvabex.game;

import android.app.Activity;
import android.content.Intent;

import com.velvabex.utils.GLogger;

import demo.JSBridge;

import layaair.game.browser.ConchJNI;

public class EngineHelper {
    public static void runJsCode(String code) {
        ConchJNI.RunJS(code);
    }

    public static void switchToGameActivity(Activity activity) {
        // Posted to the UI thread so that callers on other threads can request the switch.
        activity.runOnUiThread(() -> {
            GLogger.d("try to switch to laya activity");
            Intent intent = new Intent(activity, GameActivity.class);
            activity.startActivity(intent);
        });
    }

    public static Activity getGameActivity() {
        return JSBridge.mMainActivity;
    }
}
