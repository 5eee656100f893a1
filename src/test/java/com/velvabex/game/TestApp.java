/*
 * Shared static helpers that drive the app on the main looper for the Robolectric tests. launch
 * starts the local config server and a StartActivity, then blocks until GameHelper reports the
 * config loaded. game builds on launch, carrying a first start through the consent dialog into a
 * GameActivity. The other helpers advance or drain the looper, grant permissions, read ShadowLog
 * and search view trees. Anyone calling launch or game must stop ConfigServer afterwards.
 */
package com.velvabex.game;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvabex.game.helper.GameHelper;
import com.velvabex.utils.CustomSharedPreferences;

import configserver.ConfigServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Runs the app as it joins itself: the config server stand-in, StartActivity, consent, GameActivity.
 */
final class TestApp {
    static void idle(long millis) {
        // Moves the main looper's clock forward by millis and runs every task due by then. With 0
        // it runs only the tasks already due, such as those a click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Checks done first, then up to 200 rounds of 25 ms real sleep plus draining the main
        // looper, about five seconds in all. This lets background work such as the config request
        // finish. idle() does not move the clock, so delayed posts are not reached.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!done.getAsBoolean()) {
            fail("timed out");
        }
    }

    static void grantPermissions() throws Exception {
        // Grants every permission the com.velvabex.game manifest requests, so StartActivity finds
        // none missing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RuntimeEnvironment.getApplication()
                .getPackageManager().getPackageInfo("com.velvabex.game", PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    /** StartActivity with the server config loaded (from the stand-in on the first launch). */
    static StartActivity launch() throws Exception {
        // start stops any running server first, so a second launch in one test restarts it with
        // the same data.
        ConfigServer.start(ConfigServer.DATA.resolve("getAppConfigs.json"));
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // setup() returns after resume, but the config arrives later over HTTPS.
        waitFor(() -> GameHelper.getInstance().isConfigLoaded());
        return start;
    }

    /** A first launch through consent (同意并继续) into GameActivity. */
    static ActivityController<GameActivity> game() throws Exception {
        grantPermissions();
        // With permissions granted and AgreeProtocol cleared, the one-second step shows the
        // consent dialog.
        CustomSharedPreferences.getInstance(RuntimeEnvironment.getApplication()).remove("AgreeProtocol");
        StartActivity start = launch();
        idle(1000);
        ShadowDialog.getLatestDialog().findViewById(com.velvabex.utils.R.id.dialog_confirm).performClick();
        idle(0);
        // GameActivity is built from the intent StartActivity started, so it receives that
        // intent's extras.
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class,
                shadowOf(start).getNextStartedActivity()).setup();
        // Runs what GameActivity posted during setup.
        idle(0);
        return game;
    }

    /** The scripts that the engine stand-in was given. */
    static List<String> js() {
        List<String> scripts = new ArrayList<>();
        // Only messages logged under the ConchJNI tag, in logging order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ConchJNI")) {
            scripts.add(item.msg);
        }
        return scripts;
    }

    static List<String> log() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The first view under root that is a TextView (or Button) with this text, or null. */
    static TextView find(View root, String text) {
        // Exact text match, checking each node before its children in index order; the first match
        // wins.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
