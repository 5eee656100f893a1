/*
 * Keeps a static reference to the main activity, which stays null until it is assigned.
 */
package demo;

import android.app.Activity;

public class JSBridge {
    public static Activity mMainActivity = null;
}
