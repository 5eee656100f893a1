/*
 * Static helpers for the window's system UI, the app label, dp conversion and event logging. None
 * keeps state, and each reads only the Context or Activity passed in.
 */
package com.velvabex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;

public class Utils {

    /**
     * 全屏沉浸模式：隐藏状态栏和导航栏，滑动边缘时临时显示。
     */
    public static void hideNavigation(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(flags);
    }

    /**
     * 获取应用名称（application label）
     */
    public static String getAppName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // loadLabel falls back to the package name when the app declares no label.
        return applicationInfo.loadLabel(packageManager).toString();
    }

    /**
     * dp 转 px，四舍五入
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest for positive values: 10 dp at density 2.75
        // gives 27.5 + 0.5 = 28 px. For negative values the cast truncates toward zero, so -1 dp
        // at density 2 gives -1.5, which becomes -1.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * No log server is configured for this channel, so the event is only written to the log.
     */
    public static void sendLog(String key, int type, String content) {
        GLogger.d("sendLog %s %d %s", key, type, content);
    }
}
