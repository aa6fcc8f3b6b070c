/*
 * Robolectric tests that start AppActivity the way a phone does and check what it shows, logs and
 * toasts, with stubs in place of the ad, vivo, analytics and engine code. launch builds the
 * activity from the package's launcher intent, and launchAccepted first stores the consent flag so
 * the privacy prompt is skipped. logged counts exact messages the stubs wrote to ShadowLog.
 * latestToast and click run the main looper's queued work before a test asserts, so posted
 * callbacks have finished. Tests that change static flags such as ChannelTool.isOverseas put them
 * back themselves.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.xstargame.sdk.ChannelTool;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    /** The app as a phone starts it: the launcher intent, then the whole start. */
    static ActivityController<AppActivity> launch() {
        Context context = RuntimeEnvironment.getApplication();
        // The package manager gives null when no activity in the manifest is a launcher, hence the
        // assert.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("no launcher activity", intent);
        // setup runs create, start, postCreate, resume and makes the activity visible.
        return Robolectric.buildActivity(AppActivity.class, intent).setup();
    }

    /** A start after the privacy prompt was accepted. */
    static ActivityController<AppActivity> launchAccepted() {
        // commit writes at once, so the stored consent is already there when launch starts the
        // activity, which then skips the prompt.
        RuntimeEnvironment.getApplication().getSharedPreferences("Notification_Permission", Context.MODE_PRIVATE)
                .edit().putBoolean("mIshavePermission", true).commit();
        return launch();
    }

    static long logged(String tag, String msg) {
        // Only whole-message matches count, so a message that merely contains msg is not counted.
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.equals(msg)).count();
    }

    static String latestToast() {
        // Idling first runs any queued main-thread work, so a toast posted from a callback or
        // receiver is seen; with no toast at all the result is null.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    static void click(AlertDialog dialog, int which) {
        // The button's listener and the dismissal are queued on the main looper, so idling is what
        // makes them take effect.
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startShowsTheGameView() {
        AppActivity activity = launch().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The engine activity sets its GL view as the content view, so it is the first child of
        // the content frame.
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        assertSame(activity, AppActivity.getActivity());
    }

    @Test
    public void permissionAnswerStartsTheAdSdkOrOpensSettings() {
        AppActivity activity = launchAccepted().get();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(5, asked.length);

        // Every entry of new int[n] is 0, which is PERMISSION_GRANTED, yet the activity still
        // toasts and opens the settings screen, so its choice follows the app's real permission
        // state rather than this array.
        activity.onRequestPermissionsResult(100, asked, new int[asked.length]);
        assertTrue(latestToast().startsWith("应用缺少SDK运行必须的电话、使用存储空间两个权限"));
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings screen opened is the details page of this app's own package.
        assertEquals("package:com.zhengrenhaoshou.vivo", settings.getDataString());
        assertEquals(0, logged("xybinitsdk", "初始化广告sdk"));

        // Only phone state and storage are granted, the two the toast names; with them the ad SDK
        // start is logged once.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(100, asked, new int[asked.length]);
        assertEquals(1, logged("xybinitsdk", "初始化广告sdk"));
    }

    @Test
    public void vivoLoginOnceStoresTheOpenid() {
        AppActivity activity = launchAccepted().get();
        // Outside a vivo phone the activity toasts, then the stub shows its sign-in dialog.
        activity.login();
        assertEquals("非vivo手机不支持", latestToast());
        AlertDialog signIn = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(signIn).getView()).setText("player1");
        click(signIn, DialogInterface.BUTTON_POSITIVE);
        assertEquals("player1", activity.vivoOpenid);

        activity.login();
        // The latest dialog is still the first one, so with an openid stored a second login opens
        // no new sign-in.
        assertSame(signIn, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void exitDialogsCancelKeepsTheGameRunning() {
        AppActivity activity = launchAccepted().get();
        // A back key press goes to the stub's vivo exit dialog, whose negative button is the
        // cancel.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog vivoExit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(vivoExit.isShowing());
        click(vivoExit, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());

        for (String message : new String[] {"退出游戏?", "Confirmed exit?"}) {
            // The message starting with "C" is the English one, so this turns on isOverseas only
            // for that turn; finally puts it back even if exit throws.
            ChannelTool.isOverseas = message.startsWith("C");
            try {
                activity.exit(true);
            } finally {
                ChannelTool.isOverseas = false;
            }
            AlertDialog own = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(message, shadowOf(own).getMessage().toString());
            click(own, DialogInterface.BUTTON_NEGATIVE);
            assertFalse(own.isShowing());
            assertFalse(activity.isFinishing());
        }
    }

    @Test
    public void lostNetworkShowsAToast() {
        AppActivity activity = launchAccepted().get();
        ConnectivityManager manager = activity.getSystemService(ConnectivityManager.class);
        // A connected wifi network, which the stub receiver reports as 1.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // null means no toast at all was shown for a working network.
        assertNull(latestToast());

        // With no active network the stub receiver reports -1, which gives the toast.
        shadowOf(manager).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals("没有连接网络", latestToast());
    }

    @Test
    public void backFromTheBackgroundAsksForTheSplashAd() {
        ActivityController<AppActivity> controller = launchAccepted();
        // Going to the background and back while the process is not reported as cached logs no
        // splash ad, even after a second.
        controller.pause().stop().restart().start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, logged("AdModel", "splash ad 132"));

        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                controller.get().getApplicationInfo().processName, Process.myPid(), null);
        // Marking this app's process, matched by its process name and pid, as cached is what makes
        // the return count as one from the background.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(controller.get().getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(process));
        controller.stop().restart().start();
        // The ad is asked for after a 500 ms delay: nothing at 499 ms, exactly once at 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertEquals(0, logged("AdModel", "splash ad 132"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(1, logged("AdModel", "splash ad 132"));
    }

    @Test
    public void splashAdReturnIsSentOnce() {
        ActivityController<AppActivity> controller = launchAccepted();
        // With the flag set, the first resume sends its message and clears the flag, so the second
        // resume sends nothing.
        AppActivity.isDoKP = true;
        controller.pause().resume();
        controller.pause().resume();
        assertEquals(1, logged("U3dPlugin", "SendMessage 103"));
        assertFalse(AppActivity.isDoKP);
    }

    @Test
    public void scriptGetsTheChannelNames() {
        assertEquals(ChannelTool.appName, AppActivity.appName());
        assertEquals(ChannelTool.companyName, AppActivity.companyName());
    }

    @Test
    public void getStringEndsEachLineWithNewline() {
        byte[] crlf = "用户\r\n协议".getBytes(StandardCharsets.UTF_8);
        // The \r of a CRLF pair is dropped and every line, the last one too, ends with \n; an
        // empty stream gives an empty string.
        assertEquals("用户\n协议\n", AppActivity.getString(new ByteArrayInputStream(crlf)));
        assertEquals("", AppActivity.getString(new ByteArrayInputStream(new byte[0])));
    }
}
