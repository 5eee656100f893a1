/*
 * Calls Proxy's static methods the way the game engine calls them by name. It checks the answers
 * as JavaScript callback strings read through TestApp.js, along with the views, dialogs, toasts,
 * vibration and log lines the calls produce. Each test starts a fresh GameActivity through
 * TestApp.game, and the config server is stopped afterwards. Ad tests rely on the TopOn placements
 * b_reward, b_fullscreen, b_interstitial, b_banner and b_native, and they locate views by text,
 * such as the close button labelled 关闭.
 */
package com.velvabex.game;

import static com.velvabex.game.TestApp.find;
import static com.velvabex.game.TestApp.idle;
import static com.velvabex.game.TestApp.js;
import static com.velvabex.game.TestApp.log;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNativeAdView;
import com.velvabex.admanager.AdManager;
import com.velvabex.admanager.ad.BaseRewardVideoAd;
import com.velvabex.toponad.TopOnRewardVideoAd;
import com.velvabex.utils.LoadingDialog;
import com.velvabex.utils.model.AdPlatform;
import com.velvabex.utils.model.AdType;

import configserver.ConfigServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Calls Proxy by name as the engine does and reads what the engine stand-in was given. */
@RunWith(RobolectricTestRunner.class)
public class ProxyTest {
    private GameActivity game;
    private View screen;

    @Before
    public void setUp() throws Exception {
        game = TestApp.game().get();
        screen = game.getWindow().getDecorView();
    }

    @After
    public void tearDown() {
        ConfigServer.stop();
    }

    /**
     * Builds the string Proxy sends for a callback: the quoted name, then the params text as
     * given. For example, callback("a", "{}") gives velvabex_android_proxy.callCallback("a",{}).
     */
    private static String callback(String name, String params) {
        return "velvabex_android_proxy.callCallback(\"" + name + "\"," + params + ")";
    }

    @Test
    public void rewardVideoAnswersShownThenReward() {
        // The shown answer is present without any idling, and the reward answer arrives only after
        // the close click.
        Proxy.showRewardVideoAd("adShown", "adClosed");
        assertEquals(Collections.singletonList(callback("adShown", "{\"shown\":true}")), js());
        find(screen, "关闭").performClick();
        assertEquals(callback("adClosed", "{\"reward\":true}"), js().get(1));
    }

    @Test
    public void rewardVideoThatFailsToLoadAnswersAnError() {
        // Re-initialising the reward ad with an empty placement makes its load fail with code 1.
        // The show then answers only an error on the closed callback, and no shown answer is sent.
        AdManager.getInstance().getAdSdk(AdPlatform.TopOn).initAd(AdType.RewardVideoAd, game, "");
        Proxy.showRewardVideoAd("adShown", "adClosed");
        idle(1000);
        assertEquals(Collections.singletonList(callback("adClosed",
                "{\"errorCode\":1,\"errorMsg\":\"topon VideoAdFailed:errCode=1,errDesc=placement id is empty\"}")), js());
    }

    @Test
    public void rewardVideoThatFailsToPlayAnswersAnError() {
        List<String> answers = new ArrayList<>();
        // A separate ad object lets the test fire the play-failed callback directly. The listener
        // gets the shown event first, then an error text built from the AdError code and
        // description.
        TopOnRewardVideoAd ad = new TopOnRewardVideoAd();
        ad.init(game, "b_reward");
        idle(0);
        ad.show("b_reward", game, new BaseRewardVideoAd.AdListener() {
            public void onLoad() {}
            public void onShow() { answers.add("shown"); }
            public void onClose(boolean completed) { answers.add("closed"); }
            public void onError(String message) { answers.add(message); }
        });
        ad.onRewardedVideoAdPlayFailed(new AdError("2", "play failed"), new ATAdInfo());
        assertEquals(Arrays.asList("shown", "topon VideoAdFailed:errCode=2,errDesc=play failed"), answers);
    }

