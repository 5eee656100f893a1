package com.velvabex.game;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.velvabex.KingdomMainland.mi";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "xiaomiLayaToponAd";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
  public static final String[] NecessaryPermission = { "INTERNET","ACCESS_NETWORK_STATE","ACCESS_WIFI_STATE","READ_PHONE_STATE","WRITE_EXTERNAL_STORAGE" };
  public static final String[] OptionalPermission = { "ACCESS_FINE_LOCATION" };
  // Field from product flavor: engine
  public static final String FLAVOR_engine = "laya";
  // Field from product flavor: channel
  public static final String FLAVOR_channel = "xiaomi";
  // Field from product flavor: ad
  public static final String FLAVOR_ad = "toponAd";
}
