// Stand-in for the channel SDK's log helper (outside code that can't be had).
package com.util.sp;

import android.util.Log;

public class MLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