    @Test
    public void adsShownBeforeTheirHelpersLoadOnlyLogOrClose() {
        // A second CustomPlatform.initAd (another StartActivity) gives fresh helpers that load nothing
        // until initNextAd.
        CustomPlatform.initAd(game.getApplication(), () -> {});
        // The splash callback has to run synchronously, because it is checked right after the call
        // with no idling.
        boolean[] splashClosed = {false};
        AdManager.getInstance().showSplashAd(game, () -> splashClosed[0] = true);
        assertTrue(splashClosed[0]);
        Proxy.showRewardVideoAd("adShown", "adClosed");
        // With no helper loaded, the reward show fails with an error naming neither an SDK nor a
        // platform.
        assertEquals(Collections.singletonList(callback("adClosed",
                "{\"errorCode\":1,\"errorMsg\":\"RewardVideoAd show error : sdk is null, platform is none\"}")), js());
        Proxy.showFullScreenVideoAd();
        Proxy.showInterstitialAd();
        Proxy.showBanner();
        Proxy.hideBanner();
        Proxy.hideAllBanner();
        Proxy.clearAllBanner();
        Proxy.showNativeAd("{\"offsetX\":10,\"offsetY\":20,\"width\":300,\"height\":150}");
        Proxy.hideNativeAd();
        // The idle lets any posted view work run before the checks that no close button and no
        // native ad view appeared.
        idle(100);
        assertNull(find(screen, "关闭"));
        assertNull(find(screen, "Native ad"));
    }

    @Test
    public void fullScreenVideoAndInterstitialShowThroughTheStandIn() {
        // The full-screen video appears in the interstitial view, as its text shows, with
        // placement b_fullscreen.
        Proxy.showFullScreenVideoAd();
        assertNotNull(find(screen, "Interstitial ad\nb_fullscreen"));
        find(screen, "关闭").performClick();
        assertNull(find(screen, "Interstitial ad\nb_fullscreen"));
        // The reload after that close has not answered yet: this show waits for it.
        Proxy.showFullScreenVideoAd();
        // idle(0) runs the posted work so that the waiting show completes.
        idle(0);
        assertNotNull(find(screen, "Interstitial ad\nb_fullscreen"));
        Proxy.showInterstitialAd();
        assertNotNull(find(screen, "Interstitial ad\nb_interstitial"));
    }

    @Test
    public void bannerIsHiddenOnlyWhenEveryShowIsHidden() {
        // The banner container is the parent of the view whose text is Banner.
        View banner = (View) find(screen, "Banner").getParent();
        Proxy.showBanner();
        Proxy.showBanner();
        // Two shows need two hides: the first hide leaves the banner visible, and the second makes
        // it INVISIBLE rather than GONE.
        Proxy.hideBanner();
        assertEquals(View.VISIBLE, banner.getVisibility());
        Proxy.hideBanner();
        assertEquals(View.INVISIBLE, banner.getVisibility());

        Proxy.showBanner();
        // hideAllBanner hides the banner at once whatever the count, and resumeShowBanner brings
        // it back.
        Proxy.hideAllBanner();
        assertEquals(View.INVISIBLE, banner.getVisibility());
        Proxy.resumeShowBanner();
        assertEquals(View.VISIBLE, banner.getVisibility());
        // After clearAllBanner, resumeShowBanner keeps the banner hidden, and a later show
        // followed by a hide ends invisible because the counts balance.
        Proxy.clearAllBanner();
        Proxy.resumeShowBanner();
        assertEquals(View.INVISIBLE, banner.getVisibility());
        Proxy.showBanner();
        Proxy.hideBanner();
        assertEquals(View.INVISIBLE, banner.getVisibility());
    }

    @Test
    public void nativeAdIsShownAtTheGivenOffsetAndSize() throws Exception {
        // A truncated JSON string shows no native ad and does not throw.
        Proxy.showNativeAd("{\"offsetX\":10,");
        idle(100);
        assertNull(find(screen, "Native ad"));

        Proxy.showNativeAd("{\"offsetX\":10,\"offsetY\":20,\"width\":300,\"height\":150}");
        idle(100);
        View rendered = (View) find(screen, "Native ad").getParent();
        while (!(rendered.getParent() instanceof ATNativeAdView)) {
            rendered = (View) rendered.getParent();
        }
        ATNativeAdView adView = (ATNativeAdView) rendered.getParent();
        // The ad is scaled by the smaller of the height and width ratios so that it fits 300 by
        // 150. For example, a 600 by 200 render gives min(0.75, 0.5) = 0.5.
        float scale = Math.min(150f / rendered.getMeasuredHeight(), 300f / rendered.getMeasuredWidth());
        assertEquals(scale, adView.getScaleX(), 1e-4);
        // translationX is minus offsetX, so an offsetX of 10 moves the view 10 px left.
        assertEquals(-10f, adView.getTranslationX(), 1e-4);
        // translationY is 150 × (1 − scale) − offsetY; with a scale of 0.5 that gives 75 − 20 =
        // 55.
        assertEquals(150 * (1 - scale) - 20, adView.getTranslationY(), 1e-3);
        Proxy.hideNativeAd();
        assertEquals(View.INVISIBLE, adView.getVisibility());

        // From the engine's own thread, a hide right after a show comes after it.
        Thread engine = new Thread(() -> {
            Proxy.showNativeAd("{\"offsetX\":10,\"offsetY\":20,\"width\":300,\"height\":150}");
            Proxy.hideNativeAd();
        });
        engine.start();
        engine.join();
        // Idling runs whatever the engine thread posted, and the view ending invisible shows the
        // hide was applied after the show.
        idle(100);
        assertEquals(View.INVISIBLE, adView.getVisibility());
    }

