/*
 * Hosts the Laya game engine and wires the shared helpers to this activity. onCreate first records
 * the activity in JSBridge.mMainActivity, which EngineHelper.getGameActivity, and through it the
 * Proxy calls, read. It then creates the engine view, registers loading, vibration, clipboard and
 * back-button hooks on GameHelper, and starts loading five ad types. Lifecycle callbacks reach the
 * engine only after initEngine has set isLoad.
 */
package com.velvabex.game;

import android.app.Activity;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.os.Vibrator;

import com.velvabex.admanager.AdManager;
import com.velvabex.game.helper.GameHelper;
import com.velvabex.utils.LoadingDialog;
import com.velvabex.utils.Utils;
import com.velvabex.utils.model.AdType;

import demo.JSBridge;
import demo.RuntimeProxy;

import layaair.game.IMarket.IPlugin;
import layaair.game.Market.GameEngine;

public class GameActivity extends Activity {
    public static final int AR_CHECK_UPDATE = 1;
    boolean isLoad = false, isExit = false;
    private LoadingDialog loadingDialog;
    private IPlugin mPlugin = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the engine starts, so that script calls reaching Proxy find this activity.
        JSBridge.mMainActivity = this;
        initEngine();
        Utils.hideNavigation(this);

        loadingDialog = new LoadingDialog(this);
        // GameHelper shows and hides loading through this callback, which forwards to the dialog
        // owned by this activity.
        GameHelper.getInstance().setLoadingItem(new GameHelper.LoadingItem() {
            @Override
            public void show(String msg) {
                showLoading(msg);
            }

            @Override
            public void hide() {
                hideLoading();
            }
        });
        GameHelper.getInstance().setGameVibrator((Vibrator) getSystemService(VIBRATOR_SERVICE));
        GameHelper.getInstance().setClipboardManager((ClipboardManager) getSystemService(CLIPBOARD_SERVICE));
        // Registered back action: finishAffinity closes this activity and those below it in the
        // task with the same affinity. onBackPressed hands the press to GameHelper instead of
        // finishing directly.
        GameHelper.getInstance().setGameBackCallback(Activity::finishAffinity);
        // Each call moves that type's rotation to its next entry, the first one on startup, and
        // starts loading, so the helpers' show methods have an SDK to use. Splash ads are not
        // loaded here.
        AdManager.getInstance().initNextAd(AdType.RewardVideoAd, GameActivity.this);
        AdManager.getInstance().initNextAd(AdType.FullScreenVideoAd, GameActivity.this);
        AdManager.getInstance().initNextAd(AdType.BannerAd, GameActivity.this);
        AdManager.getInstance().initNextAd(AdType.InterstitialAd, GameActivity.this);
        AdManager.getInstance().initNextAd(AdType.NativeAd, GameActivity.this);
    }

    public void showLoading(String message) {
        // Shows the dialog only if it is not already showing but updates the text on every call,
        // so a second call only changes the message.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        loadingDialog.setTextContent(message);
    }

    public void hideLoading() {
        loadingDialog.hide();
    }

    @Override
    public void onBackPressed() {
        GameHelper.getInstance().callGameBack(this);
    }

    //初始化游戏引擎
    public void initEngine() {
        mPlugin = new GameEngine(this);
        mPlugin.game_plugin_set_runtime_proxy(new RuntimeProxy(this));
        mPlugin.game_plugin_set_option("localize", "true");
        mPlugin.game_plugin_set_option("gameUrl",
                "http://stand.alone.version/index.js");
        mPlugin.game_plugin_init(3);
        setContentView(mPlugin.game_plugin_get_view());
        // The lifecycle overrides below forward to the engine only once this flag is set.
        isLoad = true;
    }

    protected void onPause() {
        super.onPause();
        if (isLoad) {
            mPlugin.game_plugin_onPause();
        }
    }

    protected void onResume() {
        super.onResume();
        if (isLoad) {
            mPlugin.game_plugin_onResume();
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        if (isLoad) {
            mPlugin.game_plugin_onDestory();
        }
    }
}
