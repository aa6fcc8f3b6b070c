// Stand-in for the ad SDK's entry (an ad service, not rebuilt here): watches the network while the
// activity is resumed, answers every ad position as on, and logs the rest.
package com.dgqW2y7d.gu4ZJ1ES.ce1J6sxF;

import android.app.Activity;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.Log;

public class IrM9en6zL {
    private static final String TAG = "IrM9en6zL";
    private static BmWAzYZiZ.NetEvent netEvent;
    private static BmWAzYZiZ receiver;

    public static void setNetEvent(BmWAzYZiZ.NetEvent event) {
        netEvent = event;
    }

    public static void onResume(Activity activity) {
        receiver = new BmWAzYZiZ(netEvent);
        activity.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static void onPause(Activity activity) {
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public static boolean isAdSp(String position) {
        return true;
    }

    public static void onStart() {
        Log.i(TAG, "onStart");
    }

    public static void onStop() {
        Log.i(TAG, "onStop");
    }

    public static void SDKExit(Activity activity) {
        Log.i(TAG, "SDKExit");
    }
}
