/*
 * Starts GameActivity through TestApp.game and checks engine start-up, lifecycle forwarding, the
 * saved device id and back handling. Engine behaviour is read from log lines under the LayaAir tag
 * and from the JavaScript strings sent to the engine. The config server is stopped after each
 * test.
 */
package com.velvabex.game;

import static com.velvabex.game.TestApp.find;
import static com.velvabex.game.TestApp.js;
import static com.velvabex.game.TestApp.log;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.velvabex.utils.CustomSharedPreferences;
import com.velvabex.utils.GlobalGameConfig;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import configserver.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    @After
    public void tearDown() {
        ConfigServer.stop();
    }

    @Test
    public void engineStartsWithTheGameAndFollowsTheLifecycle() throws Exception {
        ActivityController<GameActivity> game = TestApp.game();
        assertNotNull(find(game.get().findViewById(android.R.id.content), "LayaAir stand-in\nhttp://stand.alone.version/index.js"));
        assertTrue(ShadowLog.getLogsForTag("LayaAir").get(0).msg
                .startsWith("init 3 options {localize=true, gameUrl=http://stand.alone.version/index.js} proxy demo.RuntimeProxy"));
        // Expects one TopOn init log line per ad type other than splash, each carrying its
        // placement id.
        for (String ad : new String[]{"RewardVideoAd ID:b_reward", "FullScreenVideoAd ID:b_fullscreen",
                "BannerAd ID:b_banner", "InterstitialAd ID:b_interstitial", "NativeAd ID:b_native"}) {
            assertTrue(ad, log().contains("TopOn 初始化广告 类型:" + ad));
        }
        // The controller goes through pause, resume, pause, stop and destroy. The expected line
        // shows that each resume, pause and destroy reaches the engine and stop does not. The init
        // entry is shortened to one word because its message carries options.
        game.pause().resume().pause().stop().destroy();
        StringBuilder lifecycle = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LayaAir")) {
            lifecycle.append(item.msg.startsWith("init") ? "init" : item.msg).append(' ');
        }
        assertEquals("init onResume onPause onResume onPause onDestroy ", lifecycle.toString());
    }

    @Test
    public void deviceIdIsSavedAndLoginAnswersIt() throws Exception {
        TestApp.game();
        String deviceId = GlobalGameConfig.getDeviceId();
        assertFalse(deviceId.isEmpty());
        // The id is stored under the DeviceId preference key, so it can be read back after a
        // restart.
        assertEquals(deviceId, CustomSharedPreferences.getInstance(RuntimeEnvironment.getApplication()).getParam("DeviceId", ""));
        Proxy.login("loggedIn", "loginFail", "loginDone");
        // login answers the success callback with the device id as code and then the completion
        // callback, and the fail callback is never called.
        assertEquals(Arrays.asList("velvabex_android_proxy.callCallback(\"loggedIn\",{\"code\":\"" + deviceId + "\"})",
                "velvabex_android_proxy.callCallback(\"loginDone\")"), js());
    }

    @Test
    public void backInTheGameEndsIt() throws Exception {
        GameActivity game = TestApp.game().get();
        game.onBackPressed();
        assertTrue(game.isFinishing());
    }
}
