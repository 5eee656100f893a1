package com.velvabex.utils.model;

/**
 * One entry of an ad sequence, filled by Gson from server JSON such as
 * {"platform":"TopOn","appid":"a1","adPos":"b1"}. adPlatform is not in the JSON; it is set
 * afterwards from platform.
 */
public class AdConfigItem {
    public String platform;
    public String appid;
    public String adPos;
    /**
     * Gson leaves this null; it must be set from platform before use.
     */
    public AdPlatform adPlatform;
}
