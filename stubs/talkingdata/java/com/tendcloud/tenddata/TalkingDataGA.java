// Plain stand-in for the TalkingData game analytics SDK: a device id made once and kept, init logged.
package com.tendcloud.tenddata;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class TalkingDataGA {
    static final String TAG = "TalkingData";

    public static String getDeviceId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("talkingdata_standin", Context.MODE_PRIVATE);
        String deviceId = preferences.getString("deviceId", null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("deviceId", deviceId).apply();
        }
        return deviceId;
    }

    public static void init(Context context, String appId, String channelId) {
        // Only logs here, whereas the real SDK starts its analytics session and reports data.
        Log.d(TAG, "init appId:" + appId + " channel:" + channelId);
    }
}
