// Stand-in for the channel SDK's bridge to the game's script (the engine is not rebuilt here): logs
// each message it would hand the script.
package com.xstargame.sdk;

import android.util.Log;

public class U3dPlugin {
    public static void SendMessage(String msg) {
        Log.i("U3dPlugin", "SendMessage " + msg);
    }
}
