/*
 * Common state and event reporting for every ad object: the activity, the position ID and the ad
 * type. Each sendOn...Event method builds a JSON payload with the position ID and the event name.
 * It sends that payload through Utils.sendLog under a key chosen from adType, which each subclass
 * sets in its constructor.
 */
package com.velvabex.admanager.ad;

import android.app.Activity;

import com.velvabex.utils.Utils;
import com.velvabex.utils.model.AdType;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseAd {

    protected Activity mActivity;
    protected String adPosId = "";
    /**
     * Stays Invalid until a subclass constructor sets its own type.
     */
    protected AdType adType = AdType.Invalid;

    /**
     * 初始化广告
     *
     * @param activity    Activity
     * @param adPosId     广告位ID
     */
    public abstract void init(Activity activity, String adPosId);

    /**
     * 获取广告位Id
     *
     * @return 广告位Id
     */
    public String getAdPosId() {
        return this.adPosId;
    }

    /**
     * Clears the activity and the position ID but keeps adType, so any event sent afterward
     * carries an empty adPosId.
     */
    public void destroy() {
        mActivity = null;
        adPosId = "";
    }

    protected void sendOnLoadEvent() {
        sendAdEvent("OnLoad");
    }

    protected void sendOnShowEvent() {
        sendAdEvent("OnShow");
    }

    protected void sendOnClickEvent() {
        sendAdEvent("OnClick");
    }

    protected void sendOnCompleteEvent() {
        sendAdEvent("OnComplete");
    }

    protected void sendOnCloseEvent() {
        sendAdEvent("OnClose");
    }

    private void sendAdEvent(String eventType) {
        String eventKey = "UnknownAdEvent";
        // NativeAd and Invalid have no case and are logged under UnknownAdEvent. For example, a
        // native ad's show event sends UnknownAdEvent with event OnShow.
        switch (adType) {
            case RewardVideoAd:
                eventKey = "RewardVideoAdEvent";
                break;
            case SplashAd:
                eventKey = "SplashAdEvent";
                break;
            case BannerAd:
                eventKey = "BannerAdEvent";
                break;
            case InterstitialAd:
                eventKey = "InterstitialAdEvent";
                break;
            case FullScreenVideoAd:
                eventKey = "FullScreenVideoAdEvent";
                break;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("adPosId", adPosId);
            jsonObject.put("event", eventType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Utils.sendLog(eventKey, 0, jsonObject.toString());
    }
}
