/*
 * Drives StartActivity's config load against a local config server whose reply file is rewritten
 * between attempts. The attempts fail first on a reply of {}, then on an empty 1001 entry, then
 * with the server stopped. Each failure must close the previous dialog and show a new retry dialog
 * with the expected message, while the config stays unloaded. Once a full config is served, the
 * retry loads it and closes the dialog, and a permission request follows.
 */
package com.velvabex.game;

import static com.velvabex.game.TestApp.idle;
import static com.velvabex.game.TestApp.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.velvabex.game.helper.GameHelper;
import com.velvabex.utils.LoadingDialog;
import com.velvabex.utils.ModalDialog;
import com.velvabex.utils.R;

import configserver.ConfigServer;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** In a JVM of its own (see the pom): the server config is loaded once per process. */
@RunWith(RobolectricTestRunner.class)
public class ConfigLoadTest {
    @After
    public void tearDown() {
        // The server is stopped here even when an assertion fails midway through the test.
        ConfigServer.stop();
    }

    @Test
    public void eachFailureShowsTheRetryDialogAndRetryLoadsAgain() throws Exception {
        Path apps = Files.createTempFile("apps", ".json");
        Files.write(apps, "{}".getBytes());
        ConfigServer.start(apps);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The first dialog shown at start is the loading dialog, shown before any reply is
        // handled.
        Dialog loading = ShadowDialog.getShownDialogs().get(0);
        assertTrue(loading instanceof LoadingDialog);

        Dialog retry = failure(loading, "游戏服务器配置获取失败，请检查网络后重试");   // code != 0
        Files.write(apps, "{\"1001\":{}}".getBytes());
        retry = failure(retry, "游戏服务器配置获取失败，请检查网络后重试");           // empty data
        ConfigServer.stop();
        // Only the start of the message is compared, so the detail after the parenthesis may vary.
        retry = failure(retry, "游戏服务器配置获取失败({");                          // server down

        ConfigServer.start(ConfigServer.DATA.resolve("getAppConfigs.json"));
        retry.findViewById(R.id.dialog_confirm).performClick();
        waitFor(() -> GameHelper.getInstance().isConfigLoaded());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        idle(1000);
        // After a second of idle time the activity has requested a permission, which shows that
        // start-up went on past the config load.
        assertNotNull(shadowOf(start).getLastRequestedPermission());
    }

    /** Waits for the retry dialog that follows previous (the loading dialog, or a retry dialog whose 重试 it clicks). */
    private static Dialog failure(Dialog previous, String message) throws Exception {
        // Only a retry dialog is clicked; the loading dialog closes on its own once the reply is
        // handled.
        if (previous instanceof ModalDialog) {
            previous.findViewById(R.id.dialog_confirm).performClick();
        }
        assertFalse(previous.isShowing());
        // This waits for a ModalDialog other than previous, because the latest dialog stays the
        // old one until the next failure shows its dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ModalDialog && ShadowDialog.getLatestDialog() != previous);
        Dialog retry = ShadowDialog.getLatestDialog();
        assertTrue(retry.isShowing());
        assertTrue(((TextView) retry.findViewById(R.id.dialog_content)).getText().toString().startsWith(message));
        assertFalse(GameHelper.getInstance().isConfigLoaded());
        return retry;
    }
}
