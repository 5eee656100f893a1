/*
 * Holds game-wide configuration in static maps that live as long as the process. init fills
 * configMap from manifest meta-data, package info and the current orientation, then logs every
 * entry. setServerConfig then merges a server JSON object: platform app ids go into
 * adPlatformConfig, per-ad-type item lists go into adSequeueConfig, and other keys go into
 * configMap only when not already present. Static getters read these maps, with defaults for some
 * missing keys, and setters store screen size, channel and device id at runtime.
 */
package com.velvabex.utils;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvabex.utils.model.AdConfigItem;
import com.velvabex.utils.model.AdPlatform;
import com.velvabex.utils.model.AdType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GlobalGameConfig {
    /**
     * Holds local values from init, server values copied by setServerConfig and values from the
     * setters; getters cast on read, so each key must hold the type its getter expects.
     */
    private static final Map<String, Object> configMap = new HashMap<>();
    private static final Map<AdPlatform, String> adPlatformConfig = new HashMap<>();
    private static final Map<AdType, List<AdConfigItem>> adSequeueConfig = new HashMap<>();
    private static EngineHelper engineHelper;

    public static void init(
            Application application, boolean isDebug) {
        configMap.put("Debug", isDebug);
        try {
            ApplicationInfo ai =
                    application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);

            configMap.put("TALKING_DATA_APP_ID", ai.metaData.getString("TALKING_DATA_APP_ID"));
            configMap.put("GAME_APP_ID", ai.metaData.getString("GAME_APP_ID"));
            // getString gives null for a numeric meta-data value, so this retries as an int; if
            // the key is absent, getInt gives 0 and the stored id becomes "0".
            if (configMap.get("GAME_APP_ID") == null)
                configMap.put("GAME_APP_ID", String.valueOf(ai.metaData.getInt("GAME_APP_ID")));

            configMap.put("GAME_CHANNEL_KEY", ai.metaData.getString("GAME_CHANNEL_KEY"));

            PackageInfo packageInfo = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            configMap.put("PackageName", packageInfo.packageName);
            configMap.put("GameName", application.getResources().getString(packageInfo.applicationInfo.labelRes));

            // Read from the configuration at init time; any value other than portrait, including
            // undefined, is recorded as LANDSCAPE.
            configMap.put("Orientation", application.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? "PORTRAIT" : "LANDSCAPE");

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } finally {
            GLogger.d("**************** Local Config ****************");
            for (String key : configMap.keySet()) {
                GLogger.d(String.format(Locale.CHINESE, "%s : %s", key, configMap.get(key)));
            }
            GLogger.d("**********************************************");
        }
    }

    /**
     * Expected after init: keys already in configMap, such as Debug and the manifest ids, are
     * kept, and a key stored by an earlier call is not replaced by a later one. A JSONException
     * stops the walk, but keys handled before it stay stored.
     */
    public static void setServerConfig(JSONObject serverConfig) {
        try {
            Gson gson = new Gson();
            Iterator<String> keys = serverConfig.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (key.equals("AdConfig")) { // 广告平台配置
                    JSONArray adConfigArray = serverConfig.getJSONArray(key);
                    // Entries lacking platform or appid are skipped and unknown platform names are
                    // ignored; a later entry for the same platform replaces the earlier app id.
                    for (int i = 0; i < adConfigArray.length(); i++) {
                        JSONObject adPlatformJSON = (JSONObject) adConfigArray.get(i);
                        if (!adPlatformJSON.has("platform") || !adPlatformJSON.has("appid")) {
                            continue;
                        }

                        switch (adPlatformJSON.getString("platform")) {
                            case "toutiao":
                                adPlatformConfig.put(AdPlatform.Toutiao, adPlatformJSON.getString("appid"));
                                break;
                            case "tencent":
                                adPlatformConfig.put(AdPlatform.Tencent, adPlatformJSON.getString("appid"));
                                break;
                            case "oppo":
                                adPlatformConfig.put(AdPlatform.Oppo, adPlatformJSON.getString("appid"));
                                break;
                            case "m4399":
                                adPlatformConfig.put(AdPlatform.M4399, adPlatformJSON.getString("appid"));
                                break;
                            case "TopOn":
                                adPlatformConfig.put(AdPlatform.TopOn, adPlatformJSON.getString("appid"));
                                break;
                        }
                    }
                } else if (key.equals("AdSequeue")) {
                    JSONObject adSequeueConfigJObject = serverConfig.getJSONObject(key);
                    if (adSequeueConfigJObject.has("splashAd")) {
                        // getString returns the array's JSON text, which Gson parses back into a
                        // list; an ad type missing from this object keeps any list stored by an
                        // earlier call.
                        adSequeueConfig.put(AdType.SplashAd, gson.fromJson(adSequeueConfigJObject.getString("splashAd"), new TypeToken<List<AdConfigItem>>() {
                        }.getType()));
                    }
                    if (adSequeueConfigJObject.has("fullScreenVideoAd")) {
                        adSequeueConfig.put(AdType.FullScreenVideoAd, gson.fromJson(adSequeueConfigJObject.getString("fullScreenVideoAd"), new TypeToken<List<AdConfigItem>>() {
                        }.getType()));
                    }
                    if (adSequeueConfigJObject.has("rewardVideoAd")) {
                        adSequeueConfig.put(AdType.RewardVideoAd, gson.fromJson(adSequeueConfigJObject.getString("rewardVideoAd"), new TypeToken<List<AdConfigItem>>() {
                        }.getType()));
                    }
                    if (adSequeueConfigJObject.has("bannerAd")) {
                        adSequeueConfig.put(AdType.BannerAd, gson.fromJson(adSequeueConfigJObject.getString("bannerAd"), new TypeToken<List<AdConfigItem>>() {
                        }.getType()));
                    }
                    if (adSequeueConfigJObject.has("interstitialAd")) {
                        adSequeueConfig.put(AdType.InterstitialAd, gson.fromJson(adSequeueConfigJObject.getString("interstitialAd"), new TypeToken<List<AdConfigItem>>() {
                        }.getType()));
                    }
                    if (adSequeueConfigJObject.has("nativeAd")) {
                        adSequeueConfig.put(AdType.NativeAd, gson.fromJson(adSequeueConfigJObject.getString("nativeAd"), new TypeToken<List<AdConfigItem>>() {
                        }.getType()));
                    }
                    // Walks every stored list, not only the ones parsed in this call, and maps
                    // each item's platform string to its enum; items matching no case keep
                    // adPlatform unchanged.
                    for (List<AdConfigItem> adConfigItemList : adSequeueConfig.values()) {
                        for (int x = 0; x < adConfigItemList.size(); x++) {
                            switch (adConfigItemList.get(x).platform) {
                                case "toutiao":
                                    adConfigItemList.get(x).adPlatform = AdPlatform.Toutiao;
                                    break;
                                // Tencent items are dropped, and x steps back so the item that
                                // shifts into slot x is still visited: toutiao, tencent, oppo
                                // becomes toutiao, oppo.
                                case "tencent":
                                    adConfigItemList.get(x).adPlatform = AdPlatform.Tencent;
                                    adConfigItemList.remove(x);
                                    x--;
                                    break;
                                case "oppo":
                                    adConfigItemList.get(x).adPlatform = AdPlatform.Oppo;
                                    break;
                                case "m4399":
                                    adConfigItemList.get(x).adPlatform = AdPlatform.M4399;
                                    break;
                                case "TopOn":
                                    adConfigItemList.get(x).adPlatform = AdPlatform.TopOn;
                                    break;
                            }
                        }
                    }
                } else {
                    // Through this branch, keys such as OceanEngineAppId, OppoAppSecret,
                    // TopOnAppKey, GameLaunchLogo and AdRetryInterval get their values.
                    if (!configMap.containsKey(key))
                        configMap.put(key, serverConfig.get(key));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static String getPackageName(){
        return (String)configMap.get("PackageName");
    }

    public static String getGameName(){
        return (String)configMap.get("GameName");
    }

    public static String getTalkingDataAppId() {
        return (String) configMap.get("TALKING_DATA_APP_ID");
    }

    public static String getGameAppId() {
        return (String) configMap.get("GAME_APP_ID");
    }

    public static String getGameChannelKey() {
        return (String) configMap.get("GAME_CHANNEL_KEY");
    }

    /**
     * @return 广告配置信息
     */
    public static JSONObject getAdConfig() {
        // Always returns a new empty object; per-type ad data comes from getAdConfig(AdType).
        return new JSONObject();
    }

    public static boolean isDebug(){
        Object obj = configMap.get("Debug");
        return obj != null ? (boolean)obj : false;
    }

    public static boolean isOrientationPortrait() {
        String orientation = (String)configMap.get("Orientation");
        return orientation != null ? orientation.equals("PORTRAIT") : false;
    }

    public static String getOceanEngineAppId(){
        // Uses toString rather than a cast, so any stored type works, but the key must be present.
        return configMap.get("OceanEngineAppId").toString();
    }

    public static void setScreenSize(Size size){
        configMap.put("ScreenSize", size);
    }

    public static Size getScreenSize(){
        return (Size)configMap.get("ScreenSize");
    }

    public static void setChannelKey(String value) {
        configMap.put("ChannelKey", value);
    }

    public static String getChannelKey() {
        return (String)configMap.get("ChannelKey");
    }

    public static void setChannelValue(String value) {
        configMap.put("KrqChannel", value);
    }

    public static String getChannelValue() {
        return (String)configMap.get("KrqChannel");
    }

    public static String getOppoAppSecret() {
        return (String)configMap.get("OppoAppSecret");
    }

    public static String getTopOnAppKey() {
        return (String) configMap.get("TopOnAppKey");
    }

    /**
     * Returns an empty string, not null, for a platform that setServerConfig has not stored.
     */
    public static String getAdAppid(AdPlatform adPlatform) {
        return adPlatformConfig.containsKey(adPlatform) ? adPlatformConfig.get(adPlatform) : "";
    }

    /**
     * Returns the stored list itself, so a caller's changes are seen by later callers; a missing
     * type gets a fresh empty list that is not stored.
     */
    public static List<AdConfigItem> getAdConfig(AdType adType) {
        return adSequeueConfig.containsKey(adType) ? adSequeueConfig.get(adType) : new ArrayList<>();
    }

    /**
     * Lets the engine layer supply its current Activity; getEngineHelper returns null until
     * setEngineHelper is called.
     */
    public interface EngineHelper {
        Activity getGameActivity();
    }

    public static void setEngineHelper(EngineHelper engineHelper) {
        GlobalGameConfig.engineHelper = engineHelper;
    }

    public static EngineHelper getEngineHelper() {
        return engineHelper;
    }

    public static String getLaunchLogo() {
        if (!configMap.containsKey("GameLaunchLogo")) {
            return "";
        }

        return (String)configMap.get("GameLaunchLogo");
    }

    public static int getAdRetryInterval() {
        if (!configMap.containsKey("AdRetryInterval")) {
            return 10 * 1000;
        }
        // Converts a value in seconds to milliseconds with a one-second floor: 5 gives 5000, 0 or
        // a negative value gives 1000, and a missing key gives 10000. The stored value must be an
        // Integer for the cast.
        return Math.max(1000, (int)configMap.get("AdRetryInterval") * 1000);
    }

    public static void setDeviceId(String deviceId) {
        configMap.put("DeviceId", deviceId);
    }

    public static String getDeviceId() {
        if (!configMap.containsKey("DeviceId")) {
            return "";
        }
        // String.valueOf turns any stored type into text, so a DeviceId that came through
        // setServerConfig need not be a String.
        return String.valueOf(configMap.get("DeviceId"));
    }
}
