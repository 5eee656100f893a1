// Plain stand-in for the LayaAir engine's JNI bridge: there is no JS runtime, so each script is logged.
package layaair.game.browser;

import android.util.Log;

public class ConchJNI {
    public static final String TAG = "ConchJNI";

    public static void RunJS(String script) {
        Log.d(TAG, script);
    }
}
