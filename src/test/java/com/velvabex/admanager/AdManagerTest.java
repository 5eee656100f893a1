/*
 * Robolectric tests for the AdManager singleton that use recording SDKs, each of which appends
 * what it was asked to do to a shared calls list. The first setUp calls AdManager before any
 * config exists. It then installs interstitial and reward sequences and registers the two SDKs
 * once for the class. Each test then re-inits AdManager and clears calls.
 */
package com.velvabex.admanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.velvabex.admanager.ad.BaseRewardVideoAd;
import com.velvabex.admanager.ad.BaseSplashAd;
import com.velvabex.utils.GlobalGameConfig;
import com.velvabex.utils.model.AdPlatform;
import com.velvabex.utils.model.AdType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    /**
     * This list is static so the SDK objects and the once-only setup share it across test
     * instances, because JUnit creates a new instance for each test.
     */
    static final List<String> calls = new ArrayList<>();
    static final RecordingSdk topOn = new RecordingSdk("topOn");
    static final RecordingSdk m4399 = new RecordingSdk("m4399");
    static boolean configured;
    static boolean splashClosedBeforeInit;
    static List<String> callsBeforeInit;

    /**
     * Records init, reward and interstitial calls as strings of the form "name action detail"; the
     * other BaseAdSdk methods are not overridden.
     */
    static class RecordingSdk extends BaseAdSdk {
        final String name;
        RecordingSdk(String name) { this.name = name; }
        @Override public void initAd(AdType adType, Activity a, String pos) { calls.add(name + " init " + adType + " " + pos); }
        @Override public void showRewardVideoAd(Activity a, String pos, BaseRewardVideoAd.AdListener l) { calls.add(name + " reward " + pos); }
        @Override public void showInterstitialAd(Activity a, String pos) { calls.add(name + " interstitial " + pos); }
    }

    Activity activity;
    AdManager ads = AdManager.getInstance();

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The guard runs this block once per class. It captures behaviour from before any config
        // exists and registers the SDKs that later tests rely on.
        if (!configured) {
            configured = true;
            ads.initNextAd(AdType.InterstitialAd, activity);
            ads.showSplashAd(activity, () -> splashClosedBeforeInit = true);
            callsBeforeInit = new ArrayList<>(calls);
            // No splash sequence: the splash helper gets an empty list.
            GlobalGameConfig.setServerConfig(new JSONObject("{AdSequeue:{"
                    + "interstitialAd:[{platform:'TopOn',adPos:'i1'},{platform:'m4399',adPos:'i2'}],"
                    + "rewardVideoAd:[{platform:'TopOn',adPos:'r1'},{platform:'oppo',adPos:'r2'}]}}"));
            // The sequences spell platforms in mixed case, 'TopOn', 'm4399' and 'oppo', and the
            // expected calls show TopOn and M4399 being matched. No SDK is added for Oppo.
            ads.addAdSdk(AdPlatform.TopOn, topOn);
            ads.addAdSdk(AdPlatform.M4399, m4399);
        }
        // Re-initialising puts every sequence back at its start, which is why each test expects i1
        // or r1 first.
        ads.init(RuntimeEnvironment.getApplication()); // fresh helpers for each test
        calls.clear();
    }

    @Test
    public void initNextAdWalksTheSequenceAndWrapsUsingTheFirstSdkAdded() {
        ads.addAdSdk(AdPlatform.TopOn, new RecordingSdk("intruder"));
        assertSame(topOn, ads.getAdSdk(AdPlatform.TopOn));

        ads.initNextAd(AdType.InterstitialAd, activity);
        ads.initNextAd(AdType.InterstitialAd, activity);
        ads.initNextAd(AdType.InterstitialAd, activity);
        ads.showInterstitialAd(activity);
        // Three inits walk the two-entry sequence i1, i2 and then wrap back to i1. The show uses
        // the entry of the latest init, which is i1 through TopOn.
        assertEquals(List.of("topOn init InterstitialAd i1", "m4399 init InterstitialAd i2",
                "topOn init InterstitialAd i1", "topOn interstitial i1"), calls);
    }

    @Test
    public void missingHelperOrSdkPathsComplete() {
        // These values were recorded in the first setUp, before any config or SDK existed: the
        // splash callback still fired, and no SDK was called.
        assertTrue("splash before init closes", splashClosedBeforeInit);
        assertEquals(List.of(), callsBeforeInit);

        boolean[] closed = {false};
        ads.initNextAd(AdType.SplashAd, activity);
        ads.showSplashAd(activity, () -> closed[0] = true);
        assertTrue("empty splash sequence closes", closed[0]);

        // Reward sequence [TopOn, Oppo], no Oppo SDK: on TopOn the show goes through TopOn.
        List<String> errors = new ArrayList<>();
        ads.initNextAd(AdType.RewardVideoAd, activity);
        ads.showRewardVideoAd(activity, new BaseRewardVideoAd.AdListener() {
            public void onLoad() {}
            public void onShow() {}
            public void onClose(boolean completed) {}
            public void onError(String message) { errors.add(message); }
        });
        assertEquals(List.of("topOn init RewardVideoAd r1", "topOn reward r1"), calls);
        // No error reached the listener, because the recording SDK never calls onError.
        assertEquals(List.of(), errors);
    }
}
