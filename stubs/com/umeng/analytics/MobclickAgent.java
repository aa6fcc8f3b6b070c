// Stand-in for the Umeng analytics SDK (an outside service): logs each call it gets.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Each call here only logs, while Umeng's SDK records sessions and page visits with these calls.
 */
public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public enum EScenarioType { E_UM_NORMAL }

    public static void setScenarioType(Context context, EScenarioType type) {
        Log.i(TAG, "setScenarioType " + type);
    }

    public static void setCatchUncaughtExceptions(boolean enabled) {
        Log.i(TAG, "setCatchUncaughtExceptions " + enabled);
    }

    public static void setSessionContinueMillis(long millis) {
        Log.i(TAG, "setSessionContinueMillis " + millis);
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause " + context.getClass().getSimpleName());
    }

    public static void onPageStart(String page) {
        Log.i(TAG, "onPageStart " + page);
    }

    public static void onPageEnd(String page) {
        Log.i(TAG, "onPageEnd " + page);
    }
}
