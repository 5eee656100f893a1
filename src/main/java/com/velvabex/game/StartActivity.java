/*
 * Runs the game's launch screen: it shows the advice text, loads remote config and the launch
 * logo, requests runtime permissions, initializes ads, and then either shows the user-agreement
 * dialog or goes on to the game. Control flows onCreate → loadConfig callback → delayed
 * requestPermissions → onRequestPermissionsResult → hasGrantNecessaryPermission →
 * switchToGameActivity. Whether the dialog or the splash ad appears depends on the "AgreeProtocol"
 * key in CustomSharedPreferences. The permission arrays in BuildConfig are static and are
 * rewritten in place, so their prefixed form outlives this instance.
 */
package com.velvabex.game;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.velvabex.admanager.AdManager;
import com.velvabex.admanager.ad.BaseSplashAd;
import com.velvabex.game.helper.GameHelper;
import com.velvabex.utils.CustomClickableSpan;
import com.velvabex.utils.CustomSharedPreferences;
import com.velvabex.utils.GLogger;
import com.velvabex.utils.GlobalGameConfig;
import com.velvabex.utils.ModalDialog;
import com.velvabex.utils.NetTools;
import com.velvabex.utils.Utils;
import com.velvabex.utils.model.AdType;

import java.util.ArrayList;
import java.util.List;

/**
 * Launch activity that gates entry to the game behind permission requests, ad setup and one-time
 * agreement consent.
 */
public class StartActivity extends FragmentActivity {
    private static final String TAG = "StartActivity";
    /**
     * Set when the app-details settings screen is opened, so the next onResume re-runs the
     * permission check after the user comes back.
     */
    private boolean jumpToSetting = false;
    /**
     * Main-looper handler for the delayed permission request; onDestroy clears its pending
     * messages.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.hideNavigation(this);
        setContentView(R.layout.activity_start);
        GameHelper.getInstance().init(getApplication(), this, BuildConfig.DEBUG);
        // The advice uses the same sentences in both orientations; landscape joins them in pairs
        // so it needs fewer lines.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            TextView advice = findViewById(R.id.advice);
            advice.setText("健康游戏忠告\n抵制不良游戏，拒绝盗版游戏。\n注意自我保护，谨防受骗上当。\n适度游戏益脑，沉迷游戏伤身。\n合理安排时间，享受健康生活。");
        } else {
            TextView advice = findViewById(R.id.advice);
            advice.setText("健康游戏忠告\n抵制不良游戏，拒绝盗版游戏。注意自我保护，谨防受骗上当。\n适度游戏益脑，沉迷游戏伤身。合理安排时间，享受健康生活。");
        }

        // Registered as enabled, this callback consumes every Back press, so Back never finishes
        // the launch screen; it only logs.
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Log.d(TAG, "OnBackPressedCallback");
            }
        };
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
        // Expand the short permission names into full android.permission.* names, once per process
        for (int i = 0; i < BuildConfig.NecessaryPermission.length; i++) {
            // Entries that already carry the prefix are skipped, so a recreated activity does not
            // prefix them twice; for example, "CAMERA" becomes "android.permission.CAMERA".
            if (!BuildConfig.NecessaryPermission[i].startsWith("android.permission.")) {
                BuildConfig.NecessaryPermission[i] = "android.permission." + BuildConfig.NecessaryPermission[i];
            }
        }

        for (int i = 0; i < BuildConfig.OptionalPermission.length; i++) {
            if (!BuildConfig.OptionalPermission[i].startsWith("android.permission.")) {
                BuildConfig.OptionalPermission[i] = "android.permission." + BuildConfig.OptionalPermission[i];
            }
        }
        // Everything after config loading happens in this callback, so the logo URL from
        // GlobalGameConfig is only read once it is available.
        GameHelper.getInstance().loadConfig(this, () -> {
            ImageView bg = findViewById(R.id.bg);
            // The bitmap callback is wrapped in runOnUiThread because only the UI thread may touch
            // the ImageView.
            NetTools.requestImage(GlobalGameConfig.getLaunchLogo(), ImageView.ScaleType.FIT_CENTER, bitmap -> runOnUiThread(() -> {
                bg.setImageBitmap(bitmap);
            }));
            // The permission request waits one second so the logo can show first.
            mHandler.postDelayed(this::requestPermissions, 1000);
        });
    }

    /**
     * Builds the list of missing permissions and asks for all of them in one system dialog under
     * request code 100. When nothing is missing, it goes straight on to ad initialization.
     */
    private void requestPermissions() {
        List<String> permissionsList = new ArrayList<>();
        List<String> availableString = new ArrayList<>();

        // Runtime permission checks apply from API 23 on; on older devices both lists stay empty
        // and the else branch below runs.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            for (String permission : BuildConfig.NecessaryPermission) {
                if (ContextCompat.checkSelfPermission(this, permission) !=
                        PackageManager.PERMISSION_GRANTED) {
                    permissionsList.add(permission);
                    availableString.add("必要 " + permission);
                }
            }

