/*
 * Entry points that the game's JavaScript calls by name, plus the way back: callJSCallback builds
 * a call to velvabex_android_proxy.callCallback and runs it through EngineHelper. Ad methods
 * forward to AdManager with the activity from EngineHelper.getGameActivity. Reward video results
 * go back as JSON objects to the callback names the script passed in. UI, vibration, clipboard and
 * system-info calls go to GameHelper, and the ocean-engine and leisure calls go to CustomPlatform.
 * All methods are static, and the class keeps no state.
 */
package com.velvabex.game;

import com.velvabex.admanager.AdManager;
import com.velvabex.admanager.ad.BaseFullScreenVideoAd;
import com.velvabex.admanager.ad.BaseRewardVideoAd;
import com.velvabex.game.helper.GameHelper;
import com.velvabex.utils.CustomSharedPreferences;
import com.velvabex.utils.GLogger;

import org.json.JSONException;
import org.json.JSONObject;

//这里的函数会直接获得函数名进行调用，请不要修改函数名
public class Proxy {
    /**
     * Builds the JavaScript call text: the callback name is quoted and each param follows a comma.
     * For callback "cb" and params {"a", 3, true}, the code is
     * velvabex_android_proxy.callCallback("cb","a",3,true); null or empty params give
     * callCallback("cb").
     */
    public static void callJSCallback(String callback, Object[] params) {
        StringBuilder paramStr = new StringBuilder();
        if (params != null) {
            for (Object object : params) {
                paramStr.append(",");
                if (object instanceof String) {
                    // Strings are wrapped in double quotes exactly as they are, with no escaping
                    // of their content.
                    paramStr.append("\"").append(object).append("\"");
                } else if (object instanceof Number) {
                    paramStr.append(object.toString());
                } else if (object instanceof Boolean) {
                    paramStr.append(((Boolean) object) ? "true" : "false");
                } else { //其他对象
                    paramStr.append(object.toString());
                }
            }
        }
        String code = "velvabex_android_proxy.callCallback(\"" + callback + "\"" + paramStr + ")";
        EngineHelper.runJsCode(code);
    }