    @Test
    public void toastAndLoading() {
        // The toast appears only after idle(0), while showLoading and hideLoading take effect at
        // once, as the checks without idling show.
        Proxy.showToast("{\"title\":\"你好\"}");
        idle(0);
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
        Proxy.showLoading("加载中");
        LoadingDialog loading = (LoadingDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals("加载中", ((TextView) loading.findViewById(com.velvabex.utils.R.id.text)).getText().toString());
        Proxy.hideLoading();
        assertFalse(loading.isShowing());
    }

    @Test
    public void modalAnswersConfirmOrCancel() {
        // The arguments are title, content, whether to show cancel, cancel text and the callback
        // name. The dialog is an AlertDialog, not a ModalDialog.
        Proxy.showModal("提示", "确定退出吗", "true", "取消", "modal");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        Proxy.showModal("提示", "确定退出吗", "false", "取消", "modal");
        AlertDialog confirmOnly = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定", confirmOnly.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals(View.GONE, confirmOnly.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        confirmOnly.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        // The answer is two booleans, confirm then cancel: cancel gives false,true and confirm
        // gives true,false.
        assertEquals(Arrays.asList(callback("modal", "false,true"), callback("modal", "true,false")), js());
    }

    @Test
    public void vibrateShortAndLong() {
        Vibrator vibrator = (Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE);
        Proxy.vibrateShort();
        // vibrateShort asks for 15 ms of vibration and vibrateLong for 400 ms.
        assertEquals(15, shadowOf(vibrator).getMilliseconds());
        Proxy.vibrateLong();
        assertEquals(400, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void clipboardSetAndGet() {
        Proxy.setClipboardData("礼包码 A1B2");
        // The clipboard text comes back unchanged, including its non-ASCII characters.
        assertEquals("礼包码 A1B2", Proxy.getClipboardData());
    }

    @Test
    public void systemInfoAndLaunchOptions() throws Exception {
        JSONObject info = new JSONObject(Proxy.getSystemInfoSync());
        assertEquals(game.getResources().getDisplayMetrics().widthPixels, info.getInt("screenWidth"));
        // appName is the app label from the test resources. The launch query carries a channel and
        // the app id 1001.
        assertEquals("Velvabex Game", info.getString("appName"));
        JSONObject query = new JSONObject(Proxy.getLaunchOptionsSync()).getJSONObject("query");
        assertEquals("krq_standin", query.getString("channel"));
        assertEquals("1001", query.getString("appId"));
    }

    @Test
    public void channelHooksOnlyLog() {
        Proxy.onOceanEngineInit();
        Proxy.onOceanEngineRegister("", true);
        Proxy.onOceanEnginePurchase("", true);
        Proxy.jumpLeisureSubject();
        for (String hook : new String[]{"onOceanEngineInit", "onOceanEngineRegister", "onOceanEnginePurchase", "jumpLeisureSubject"}) {
            assertTrue(hook, log().stream().anyMatch(message -> message.startsWith(hook)));
        }
        // The channel hooks answer nothing to the engine, so no JavaScript is sent.
        assertTrue(js().isEmpty());
    }

    @Test
    public void adEventsAreLoggedUnderTheirKey() {
        Proxy.showFullScreenVideoAd();
        ((View) find(screen, "Interstitial ad\nb_fullscreen").getParent()).performClick();
        // Clicking the ad view's parent counts as an ad click, so the full-screen events include
        // OnClick. The reward events have OnComplete instead.
        find(screen, "关闭").performClick();
        Proxy.showRewardVideoAd("adShown", "adClosed");
        find(screen, "关闭").performClick();
        for (String event : new String[]{"OnLoad", "OnShow", "OnClick", "OnClose"}) {
            // Each event goes through Utils.sendLog with a key per ad type, type 0, and JSON
            // holding the placement id and the event name.
            assertTrue(event, log().contains("sendLog FullScreenVideoAdEvent 0 {\"adPosId\":\"b_fullscreen\",\"event\":\"" + event + "\"}"));
        }
        for (String event : new String[]{"OnLoad", "OnShow", "OnComplete", "OnClose"}) {
            assertTrue(event, log().contains("sendLog RewardVideoAdEvent 0 {\"adPosId\":\"b_reward\",\"event\":\"" + event + "\"}"));
        }
    }
}
