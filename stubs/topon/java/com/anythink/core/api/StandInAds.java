// Part of the plain TopOn SDK stand-in: how its ads answer a load, and the placeholder that a
// shown ad puts on screen.
package com.anythink.core.api;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.function.Consumer;

public class StandInAds {
    /**
     * Answers a load on the main looper: loaded at once, or, for an empty placement id, an AdError
     * after a second (the time a failed request takes).
     */
    public static void load(String placementId, Runnable onLoaded, Consumer<AdError> onFailed) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (placementId == null || placementId.isEmpty()) {
            handler.postDelayed(() -> onFailed.accept(new AdError("1", "placement id is empty")), 1000);
        } else {
            handler.post(onLoaded);
        }
    }

    /**
     * Adds a full-size coloured panel with a label and a "关闭" button to parent (the activity's
     * content when parent is null); the panel reports clicks, the button removes it and closes.
     */
    public static void show(Activity activity, ViewGroup parent, String color, String text,
                            Runnable onShow, Runnable onClick, Runnable onClose) {
        // Callers may be on the game thread; views must be touched on the UI thread.
        activity.runOnUiThread(() -> {
            FrameLayout placeholder = new FrameLayout(activity);
            placeholder.setBackgroundColor(Color.parseColor(color));
            TextView label = new TextView(activity);
            label.setText(text);
            label.setTextColor(Color.WHITE);
            label.setGravity(Gravity.CENTER);
            placeholder.addView(label, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            Button close = new Button(activity);
            close.setText("关闭");
            placeholder.addView(close, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.END));
            placeholder.setOnClickListener(v -> onClick.run());
            close.setOnClickListener(v -> {
                ((ViewGroup) placeholder.getParent()).removeView(placeholder);
                onClose.run();
            });
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (parent != null) {
                parent.addView(placeholder, params);
            } else {
                activity.addContentView(placeholder, params);
            }
            onShow.run();
        });
    }
}
