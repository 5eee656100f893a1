/*
 * Holds the game's process-wide helper: a lazily built singleton that keeps the Application, the
 * server config and optional hooks for a loading UI, back handling, vibration and the clipboard.
 * init has to run first with an Activity: it stores the app, sets up networking and global config
 * with the real screen size, and starts TalkingData. loadConfig fetches the server config over
 * HTTP, caches it, publishes it to GlobalGameConfig and then runs the caller's callback, offering
 * a retry dialog on failure. Most other methods post toasts and dialogs to the game activity's UI
 * thread or build JSON strings describing the device and the launch query.
 */
package com.velvabex.game.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.velvabex.game.EngineHelper;
import com.velvabex.game.R;
import com.velvabex.utils.CustomSharedPreferences;
import com.velvabex.utils.GLogger;
import com.velvabex.utils.GlobalGameConfig;
import com.velvabex.utils.LoadingDialog;
import com.velvabex.utils.ModalDialog;
import com.velvabex.utils.NetTools;
import com.velvabex.utils.Size;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class GameHelper {
    protected static final long serialVersionUID = -4264591697494981165L;
    private Application application;
    private JSONObject config;
    private LoadingItem loading;
    private ExitCallback gameBackCallback;
    private Vibrator mVibrator;
    private ClipboardManager clipboardManager;

    /**
     * The holder's static initializer is the normal caller; the check throws when the singleton
     * already exists, so a second construction, for example by reflection, fails.
     */
    private GameHelper() {
        // 单例已存在时拒绝再次创建
        if (InstanceHolder.INSTANCE != null) {
            throw new RuntimeException("只能实例化1个对象");
        }
    }

    /**
     * The nested holder class is loaded on the first call, so the JVM's class initialization
     * builds the instance lazily and only once.
     */
    public static GameHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final GameHelper INSTANCE = new GameHelper();
    }

    /**
     * When an instance is deserialized, the shared one is returned in its place so no second copy
     * stays in use.
     */
    protected Object readResolve() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Runs only once: after application is stored, later calls do nothing, even with a different
     * activity or debug flag. The activity supplies the channel key resource and the display size
     * from getRealMetrics, which includes the system bars.
     */
    public void init(Application application, Activity activity, boolean isDebug) {
        if (this.application == null) {
            this.application = application;
            NetTools.init(application);
            GlobalGameConfig.init(application, isDebug);
            GlobalGameConfig.setChannelKey(activity.getString(R.string.channel_key));
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            GlobalGameConfig.setScreenSize(new Size(metrics.widthPixels, metrics.heightPixels));
            // Registers a supplier so global config can reach the current game activity later.
            GlobalGameConfig.setEngineHelper(EngineHelper::getGameActivity);
            // Comes last because initTalkingData reads application, the app id and the channel key
            // set above.
            initTalkingData();
        }
    }

    /**
     * Runs the callback at once on the caller's thread and only prints any exception instead of
     * passing it on.
     */
    public void readyForGame(Callback callback) {
        try {
            callback.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Application getApplication() {
        return application;
    }

    /**
     * An empty object counts as not loaded; loadConfig stores an empty object after a bad
     * response, so this stays false in that case.
     */
    public boolean isConfigLoaded() {
        return config != null && config.length() > 0;
    }

    /**
     * 获取初始化 配置
     */
    public void loadConfig(Activity activity, Callback callback) {
        // A non-empty cached config skips the network and runs the callback immediately.
        if (config != null && config.length() > 0) {
            callback.execute();
        } else {
            // A spinner is shown only when an activity is given; with a null activity there is
            // also no retry dialog, so failures are only logged.
            final LoadingDialog loading;
            if (activity != null) {
                loading = new LoadingDialog(activity);
                loading.show();
            } else {
                loading = null;
            }
            NetTools.httpPostWithAppid("https://game.config-host.example/default/extra/getAppConfigs", null, new NetTools.HttpListener() {
                @Override
                public void onSuccess(JSONObject response) {
                    try {
                        // Success needs code 0 and a non-empty data object; any other shape
                        // becomes a JSONException so that the catch below treats it as a failure.
                        if (response.has("code") && response.getInt("code") == 0) {
                            config = response.getJSONObject("data");
                            if (config.length() > 0) {
                                GLogger.d("*************** Server Config ***************");
                                try {
                                    // Logs every key and value; a read error here is only printed
                                    // and does not stop the load.
                                    for (Iterator<String> i = config.keys(); i.hasNext(); ) {
                                        String key = i.next();
                                        GLogger.d("%s : %s", key, config.get(key));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                GLogger.d("*********************************************");
                                // The config is published globally before the callback runs, so
                                // code started by the callback can already read it.
                                GlobalGameConfig.setServerConfig(config);
                                callback.execute();
                            } else {
                                throw new JSONException(response.toString());
                            }
                            if (loading != null) {
                                loading.dismiss();
                            }
                        } else {
                            throw new JSONException(response.toString());
                        }
                    } catch (JSONException e) {
                        // Resets the cache to an empty object so isConfigLoaded reports false and
                        // the next loadConfig call fetches again.
                        config = new JSONObject();
                        GLogger.d("config server error message : %s", e.getMessage());
                        if (activity != null) {
                            showReloadDialog(activity, callback, "游戏服务器配置获取失败，请检查网络后重试");
                        }
                        if (loading != null) {
                            loading.dismiss();
                        }
                    }
                }

                @Override
                public void onFail(JSONObject err) {
                    GLogger.d("config err:%s", err);
                    if (activity != null) {
                        // The error object is put into the message through its string form.
                        showReloadDialog(activity, callback, String.format("游戏服务器配置获取失败(%s)，请检查网络后重试", err));
                    }
                    if (loading != null) {
                        loading.dismiss();
                    }
                }
            });
        }
    }

    /**
     * The confirm button calls loadConfig again with the same activity and callback, so each retry
     * shows a new spinner and can lead to another dialog.
     */
    private void showReloadDialog(Activity activity, Callback callback, String message) {
        ModalDialog dialog = new ModalDialog(activity);
        dialog.setTitle("温馨提示");
        dialog.setConfirm("重试", Color.parseColor("#2A87E6"), v -> {
            loadConfig(activity, callback);
        });
        dialog.setContent(message);
        dialog.show();
    }


    /**
     * Posts to the game activity's UI thread so any thread may call it; the toast uses the
     * Application context.
     */
    public void showToast(String msg) {
        EngineHelper.getGameActivity().runOnUiThread(() -> Toast.makeText(application, msg, Toast.LENGTH_SHORT).show());
    }

    /**
     * Confirm reports (true, false) and cancel reports (false, true). The cancel button is added
     * only when cancelText is not empty, and a null cancelText throws inside the UI-thread task.
     */
    public void showModal(String title, String message, String confirmText, String cancelText, ModalCallback callback) {
        EngineHelper.getGameActivity().runOnUiThread(() -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(EngineHelper.getGameActivity());
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(confirmText, (dialogInterface, i) -> callback.onSuccess(true, false));
            if (!cancelText.equals("")) {
                builder.setNegativeButton(cancelText, (dialogInterface, i) -> callback.onSuccess(false, true));
            }
            builder.show();
        });
    }

    public void setLoadingItem(LoadingItem loadingItem) {
        loading = loadingItem;
    }

    /**
     * The loading hook is optional, so showLoading and hideLoading do nothing until setLoadingItem
     * supplies one.
     */
    public void showLoading(String message) {
        if (loading != null) {
            loading.show(message);
        }
    }

    public void hideLoading() {
        if (loading != null) {
            loading.hide();
        }
    }

    /**
     * The TalkingData device id becomes the global device id, is saved in shared preferences under
     * DeviceId and is used as the analytics account. It depends on init having stored application
     * and set the app id and channel key.
     */
    public void initTalkingData() {
        String mTDDeviceId = TalkingDataGA.getDeviceId(application);
        GlobalGameConfig.setDeviceId(mTDDeviceId);
        CustomSharedPreferences.getInstance(application).saveParam("DeviceId", mTDDeviceId);
        TalkingDataGA.init(application, GlobalGameConfig.getTalkingDataAppId(), GlobalGameConfig.getGameChannelKey());
        TDGAAccount.setAccount(mTDDeviceId);
    }

    public void setGameBackCallback(ExitCallback callback) {
        gameBackCallback = callback;
    }

    /**
     * Does nothing when no exit hook has been set.
     */
    public void callGameBack(Activity act) {
        if (gameBackCallback != null) {
            gameBackCallback.onExit(act);
        }
    }

    public void setGameVibrator(Vibrator vibrator) {
        mVibrator = vibrator;
    }

    /**
     * Does nothing until setGameVibrator supplies a vibrator.
     */
    public void vibrate(long milliseconds) {
        if (mVibrator != null) {
            mVibrator.vibrate(milliseconds);
        }
    }

    public void setClipboardManager(ClipboardManager clipboard){
        clipboardManager = clipboard;
    }

    /**
     * Needs setClipboardManager to have been called first; the clip label is fixed, and only the
     * text carries data.
     */
    public void setClipboard(String data){
        ClipData clip = ClipData.newPlainText("simple text", data);
        clipboardManager.setPrimaryClip(clip);
    }

    /**
     * Returns the text of the first clip item, or an empty string when there is no clip, no item
     * or no text. Like setClipboard, it needs a manager set first.
     */
    public String getClipboard(){
        String text = "";
        ClipData clipData = clipboardManager.getPrimaryClip();
        if (clipData != null && clipData.getItemCount() > 0){
            CharSequence clipText = clipData.getItemAt(0).getText();
            if (clipText != null) {
                text = clipText.toString();
            }
        }
        return text;
    }
    /**
     * Width and height come from the size stored by init, so init must run first; window and
     * screen fields get the same values, the pixel ratio is fixed at 1 and the status bar height
     * at 0.
     */
    public String getSystemInfo(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("SDKVersion", "1.0.0");
            jsonObject.put("brand", Build.BRAND);
            jsonObject.put("model", Build.MODEL);
            jsonObject.put("pixelRatio", 1);
            jsonObject.put("platform", "Android");
            jsonObject.put("screenHeight", GlobalGameConfig.getScreenSize().getHeight());
            jsonObject.put("screenWidth", GlobalGameConfig.getScreenSize().getWidth());
            jsonObject.put("statusBarHeight", 0);
            jsonObject.put("system", "Android");
            jsonObject.put("version", Build.VERSION.SDK_INT);
            jsonObject.put("windowHeight", GlobalGameConfig.getScreenSize().getHeight());
            jsonObject.put("windowWidth", GlobalGameConfig.getScreenSize().getWidth());
            jsonObject.put("appName", GlobalGameConfig.getGameName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * The query holds the channel value under the configured channel key, plus the app id and a
     * fixed distribution channel; scene is always 0.
     */
    public String getLaunchOptions(){
        JSONObject jsonObject = new JSONObject();

        try {
            JSONObject query = new JSONObject();
            query.put(GlobalGameConfig.getChannelKey(), GlobalGameConfig.getChannelValue());
            query.put("appId", GlobalGameConfig.getGameAppId());
            query.put("distributionChannel", "XiaoMi");

            jsonObject.put("query", query);
            jsonObject.put("scene", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * A no-argument hook used by readyForGame, loadConfig and the retry dialog.
     */
    public interface Callback {
        void execute();
    }

    //加载异步等待资源接口
    public interface LoadingItem {
        void show(String raw);
        void hide();
    }

    // 游戏退出 监听
    public interface ExitCallback {
        void onExit(Activity act);
    }

    /**
     * Exactly one of the two flags is true, depending on which button was pressed.
     */
    public interface ModalCallback {
        void onSuccess(boolean confirm, boolean cancel);
    }
}
