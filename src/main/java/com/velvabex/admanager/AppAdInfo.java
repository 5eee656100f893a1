/*
 * Per-app ad settings: the app ID and key, plus the position IDs for each ad type.
 */
package com.velvabex.admanager;

import com.velvabex.utils.model.AdType;

import java.util.Map;

public class AppAdInfo {

    public Map<AdType, String[]> adPosIds = null;
    public String appId;
    public String appKey;

}
