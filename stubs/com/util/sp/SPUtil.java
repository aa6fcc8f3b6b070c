// Stand-in for the channel SDK's preferences helper (outside code that can't be had): keeps its
// settings.
package com.util.sp;

import android.content.Context;

public class SPUtil {
    public static boolean flag;
    public static Context context;

    public static void init(boolean flag, Context context) {
        SPUtil.flag = flag;
        SPUtil.context = context.getApplicationContext();
    }
}
