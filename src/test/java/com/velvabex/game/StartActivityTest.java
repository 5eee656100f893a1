/*
 * Drives StartActivity under Robolectric with the helpers in TestApp. It checks the health
 * advisory layout, the launch logo taken from the server config, the delayed permission request,
 * ad SDK setup, and the consent dialog's outcomes. Each test starts with AgreeProtocol removed, so
 * the user counts as new unless a test saves the key back. Each test ends by stopping the config
 * server that launch() started. Five of the eight tests grant the declared permissions and then
 * advance the main looper one second, after which the consent dialog or the splash ad has
 * appeared.
 */
package com.velvabex.game;

import static com.velvabex.game.TestApp.find;
import static com.velvabex.game.TestApp.grantPermissions;
import static com.velvabex.game.TestApp.idle;
import static com.velvabex.game.TestApp.launch;
import static com.velvabex.game.TestApp.log;
import static com.velvabex.game.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvabex.admanager.AdManager;
import com.velvabex.toponad.TopOnAdSdk;
import com.velvabex.utils.CustomClickableSpan;
import com.velvabex.utils.CustomSharedPreferences;
import com.velvabex.utils.model.AdPlatform;

import configserver.ConfigServer;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /**
     * Same getInstance call on the test application that TestApp.game uses; tests read and write
     * the AgreeProtocol key through it.
     */
    private final CustomSharedPreferences preferences = CustomSharedPreferences.getInstance(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() {
        // Without AgreeProtocol the launch behaves as a first start, which the agreeing and
        // disagreeing tests show by getting the consent dialog.
        preferences.remove("AgreeProtocol");
    }

    @After
    public void tearDown() {
        // launch() starts a local HTTPS server through ConfigServer; stopping it after each test
        // releases the port, though start also stops any earlier server itself.
        ConfigServer.stop();
    }

    @Test
    public void healthAdvisoryFollowsOrientation() throws Exception {
        TextView portrait = launch().findViewById(R.id.advice);
        assertTrue(portrait.getText().toString().startsWith("健康游戏忠告\n"));
        // Splitting on newlines, the portrait advisory is the heading line plus four more, five in
        // all.
        assertEquals(5, portrait.getText().toString().split("\n").length);

        // New qualifiers apply only to activities built afterwards, so the next activity gets the
        // landscape resources, whose advisory text has three lines.
        RuntimeEnvironment.setQualifiers("land");
        TextView landscape = Robolectric.buildActivity(StartActivity.class).setup().get().findViewById(R.id.advice);
        assertEquals(3, landscape.getText().toString().split("\n").length);
    }

    @Test
    public void launchLogoOfTheServerConfigIsShown() throws Exception {
        ImageView bg = launch().findViewById(R.id.bg);
        // The logo is fetched from the address in the server config, so the drawable arrives
        // later; waitFor polls for about five seconds.
        waitFor(() -> bg.getDrawable() != null);
        // The assertion expects the decoded logo to be 240 pixels wide.
        assertEquals(240, ((BitmapDrawable) bg.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void missingPermissionsAreAskedAfterOneSecondAndTheFlowGoesOn() throws Exception {
        StartActivity start = launch();
        // Nothing is requested during setup; the request is posted with a delay.
        assertNull(shadowOf(start).getLastRequestedPermission());
        // Advancing one second of looper time makes the request appear, with request code 100.
        idle(1000);
        ShadowActivity.PermissionsRequest request = shadowOf(start).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        // Arrays.asList equality checks both the order and the count of the six names.
        List<String> expected = Arrays.asList("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE",
                "android.permission.ACCESS_WIFI_STATE", "android.permission.READ_PHONE_STATE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION");
        assertEquals(expected, Arrays.asList(request.requestedPermissions));

        // Every permission is denied, yet the flow goes on and a dialog is showing afterwards.
        int[] denied = new int[expected.size()];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        start.onRequestPermissionsResult(100, request.requestedPermissions, denied);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // A second start in the same process asks for the same names.
        StartActivity again = Robolectric.buildActivity(StartActivity.class).setup().get();
        // A further second is needed because each new StartActivity schedules its own request.
        idle(1000);
        assertEquals(expected, Arrays.asList(shadowOf(again).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void adSetupRegistersTopOnAndLoadsTheSplashAd() throws Exception {
        grantPermissions();
        launch();
        idle(1000);
        // After setup, AdManager holds a TopOnAdSdk under AdPlatform.TopOn.
        assertTrue(AdManager.getInstance().getAdSdk(AdPlatform.TopOn) instanceof TopOnAdSdk);
        // The splash ad load is seen only in the log, as this exact message. It is logged for a
        // new user too, since setUp cleared AgreeProtocol. The agreeing test shows that the ad is
        // then not displayed.
        assertTrue(log().contains("sendLog SplashAdEvent 0 {\"adPosId\":\"b_splash\",\"event\":\"OnLoad\"}"));
    }

    @Test
    public void agreeingSavesConsentAndOpensTheGameWithoutSplashAd() throws Exception {
        grantPermissions();
        StartActivity start = launch();
        idle(1000);
        // After one second the latest dialog is the consent dialog; its button ids come from the
        // utils module's R.
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(com.velvabex.utils.R.id.dialog_confirm).performClick();
        // idle(0) runs what the click posted without moving the clock.
        idle(0);
        assertFalse(consent.isShowing());
        // Only the presence of the key is checked, not its value.
        assertTrue(preferences.containKey("AgreeProtocol"));
        assertEquals(GameActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        // No view with the splash ad's close text 关闭 exists, so a first agreement opens the game
        // without showing the ad.
        assertNull(find(start.getWindow().getDecorView(), "关闭"));
    }

    @Test
    public void disagreeingFinishesAndSavesNothing() throws Exception {
        grantPermissions();
        StartActivity start = launch();
        idle(1000);
        ShadowDialog.getLatestDialog().findViewById(com.velvabex.utils.R.id.dialog_cancel).performClick();
        idle(0);
        // Cancelling finishes StartActivity, stores nothing and starts no other activity.
        assertTrue(start.isFinishing());
        assertFalse(preferences.containKey("AgreeProtocol"));
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void agreementTitlesOpenTheirPages() throws Exception {
        grantPermissions();
        StartActivity start = launch();
        idle(1000);
        TextView content = ShadowDialog.getLatestDialog().findViewById(com.velvabex.utils.R.id.dialog_content);
        Spanned text = (Spanned) content.getText();
        CustomClickableSpan[] titles = text.getSpans(0, text.length(), CustomClickableSpan.class);
        // The test expects exactly two clickable spans, with index 0 over 《用户协议》 and index 1 over
        // 《隐私政策》.
        assertEquals(2, titles.length);
        String[] pages = {"https://agreements.example:6081/yhxy.html", "https://agreements.example:6081/yszc.html"};
        for (int i = 0; i < 2; i++) {
            assertEquals(i == 0 ? "《用户协议》" : "《隐私政策》",
                    text.subSequence(text.getSpanStart(titles[i]), text.getSpanEnd(titles[i])).toString());
            // Clicking a span starts an activity whose intent carries the page address as the URL
            // extra. WebViewActivity is then built from that same intent.
            titles[i].onClick(content);
            Intent page = shadowOf(start).getNextStartedActivity();
            assertEquals(pages[i], page.getStringExtra("URL"));
            WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
            // The WebView is the first child of the content frame, and it must have loaded the
            // same address.
            WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(pages[i], shadowOf(view).getLastLoadedUrl());
        }
    }

    @Test
    public void returningUserSeesTheSplashAdAndItsCloseOpensTheGame() throws Exception {
        grantPermissions();
        // A saved AgreeProtocol makes this a returning user, who gets the splash ad instead of the
        // consent dialog.
        preferences.saveParam("AgreeProtocol", 1);
        StartActivity start = launch();
        idle(1000);
        TextView close = find(start.getWindow().getDecorView(), "关闭");
        assertNotNull(close);
        // While the ad shows, nothing has been started yet; the game opens only after its close
        // view is clicked.
        assertNull(shadowOf(start).getNextStartedActivity());
        close.performClick();
        idle(0);
        assertEquals(GameActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }
}
