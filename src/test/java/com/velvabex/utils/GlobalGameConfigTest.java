/*
 * Feeds JSON objects to GlobalGameConfig.setServerConfig and checks the static getters afterwards.
 * Later calls in a test build on the state left by earlier ones. AdConfig entries give an appid
 * per platform, and AdSequeue gives a list of platform and position for each ad type. Other keys
 * such as ChannelKey, GameLaunchLogo and AdRetryInterval keep the first value stored. The JSON
 * uses org.json's lenient syntax, with unquoted keys and single-quoted strings.
 */
package com.velvabex.utils;

import static org.junit.Assert.assertEquals;

import com.velvabex.utils.model.AdConfigItem;
import com.velvabex.utils.model.AdPlatform;
import com.velvabex.utils.model.AdType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GlobalGameConfigTest {

    /**
     * Joins a type's sequence as platform:position pairs using the enum names, e.g.
     * Toutiao:s1,Oppo:s4.
     */
    private static String seq(AdType type) {
        List<String> out = new ArrayList<>();
        for (AdConfigItem item : GlobalGameConfig.getAdConfig(type)) out.add(item.adPlatform + ":" + item.adPos);
        return String.join(",", out);
    }

    @Test
    public void adConfigMapsEachPlatformAndSkipsBadEntries() throws Exception {
        // Entries lacking platform or appid are skipped, so {platform:'oppo'} alone leaves Oppo
        // unset.
        GlobalGameConfig.setServerConfig(new JSONObject("{AdConfig:[{platform:'oppo'},{appid:'x'},"
                + "{platform:'baidu',appid:'b'},{platform:'toutiao',appid:'t1'}]}"));
        assertEquals("t1", GlobalGameConfig.getAdAppid(AdPlatform.Toutiao));
        // A platform with no usable entry gives an empty string, not null.
        assertEquals("", GlobalGameConfig.getAdAppid(AdPlatform.Oppo));
        assertEquals("", GlobalGameConfig.getAdAppid(AdPlatform.TopOn));

        // A later AdConfig adds platforms and leaves unmentioned ones alone, so Toutiao keeps t1.
        // Platform names are written lowercase here except TopOn.
        GlobalGameConfig.setServerConfig(new JSONObject("{AdConfig:[{platform:'tencent',appid:'q1'},"
                + "{platform:'oppo',appid:'o1'},{platform:'m4399',appid:'m1'},{platform:'TopOn',appid:'p1'}]}"));
        assertEquals("t1", GlobalGameConfig.getAdAppid(AdPlatform.Toutiao));
        assertEquals("q1", GlobalGameConfig.getAdAppid(AdPlatform.Tencent));
        assertEquals("o1", GlobalGameConfig.getAdAppid(AdPlatform.Oppo));
        assertEquals("m1", GlobalGameConfig.getAdAppid(AdPlatform.M4399));
        assertEquals("p1", GlobalGameConfig.getAdAppid(AdPlatform.TopOn));
    }

    @Test
    public void adSequeueParsesEveryTypeDropsTencentAndKeepsMissingTypes() throws Exception {
        // tencent entries are dropped from every sequence, so the splash list keeps s1 and s4, in
        // input order.
        JSONObject sequeue = new JSONObject("{splashAd:[{platform:'toutiao',adPos:'s1'},"
                + "{platform:'tencent',adPos:'s2'},{platform:'tencent',adPos:'s3'},{platform:'oppo',adPos:'s4'}],"
                + "rewardVideoAd:[{platform:'m4399',adPos:'r1'},{platform:'tencent',adPos:'r2'}],"
                + "bannerAd:[{platform:'oppo',adPos:'b1'}],interstitialAd:[{platform:'toutiao',adPos:'i1'}],"
                + "nativeAd:[{platform:'TopOn',adPos:'n1'}]}");
        // A sequence may also arrive as a string holding the JSON array.
        sequeue.put("fullScreenVideoAd", "[{\"platform\":\"TopOn\",\"adPos\":\"f1\"}]");
        // This AdSequeue is a nested JSONObject; the later call parses it from text instead.
        GlobalGameConfig.setServerConfig(new JSONObject().put("AdSequeue", sequeue));

        assertEquals("Toutiao:s1,Oppo:s4", seq(AdType.SplashAd));
        assertEquals("M4399:r1", seq(AdType.RewardVideoAd));
        assertEquals("TopOn:f1", seq(AdType.FullScreenVideoAd));
        assertEquals("Oppo:b1", seq(AdType.BannerAd));
        assertEquals("Toutiao:i1", seq(AdType.InterstitialAd));
        assertEquals("TopOn:n1", seq(AdType.NativeAd));

        // An AdSequeue naming only rewardVideoAd replaces that list and keeps the splash and
        // banner lists from before.
        GlobalGameConfig.setServerConfig(new JSONObject("{AdSequeue:{rewardVideoAd:[{platform:'TopOn',adPos:'r3'}]}}"));
        assertEquals("TopOn:r3", seq(AdType.RewardVideoAd));
        assertEquals("Toutiao:s1,Oppo:s4", seq(AdType.SplashAd));
        assertEquals("Oppo:b1", seq(AdType.BannerAd));
    }

    @Test
    public void otherKeysAreStoredOnlyWhenAbsent() throws Exception {
        // A locally set ChannelKey is not replaced by the server's; AdRetryInterval starts at
        // 10000.
        GlobalGameConfig.setChannelKey("local");
        assertEquals(10_000, GlobalGameConfig.getAdRetryInterval());
        GlobalGameConfig.setServerConfig(new JSONObject(
                "{ChannelKey:'server',GameLaunchLogo:'https://h/logo.png',AdRetryInterval:3}"));
        assertEquals("local", GlobalGameConfig.getChannelKey());
        assertEquals("https://h/logo.png", GlobalGameConfig.getLaunchLogo());
        // AdRetryInterval arrives in seconds and is kept in milliseconds: 3 becomes 3000.
        assertEquals(3000, GlobalGameConfig.getAdRetryInterval());

        // Once stored, the logo and the interval ignore later values, including an interval of 0.
        GlobalGameConfig.setServerConfig(new JSONObject("{GameLaunchLogo:'https://h/new.png',AdRetryInterval:0}"));
        assertEquals("https://h/logo.png", GlobalGameConfig.getLaunchLogo());
        assertEquals(3000, GlobalGameConfig.getAdRetryInterval());
    }
}
