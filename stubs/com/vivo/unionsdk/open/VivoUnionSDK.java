// Stand-in for the vivo union SDK (a sign-in service, not rebuilt here): a plain sign-in dialog in
// place of vivo's account screen, a plain exit dialog, and the answers of a phone without vivo's
// service for the real-name calls.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

import java.util.UUID;

public class VivoUnionSDK {
    /** Real-name status: the phone has no vivo service. */
    private static final int REAL_NAME_NO_VIVO_SERVICE = 5;

    private static VivoAccountCallback accountCallback;

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    /** Shows the sign-in dialog; its answer goes to the callback registered by then. */
    public static void login(Activity activity) {
        EditText account = new EditText(activity);
        account.setHint("vivo账号");
        new AlertDialog.Builder(activity)
                .setTitle("vivo账号登录")
                .setView(account)
                .setCancelable(false)
                .setPositiveButton("登录", (dialog, which) -> {
                    String name = account.getText().toString().trim();
                    if (accountCallback != null) {
                        accountCallback.onVivoAccountLogin(name, name, UUID.randomUUID().toString());
                    }
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    if (accountCallback != null) {
                        accountCallback.onVivoAccountLoginCancel();
                    }
                })
                .show();
    }

    public static void fillRealNameInfo(Activity activity, FillRealNameCallback callback) {
        callback.onRealNameStatus(REAL_NAME_NO_VIVO_SERVICE);
    }

    public static void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        callback.onGetRealNameInfoFailed();
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("确定要退出游戏吗?")
                .setPositiveButton("退出", (dialog, which) -> callback.onExitConfirm())
                .setNegativeButton("继续游戏", (dialog, which) -> callback.onExitCancel())
                .show();
    }
}