    //common
    public static void login(String successCallback, String failKey, String completeCallback) {
        JSONObject loginInfo = new JSONObject();
        // The device id saved under "DeviceId" in preferences, or the empty default, becomes the
        // login code. The application is taken from the game activity, so GameActivity must
        // already exist.
        String deviceId = (String) CustomSharedPreferences.getInstance(EngineHelper.getGameActivity().getApplication()).getParam("DeviceId", "");
        try {
            loginInfo.put("code", deviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Success is reported with the login object, then the complete callback is called with no
        // arguments; failKey is never used.
        callJSCallback(successCallback, new Object[]{loginInfo});
        callJSCallback(completeCallback, new Object[]{});
    }

    //adManager
    public static void showFullScreenVideoAd() {
        // Every listener method here is empty, so nothing about the full-screen video is reported
        // back to the script.
        AdManager.getInstance().showFullScreenVideoAd(EngineHelper.getGameActivity(), new BaseFullScreenVideoAd.AdListener() {
            @Override
            public void onSkipped() {

            }

            @Override
            public void onClose() {

            }

            @Override
            public void onClick() {

            }
        });
    }

    public static void showRewardVideoAd(String adShowCallback, String rewardVideoAdCallback) {
        GLogger.d("try to show reward video ad.");
        AdManager.getInstance().showRewardVideoAd(EngineHelper.getGameActivity(), new BaseRewardVideoAd.AdListener() {
            @Override
            public void onLoad() {

            }

            @Override
            public void onShow() {
                JSONObject showCallbackObject = new JSONObject();
                try {
                    showCallbackObject.put("shown", true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callJSCallback(adShowCallback, new Object[]{showCallbackObject});
            }

            @Override
            public void onError(String msg) {
                JSONObject errorObject = new JSONObject();
                try {
                    // Errors arrive as {"errorCode":1,"errorMsg":msg} on the same callback that
                    // the close result uses, so the script tells the two apart by their keys.
                    errorObject.put("errorCode", 1);
                    errorObject.put("errorMsg", msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callJSCallback(rewardVideoAdCallback, new Object[]{errorObject});
            }

            @Override
            public void onClose(boolean isRewardVideoComplete) {
                JSONObject closeObject = new JSONObject();
                try {
                    // The reward key carries the flag passed to onClose, for example
                    // {"reward":false}.
                    closeObject.put("reward", isRewardVideoComplete);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callJSCallback(rewardVideoAdCallback, new Object[]{closeObject});
            }
        });
    }

    public static void showBanner() {
        // Banners shown from script get no listener.
        AdManager.getInstance().showBanner(EngineHelper.getGameActivity(),null);
    }


    public static void hideBanner() {
        AdManager.getInstance().hideBanner();
    }

    public static void hideAllBanner() {
        AdManager.getInstance().hideAllBanner();
    }

    public static void resumeShowBanner() {
        AdManager.getInstance().resumeShowBanner();
    }

    public static void clearAllBanner() {
        AdManager.getInstance().clearAllBanner();
    }

    public static void showNativeAd(String offsetJson) {
        GLogger.d("try to show native ad %s", offsetJson);
        try {
            // Expects a JSON string with integer offsetX, offsetY, width and height. Invalid JSON
            // or a missing key throws, and the catch drops the request with no further output.
            JSONObject offsetJObject = new JSONObject(offsetJson);
            AdManager.getInstance().showNativeAd(EngineHelper.getGameActivity(), offsetJObject.getInt("offsetX"), offsetJObject.getInt("offsetY"),
                    offsetJObject.getInt("width"), offsetJObject.getInt("height"));
        } catch (Exception ignored) {
        }
    }

    public static void hideNativeAd() {
        GLogger.d("try to hide native ad");
        AdManager.getInstance().hideNativeAd();
    }

    public static void showInterstitialAd() {
        AdManager.getInstance().showInterstitialAd(EngineHelper.getGameActivity());
    }

    //gameHelper
    public static void showToast(String paramObject) {
        try {
            // Expects {"title": ...}; on bad JSON the stack trace is printed and no toast appears.
            JSONObject params = new JSONObject(paramObject);
            GameHelper.getInstance().showToast(params.getString("title"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void showModal(String title, String content, String showCancel, String cancelText, String callback) {
        // The cancel text is passed only when showCancel is the string "true"; otherwise an empty
        // string is passed. The confirm label is fixed, and the confirm and cancel values return
        // to the script as the two callback arguments.
        GameHelper.getInstance().showModal(title, content, "确定", "true".equals(showCancel) ? cancelText : "", (confirm, cancel) -> callJSCallback(callback, new Object[]{confirm, cancel}));
    }

    public static void showLoading(String title) {
        GameHelper.getInstance().showLoading(title);
    }

    public static void hideLoading() {
        GameHelper.getInstance().hideLoading();
    }

    public static void vibrateShort() {
        // Short and long vibration differ only in the value passed to GameHelper.vibrate: 15 here
        // versus 400.
        GameHelper.getInstance().vibrate(15L);
    }

    public static void vibrateLong() {
        GameHelper.getInstance().vibrate(400L);
    }

    public static void setClipboardData(String str) {
        GameHelper.getInstance().setClipboard(str);
    }

    public static String getClipboardData() {
        // Returns the value directly to the script instead of going through a callback.
        return GameHelper.getInstance().getClipboard();
    }

    //CustomPlatform
    public static void onOceanEngineInit() {
        CustomPlatform.onOceanEngineInit();
    }

    public static void onOceanEngineRegister(String errMsg, boolean success) {
        CustomPlatform.onOceanEngineRegister(errMsg, success);
    }

    public static void onOceanEnginePurchase(String errMsg, boolean success) {
        CustomPlatform.onOceanEnginePurchase(errMsg, success);
    }

    public static String getSystemInfoSync() {
        return GameHelper.getInstance().getSystemInfo();
    }

    public static String getLaunchOptionsSync() {
        return GameHelper.getInstance().getLaunchOptions();
    }

    public static void jumpLeisureSubject() {
        CustomPlatform.jumpLeisureSubject();
    }
}
