// Stand-in for the ad model (an ad service, not rebuilt here): keeps the activity, has no ad screen
// up, and logs each splash ad asked for.
package ndhcr.work.com.admodel;

import android.app.Activity;
import android.util.Log;

public class AdModel {
    /** The ad screen that is up, offered the activity's pause, resume and back; null while none is. */
    public static ActivityBridge mActivityBridge;
    public static Activity mActivity;

    public interface ActivityBridge {
        void onPause();

        void onResume();

        /** True when the ad screen took the back press. */
        boolean onBackPressed();
    }

    public AdModel(Activity activity) {
        mActivity = activity;
    }

    public static void doKaipingAD(String id, Activity activity) {
        Log.i("AdModel", "splash ad " + id);
    }
}
