/*
 * Decides whether the privacy consent dialog must be shown, remembers the user's consent in
 * SharedPreferences and passes dialog events on to callers. init stores defaults for layouts, URLs
 * and detail text, then either reports an earlier consent at once or parks the callback in
 * pendingCallback. showIfNeeded reports an earlier consent or shows the dialog, waiting up to
 * three seconds for remote config first. The dialog's wrapper callback forwards each event to both
 * pendingCallback and the per-call callback, and saveAgreement persists consent. The URL and text
 * getters prefer config values and fall back to the init defaults.
 */
package com.to.tosdk.statement;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import app.sdk.common.config.SdkConfig2;

import com.device.base.common.LogUtils;
import com.to.base.network2.AppConfig;
import com.to.tosdk.ToSdkConfig;

/**
 * App隐私协议的统一入口
 */
public class AppStatementHelper {

    private static final String TAG = "ToAppStatementHelper";

    /**
     * Only one wait timer lives at a time; cancelTimer stops it and clears the field.
     */
    private static CountDownTimer countdownTimer;
    private static boolean agreed = false;
    public static boolean appStatementEnabled = false;

    public static int statementLayoutRes;
    public static int retainLayoutRes;
    public static AppStatementCallback pendingCallback;
    public static String defaultUserAgreementUrl;
    public static String defaultPrivacyPolicyUrl;
    public static String defaultDetailText;

    /**
     * Guards against showing the dialog twice within one showIfNeeded call, since several ticks
     * and onFinish can each reach showDialog.
     */
    private static boolean dialogShowing;

    /**
     * Uses the config URL when config is loaded and the value is non-empty; otherwise the init
     * default, which stays null until init runs.
     */
    public static String getUserAgreementUrl() {
        String result = null;
        AppConfig config = SdkConfig2.config;
        if (config != null) {
            result = config.getServiceAgreementUrl();
        }

        if (TextUtils.isEmpty(result)) {
            result = defaultUserAgreementUrl;
        }
        return result;
    }

    /**
     * Config intro text if non-empty, else the init default; the dialog adds its own built-in
     * fallback on top.
     */
    public static String getDetailText() {
        String result = null;
        AppConfig config = SdkConfig2.config;
        if (config != null) {
            result = config.getAgreementIntro();
        }

        if (TextUtils.isEmpty(result)) {
            result = AppStatementHelper.defaultDetailText;
        }
        return result;
    }

    public static boolean isAgreed() {
        return agreed;
    }

    public static String getPrivacyPolicyUrl() {
        String result = null;
        AppConfig config = SdkConfig2.config;
        if (config != null) {
            result = config.getPrivacyAgreementUrl();
        }

        if (TextUtils.isEmpty(result)) {
            result = defaultPrivacyPolicyUrl;
        }
        return result;
    }

    public static void init(final Context context, ToSdkConfig statementConfig, final AppStatementCallback callback) {
        defaultDetailText = statementConfig.detailText;
        defaultUserAgreementUrl = statementConfig.userAgreementUrl;
        defaultPrivacyPolicyUrl = statementConfig.privacyPolicyUrl;
        statementLayoutRes = statementConfig.statementLayoutRes;
        retainLayoutRes = statementConfig.retainLayoutRes;

        final SharedPreferences sharedPreferences = context.getSharedPreferences(
            "sp_name_tosdk", Context.MODE_PRIVATE);

        final boolean agreed = sharedPreferences.getBoolean("sp_key_is_app_statement_agreed", false);
        if (null != callback) {
            if (agreed) {
                LogUtils.log(TAG, "已同意过直接回调");
                AppStatementHelper.agreed = true;
                callback.onAgree(false);
            } else {
                // With no earlier consent the callback waits here until saveAgreement reports
                // consent, and meanwhile receives the forwarded dialog events.
                pendingCallback = callback;
            }
        }
    }

