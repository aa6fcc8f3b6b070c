// Stand-in for the ad SDK's network receiver (an ad service, not rebuilt here): on a connectivity
// broadcast it tells its listener -1 (no network), 0 (mobile) or 1 (wifi).
package com.dgqW2y7d.gu4ZJ1ES.ce1J6sxF;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class BmWAzYZiZ extends BroadcastReceiver {
    public interface NetEvent {
        void onNetChange(int netWorkState);
    }

    private final NetEvent netEvent;

    public BmWAzYZiZ(NetEvent netEvent) {
        this.netEvent = netEvent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) || netEvent == null) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        int state = -1;
        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                state = 1;
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                state = 0;
            }
        }
        netEvent.onNetChange(state);
    }
}
