package com.velvabex.utils;

import android.util.Log;

/**
 * 统一日志输出，所有日志使用同一个 tag。
 */
public class GLogger {
    /**
     * Every message uses this one tag, so filtering by it shows all of them.
     */
    private static final String TAG = "VelvabexGame";

    public static void d(String fmt, Object... args) {
        Log.d(TAG, format(fmt, args));
    }

    public static void e(String fmt, Object... args) {
        Log.e(TAG, format(fmt, args));
    }

    /**
     * The text is formatted only when arguments are given, so an already formatted message that
     * contains '%' is logged as it is.
     */
    private static String format(String fmt, Object... args) {
        if (args == null || args.length == 0) {
            return String.valueOf(fmt);
        }
        // With arguments, fmt must be a valid format string, or String.format throws on the
        // caller's thread.
        return String.format(fmt, args);
    }
}