            for (String permission : BuildConfig.OptionalPermission) {
                if (ContextCompat.checkSelfPermission(this, permission) !=
                        PackageManager.PERMISSION_GRANTED) {
                    permissionsList.add(permission);
                    availableString.add("可选 " + permission);
                }
            }
        }

        // The "必要"/"可选" labels only tag log lines; the request itself sends the plain permission
        // names.
        if (permissionsList.size() > 0) {
            GLogger.d("*************** 尝试获取以下权限 ***************");
            for (String permission : availableString) {
                GLogger.d(permission);
            }
            GLogger.d("**********************************************");
            String[] sdPermissions = new String[permissionsList.size()];
            permissionsList.toArray(sdPermissions);
            // Request code 100 is the value onRequestPermissionsResult matches.
            ActivityCompat.requestPermissions(this, sdPermissions, 100);
        } else {
            hasGrantNecessaryPermission();
        }
    }

    /**
     * Returns whether every necessary permission is granted and logs every missing one. Optional
     * permissions are logged but never change the result.
     */
    private boolean hasNecessaryPMSGranted() {
        List<String> availableString = new ArrayList<>();
        boolean granted = true;
        for (String permission : BuildConfig.NecessaryPermission) {
            if (ActivityCompat.checkSelfPermission(this, permission) !=
                    PackageManager.PERMISSION_GRANTED) {
                // On API 29 and later a missing READ_PHONE_STATE is skipped, so it is neither
                // logged nor counted as missing.
                if (permission.equals(Manifest.permission.READ_PHONE_STATE) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    granted = true;
                    continue;
                }
                availableString.add("必要 " + permission);
                granted = false;
            }
        }
        for (String permission : BuildConfig.OptionalPermission) {
            if (ActivityCompat.checkSelfPermission(this, permission) !=
                    PackageManager.PERMISSION_GRANTED) {
                availableString.add("可选 " + permission);
            }
        }

        if (availableString.size() > 0) {
            GLogger.d("*************** 未获取到以下权限 ***************");
            for (String permission : availableString) {
                GLogger.d(permission);
            }
            GLogger.d("**********************************************");
        }
        return granted;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For code 100 both branches continue to hasGrantNecessaryPermission; the permission check
        // only decides whether the success line is logged.
        switch (requestCode) {
            case 100:
                if (hasNecessaryPMSGranted()) {
                    GLogger.d("已获取所有必要权限");
                    hasGrantNecessaryPermission();
                } else {
                    hasGrantNecessaryPermission();
                }
                break;
            default:
                GLogger.d("权限获取回调:" + requestCode);
                break;
        }
    }

    /**
     * Opens the system settings page for this package and sets jumpToSetting, so onResume asks for
     * permissions again when the user returns.
     */
    private void openAppDetailSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
        jumpToSetting = true;
        GLogger.d("start activity switch to setting.");
    }

    /**
     * Builds the same app-details settings intent with NEW_TASK added, so it can also be started
     * from a non-activity context; the caller starts it.
     */
    public Intent getAppDetailSettingIntent() {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        localIntent.setData(Uri.fromParts("package", getPackageName(), null));
        return localIntent;
    }

    /**
     * Initializes the ad platform and, in its callback, preloads a splash ad. Users who have
     * agreed before see the splash ad and then the game; first-time users get the agreement
     * dialog.
     */
    private void hasGrantNecessaryPermission() {
        CustomPlatform.initAd(getApplication(), () -> {
            AdManager.getInstance().initNextAd(AdType.SplashAd, StartActivity.this);
            // Only the presence of the key is checked, not its stored value.
            if (CustomSharedPreferences.getInstance(getApplication()).containKey("AgreeProtocol")) {
                GLogger.d("TalkingData DeviceId : %s", GlobalGameConfig.getDeviceId());
                switchToGameActivity( true);
            } else {
                showProtocolDialog();
            }
        });

    }

    /**
     * Funnels both entry paths through the same listener. With showAd false, onClose is called
     * directly, which skips the splash ad. The game activity starts only after
     * GameHelper.readyForGame calls back.
     */
    private void switchToGameActivity(boolean showAd) {
        BaseSplashAd.AdListener adListener = () -> {
            GameHelper.getInstance().readyForGame(() -> {
                EngineHelper.switchToGameActivity(StartActivity.this);
            });
        };

        if (showAd) {
            AdManager.getInstance().showSplashAd(StartActivity.this, adListener);
        } else {
            adListener.onClose();
        }
    }


    /**
     * Modal consent dialog: confirming stores the agreement and enters the game without a splash
     * ad, and declining finishes the activity.
     */
    public void showProtocolDialog(){
        ModalDialog dialog = new ModalDialog(this);
        dialog.setTitle("用户协议与隐私政策");
        dialog.setConfirm("同意并继续", Color.parseColor("#2A87E6"), v -> {
            // Saving the key here makes later launches take the splash-ad path in
            // hasGrantNecessaryPermission.
            CustomSharedPreferences.getInstance(getApplication()).saveParam("AgreeProtocol", 1);
            switchToGameActivity(false);
            dialog.dismiss();
        });
        dialog.setCancel("不同意", Color.parseColor("#FC2020"), v -> {
            dialog.dismiss();
            finish();
        });
        String message = "\n感谢您选择"+ Utils.getAppName(this) +"!\n\t\t我们非常重视您的个人信息和隐私保护为了更好地保护您的个人权益，在您使用我们的产品前，请务必审慎阅读《用户协议》、《隐私政策》内的所有条款，如您对以上协议有任何疑问，可与我们客户服务部门联系，我们会给予您必要的帮助。\n";
        String append = "\t\t如您同意以上协议，请点击\"同意并继续\"开始进行游戏\n";
        String content = message + append;
        SpannableString spannableString = new SpannableString(content);

        // Both bracketed titles occur in the content built above, so indexOf finds them. The span
        // length of 6 covers the two brackets plus the four characters between them.
        int start = content.indexOf("《用户协议》");
        CustomClickableSpan userAgreement = new CustomClickableSpan() {
            @Override
            public void onClick(View widget) {
                GLogger.d("点击用户协议");
                Bundle bundle = new Bundle();
                // WebViewActivity reads the page address from the "URL" extra in this bundle.
                bundle.putString("URL", "https://agreements.example:6081/yhxy.html");
                Intent intent = new Intent(StartActivity.this, WebViewActivity.class);
                intent.putExtras(bundle);
                StartActivity.this.startActivity(intent, bundle);
            }
        };
        // The clickable span and the white background span cover the same range, so the tappable
        // area is the highlighted title.
        spannableString.setSpan(userAgreement, start, start + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new BackgroundColorSpan(Color.WHITE), start, start + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // start is reused for the second title, which comes later in the same text.
        start = content.indexOf("《隐私政策》");
        CustomClickableSpan privacyPolicy = new CustomClickableSpan() {
            @Override
            public void onClick(View widget) {
                GLogger.d("点击隐私政策");
                Bundle bundle = new Bundle();
                bundle.putString("URL", "https://agreements.example:6081/yszc.html");
                Intent intent = new Intent(StartActivity.this, WebViewActivity.class);
                intent.putExtras(bundle);
                StartActivity.this.startActivity(intent, bundle);
            }
        };
        spannableString.setSpan(privacyPolicy, start, start + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new BackgroundColorSpan(Color.WHITE), start, start + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dialog.setContent(spannableString);
        dialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GLogger.d(" start activity on pause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Navigation is hidden again on every resume, since it can reappear after another screen
        // or a system dialog.
        Utils.hideNavigation(this);
        // The flag is cleared before the check, so a later resume does not re-request permissions
        // unless settings were opened again.
        if (jumpToSetting) {
            jumpToSetting = false;
            requestPermissions();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A permission request still waiting for its second must not run on a destroyed instance.
        mHandler.removeCallbacksAndMessages(null);
    }
}
