// The host's part of the README's start command: runs the app under Robolectric, from
// StartActivity, against the config server stand-in, as a new user and then as a returning one.
// Writes a PNG of each screen to target/screens/ and prints what the engine stand-in received.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.velvabex.game.GameActivity;
import com.velvabex.game.R;
import com.velvabex.game.StartActivity;

import configserver.ConfigServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void run() throws Exception {
        ConfigServer.start(ConfigServer.DATA.resolve("getAppConfigs.json"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                        "com.velvabex.game", android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);

        System.out.println("== first launch");
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ImageView bg = start.findViewById(R.id.bg);
        for (int i = 0; i < 200 && bg.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        screen(start.getWindow().getDecorView(), "1-advisory-and-logo");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog consent = ShadowDialog.getLatestDialog();
        screen(consent.getWindow().getDecorView(), "2-consent");
        consent.findViewById(com.velvabex.utils.R.id.dialog_confirm).performClick();
        screen(openGame(start).getWindow().getDecorView(), "3-game");

        System.out.println("== second launch");
        StartActivity again = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen(again.getWindow().getDecorView(), "4-splash-ad");
        findButton(again.getWindow().getDecorView(), "关闭").performClick();
        screen(openGame(again).getWindow().getDecorView(), "5-game");

        System.out.println("== the engine stand-in received");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals("LayaAir") || item.tag.equals("ConchJNI")) {
                System.out.println(item.tag + ": " + item.msg);
            }
        }
        ConfigServer.stop();
    }

    private static GameActivity openGame(Activity from) {
        shadowOf(Looper.getMainLooper()).idle();
        return Robolectric.buildActivity(GameActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private static Button findButton(View view, String text) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(text)) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = findButton(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void screen(View view, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen target/screens/" + name + ".png");
    }
}