    private static void saveAgreement(boolean isShowingDialog, final SharedPreferences sharedPreferences,
        final AppStatementCallback appStatementCallback) {
        // apply writes the flag asynchronously, but later reads through the same SharedPreferences
        // already see true.
        sharedPreferences.edit().putBoolean("sp_key_is_app_statement_agreed", true).apply();
        AppStatementHelper.agreed = true;
        // pendingCallback hears of consent once and is then cleared, while the per-call callback
        // is told on every save.
        if (pendingCallback != null) {
            pendingCallback.onAgree(isShowingDialog);
            pendingCallback = null;
        }

        if (appStatementCallback != null) {
            appStatementCallback.onAgree(isShowingDialog);
        }
    }

    private static void showDialog(final SharedPreferences sharedPreferences, final FragmentManager fragmentManager,
        final AppStatementCallback callback) {
        LogUtils.log(TAG, "showAppStatementDialog");
        if (dialogShowing) {
            return;
        }
        dialogShowing = true;
        cancelTimer();
        LogUtils.log(TAG, "展示弹窗");
        // The wrapper ignores the dialog's isShowingDialog and always saves with true, since
        // consent on this path always comes through a dialog button.
        AppStatementDialog.setCallback(new AppStatementCallback() {
            @Override
            public void onCancel() {
                if (pendingCallback != null) {
                    pendingCallback.onCancel();
                }

                if (callback != null) {
                    callback.onCancel();
                }
            }

            @Override
            public void onAgree(boolean isShowingDialog) {
                saveAgreement(true, sharedPreferences, callback);
            }

            @Override
            public void onShow() {
                if (pendingCallback != null) {
                    pendingCallback.onShow();
                }

                if (callback != null) {
                    callback.onShow();
                }
            }

            @Override
            public void onDisagree() {
                if (pendingCallback != null) {
                    pendingCallback.onDisagree();
                }

                if (callback != null) {
                    callback.onDisagree();
                }
            }

            @Override
            public void onClose() {
                if (pendingCallback != null) {
                    pendingCallback.onClose();
                }

                if (callback != null) {
                    callback.onClose();
                }
            }
        });
        AppStatementDialog.showStatementDialog(fragmentManager);
    }

    public static void showIfNeeded(Context context, final FragmentManager fragmentManager,
        final AppStatementCallback callback) {
        dialogShowing = false; // 每次调用都允许重新弹窗
        final SharedPreferences sharedPreferences = context.getSharedPreferences(
            "sp_name_tosdk", Context.MODE_PRIVATE);
        final boolean agreed = sharedPreferences.getBoolean("sp_key_is_app_statement_agreed", false);

        // When consent is already stored, the per-call callback gets onAgree(false) and no dialog
        // or timer starts; pendingCallback is not told here.
        if (agreed) {
            //已同意了，不需要弹窗
            if (callback != null) {
                callback.onAgree(false);
            }
            return;
        }

        // 配置尚未初始化时，最多等待3秒后直接弹出弹窗
        if (SdkConfig2.initialized) {
            showDialog(sharedPreferences, fragmentManager, callback);
        } else {
            // Polls every 50 ms for up to 3000 ms. The first tick that finds config initialized
            // shows the dialog. Otherwise onFinish shows it using the defaults. A timer of an
            // earlier call is cancelled first.
            cancelTimer();
            // For example, if config becomes ready at 120 ms, the tick near 150 ms calls
            // showDialog, which cancels this timer so onFinish never runs.
            countdownTimer = new CountDownTimer(3_000L, 50L) {
                @Override
                public void onTick(long millisRemaining) {
                    if (SdkConfig2.initialized) {
                        showDialog(sharedPreferences, fragmentManager, callback);
                    }
                }

                @Override
                public void onFinish() {
                    // Shows the dialog even if config never loaded, in which case the getters
                    // return the init defaults.
                    showDialog(sharedPreferences, fragmentManager, callback);
                }
            };
            countdownTimer.start();
        }
    }

    private static void cancelTimer() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }
}
