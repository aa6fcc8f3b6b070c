/*
 * Hosts the Cocos2d-x game view and forwards Android lifecycle, back-key, permission and
 * activity-result events to SDKWrapper, MobclickAgent, IrM9en6zL and AdModel. Startup runs
 * onCreate, then ejectDialog, which either shows a consent dialog or goes straight to getPerms and
 * init2. getPerms reaches initsdk either directly or after a runtime permission request, whose
 * answer arrives in onRequestPermissionsResult. The static app field holds the most recently
 * created instance and is read by getActivity, login and init2. onStop records whether the process
 * left the foreground, and the next onStart may then schedule AdModel.doKaipingAD; exits pass
 * through exit, exitSdk and doFinish, which ends the process.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dgqW2y7d.gu4ZJ1ES.ce1J6sxF.BmWAzYZiZ;
import com.dgqW2y7d.gu4ZJ1ES.ce1J6sxF.IrM9en6zL;
import com.umeng.analytics.MobclickAgent;
import com.util.sp.MLog;
import com.util.sp.SPUtil;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.xstargame.sdk.ChannelTool;
import com.xstargame.sdk.U3dPlugin;
import com.zhengrenhaoshou.vivo.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import ndhcr.work.com.admodel.AdModel;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class AppActivity extends Cocos2dxActivity implements BmWAzYZiZ.NetEvent {


    /**
     * Request code handed to requestPermissions in getPerm; onRequestPermissionsResult does not
     * compare it, so any request result is handled the same way.
     */
    private static final int permCode = 100;// 区分 权限请求code
    /**
     * Set only on the consent-dialog path of ejectDialog, and reused by the two document buttons
     * to pick landscape or portrait layouts.
     */
    Configuration mConfiguration;    //获取设置的配置信息
    /**
     * Orientation captured once when the consent dialog is built; the document dialogs reuse it
     * rather than rereading the configuration.
     */
    int ori;
    /**
     * These three values are matched in onNetChange against the state reported through the
     * NetEvent callback.
     */
    public static final int NETWORK_NONE = -1;//没有网络
    public static final int NETWORK_MOBILE = 0;//移动网络/wap
    public static final int NETWORK_WIFI = 1;//无线网络
    /**
     * Collects every permission found ungranted in getPerm; its size decides between calling
     * initsdk and issuing a request.
     */
    private List<String> mPermList = new ArrayList<>();
    /**
     * When this is true at the next onResume, it is reset to false before
     * U3dPlugin.SendMessage("103") is sent, so one set produces one message.
     */
    public static boolean isDoKP = false;
    /**
     * Stays 0 until onCreate stores Build.VERSION.SDK_INT; getPerms and onRequestPermissionsResult
     * compare it with API 23 (M).
     */
    int currentapiVersion = 0;
    Dialog dialog = null;
    /**
     * Mirrors the consent checkbox; the confirm button proceeds only while it is true.
     */
    boolean yd = true;
    /**
     * Shared by the user-agreement and privacy-policy buttons; each click replaces it with a new
     * dialog.
     */
    Dialog dialog_yhxy = null;

    /**
     * Starts true so the first onStart after launch skips the return-from-background branch;
     * onStop recomputes it.
     */
    private boolean isCurrentRunningForeground = true;
    /**
     * Preferences file "Notification_Permission"; its boolean "mIshavePermission" records that the
     * consent dialog was accepted.
     */
    private SharedPreferences mTable;
    private SharedPreferences.Editor mEdit;
    private boolean mIshavePermission;

    //获取当前Activity实例
    public static AppActivity app;
    /**
     * Static guard, so login's SDK calls run at most once per process even if several instances
     * call it.
     */
    private static boolean isLoginVivo = false;

    /**
     * Returns null until the first onCreate assigns app.
     */
    public static AppActivity getActivity() {
        return app;
    }
    public static String appName() {
        return ChannelTool.appName;
    }
    public static String companyName() {
        return ChannelTool.companyName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        MobclickAgent.setCatchUncaughtExceptions(true);
        // Session continuation window is 40000 ms, that is 40 seconds.
        MobclickAgent.setSessionContinueMillis(40000);
        // Registers this activity to receive onNetChange callbacks.
        IrM9en6zL.setNetEvent(this);

        SDKWrapper.getInstance().init(this);
        // Published only after SDKWrapper.init, so code reached from inside that init would still
        // read an older value of app.
        app = this;
        Log.i("=============","AppActivity onCreate");

        currentapiVersion = Build.VERSION.SDK_INT;
        // Permissions and init2 run only from ejectDialog, once the privacy prompt is accepted or
        // skipped.
        ejectDialog();

    }

    /**
     * Starts the account login and, for every AppId other than "9600", also registers the account
     * callback and starts both real-name steps; later calls do nothing.
     */
    public void login() {
        if (!isLoginVivo) {
            isLoginVivo = true;
            VivoUnionSDK.login(AppActivity.getActivity());

            // With AppId "9600" only VivoUnionSDK.login runs; no account callback is registered,
            // so vivoOpenid stays empty.
            if (!ChannelTool.AppId.equals("9600")){

                VivoUnionSDK.registerAccountCallback(AppActivity.getActivity(), new VivoAccountCallback() {
                    @Override
                    public void onVivoAccountLogin( String s,  String vivoOpenid, String vivoToken){
                        // 登陆成功
                        AppActivity.this.vivoOpenid = vivoOpenid;
                        // The openid from a successful login is kept in the vivoOpenid field.
                        Log.e("xybinitsdk", "vivoOpenid = "+ AppActivity.this.vivoOpenid);
                    }

                    @Override
                    public void onVivoAccountLoginCancel() {
                        // 登陆取消
                    }

                    @Override
                    public void onVivoAccountLogout( int i) {
                        // 注销或登陆失败
                    }
                });

                VivoUnionSDK.fillRealNameInfo(app, new FillRealNameCallback() {
                    @Override
                    public void onRealNameStatus(int resCode) {
                        // Result codes 1 through 5 each show a toast; any other code shows
                        // nothing.
                        switch (resCode) {
                            case 1:
                                // 返回实名认证通过状态
                                Toast.makeText(app,"实名制成功",Toast.LENGTH_SHORT).show();
                                break;
                            case 2:
                                // 返回实名认证未通过状态
                                Toast.makeText(app,"实名制失败",Toast.LENGTH_SHORT).show();
                                break;
                            case 3:
                                // 返回实名状态未知状态
                                Toast.makeText(app,"实名状态未知",Toast.LENGTH_SHORT).show();
                                break;
                            case 4:
                                // 返回apk版本不支持，请去应用商店更新vivo服务安全插件
                                Toast.makeText(app,"apk版本不支持，请去应用商店更新vivo服务安全插件",Toast.LENGTH_SHORT).show();
                                break;
                            case 5:
                                // 返回非vivo手机不支持
                                 Toast.makeText(app,"非vivo手机不支持",Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }
                });

                // Both callbacks are empty, so the age and real-name result are discarded.
                VivoUnionSDK.getRealNameInfo(this, new VivoRealNameInfoCallback() {
                    @Override
                    public void onGetRealNameInfoSucc( boolean isRealName,  int age) {

                    }

                    @Override
                    public void onGetRealNameInfoFailed() {

                    }
                });
            }
        }
    }


    /**
     * Empty string until onVivoAccountLogin stores the openid.
     */
    public String vivoOpenid = "";

    /**
     * Decides whether consent must be asked; each path ends in getPerms followed by init2,
     * immediately or after the confirm button with the box checked.
     */
    public void ejectDialog() {
        // The dialog appears only when ChannelTool.showYS is true and isOverseas is false; every
        // other combination takes the else branch.
        if (ChannelTool.showYS && !ChannelTool.isOverseas){
            mTable = getSharedPreferences("Notification_Permission", MODE_PRIVATE);
            mEdit = getSharedPreferences("Notification_Permission", MODE_PRIVATE).edit();
            mIshavePermission= mTable.getBoolean("mIshavePermission",false);

            // A stored acceptance from an earlier launch skips the dialog entirely.
            if (mIshavePermission) {
                getPerms();
                init2();
                MLog.e("xybUnityPlayerActivity","隐私开关未打开2");
                return;
            }

            mConfiguration = this.getResources().getConfiguration(); //获取设置的配置信息
            dialog = new Dialog(this, R.style.qc_dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
            ori= mConfiguration.orientation; //获取屏幕方向

            // Landscape uses sns_qc_dialog and portrait uses sns_qc_dialog_shu; any other
            // orientation value sets no layout.
            if (ori == mConfiguration.ORIENTATION_LANDSCAPE) {
                dialog.setContentView(R.layout.sns_qc_dialog);
                //横屏
            } else if (ori == mConfiguration.ORIENTATION_PORTRAIT) {
                dialog.setContentView(R.layout.sns_qc_dialog_shu);
            }

            // With back-key cancelling off, only the confirm button can close this dialog.
            dialog.setCancelable(false); // 不能用“返回键”取消

            dialog.show();

            CheckBox checkBox = dialog.findViewById(R.id.qc_checkBox_yd);
            // Seeds yd from the layout's initial checkbox state, so a box checked by default
            // allows confirming at once.
            yd = checkBox.isChecked();

            Button button_qc_confirm = dialog.findViewById(R.id.qc_confirm);
            Button button_yhxy = dialog.findViewById(R.id.qc_button_yhxy);
            Button button_yszc = dialog.findViewById(R.id.qc_button_yszc);

            button_qc_confirm.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){

                    // Acceptance is written with commit, which returns only after the write,
                    // before the dialog closes and startup continues with getPerms then init2.
                    if (yd){
                        mEdit.putBoolean("mIshavePermission",true);
                        mEdit.commit();
                        dialog.dismiss();
                        getPerms();
                        init2();
                    }else {
                        Toast.makeText(AppActivity.this,"请阅读和同意用户协议和隐私政策",Toast.LENGTH_SHORT).show();
                    }
                }
            });

            button_yhxy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Builds a separate dialog on top of the consent dialog, choosing its layout
                    // by the same ori value.
                    dialog_yhxy = new Dialog(AppActivity.this, R.style.qc_dialog);
                    dialog_yhxy.requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
                    if (ori == mConfiguration.ORIENTATION_LANDSCAPE) {
                        dialog_yhxy.setContentView(R.layout.sns_qc_dialog_yhxy);
                        //横屏
                    } else if (ori == mConfiguration.ORIENTATION_PORTRAIT) {
                        dialog_yhxy.setContentView(R.layout.sns_qc_dialog_yhxy_shu);
                    }
                    dialog_yhxy.setCancelable(false); // 不能用“返回键”取消

                    TextView textView = dialog_yhxy.findViewById(R.id.qc_yhxy_title);
                    textView.setText("用户协议");

                    // The agreement text comes from the raw resource yhxy, read through getString.
                    InputStream inputStream = getResources().openRawResource(R.raw.yhxy);
                    TextView textView2 = dialog_yhxy.findViewById(R.id.qc_yhxy);
                    textView2.setText(getString(inputStream));
                    dialog_yhxy.show();

                    Button button_yhxy_confirm = dialog_yhxy.findViewById(R.id.qc_yhxy_confirm);
                    // Closing this dialog leaves the consent dialog still showing underneath.
                    button_yhxy_confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                dialog_yhxy.dismiss();
                        }
                    });
                }
            });

            // Same steps as the agreement button, but with the title "隐私政策" and the raw resource
            // yszc.
            button_yszc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog_yhxy = new Dialog(AppActivity.this, R.style.qc_dialog);
                    dialog_yhxy.requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题

                    if (ori == mConfiguration.ORIENTATION_LANDSCAPE) {
                        dialog_yhxy.setContentView(R.layout.sns_qc_dialog_yhxy);
                        //横屏
                    } else if (ori == mConfiguration.ORIENTATION_PORTRAIT) {
                        dialog_yhxy.setContentView(R.layout.sns_qc_dialog_yhxy_shu);
                    }

                    dialog_yhxy.setCancelable(false); // 不能用“返回键”取消

                    TextView textView = dialog_yhxy.findViewById(R.id.qc_yhxy_title);
                    textView.setText("隐私政策");

                    InputStream inputStream = getResources().openRawResource(R.raw.yszc);
                    TextView textView2 = dialog_yhxy.findViewById(R.id.qc_yhxy);
                    textView2.setText(getString(inputStream));
                    dialog_yhxy.show();

                    Button button_yhxy_confirm = dialog_yhxy.findViewById(R.id.qc_yhxy_confirm);

                    button_yhxy_confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog_yhxy.dismiss();
                        }
                    });
                }
            });


            // Keeps yd equal to the checkbox on every toggle.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        yd = true;
                    } else {
                        yd = false;
                    }
                }
            });
        }else
        {
            // Reached when the consent switch is off or the build is overseas; startup continues
            // without a prompt.
            MLog.e("xybUnityPlayerActivity","隐私开关未打开");
            getPerms();
            init2();
        }
    }
    /**
     * Reads the stream as UTF-8 line by line and appends "\n" after each line, so "a\r\nb" yields
     * "a\nb\n" and an empty stream yields ""; on an IOException the text read so far is returned.
     */
    public static String getString(InputStream inputStream) {
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuffer sb = new StringBuffer("");
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
            // Closing the reader also closes the wrapped resource stream.
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Creates the ad model and sets up SPUtil. It runs from every ejectDialog path.
     */
    public void init2() {
        // The AdModel instance is not kept here; the class is later reached through its static
        // mActivityBridge and doKaipingAD.
        new AdModel(app);
        SPUtil.init(true, AppActivity.this);
    }

    /**
     * Final step of the permission flow, reached from getPerms, getPerm or
     * onRequestPermissionsResult; it only logs.
     */
    public void initsdk() {
        Log.e("xybinitsdk","初始化广告sdk");
    }

    public void jlsdkInt(){
    }





    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Asks for 5/6/5 bits of red, green and blue, no alpha, a 16-bit depth buffer and an 8-bit
        // stencil buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        // SDKWrapper receives the surface before it is returned to Cocos2dxActivity.
        SDKWrapper.getInstance().setGLSurfaceView(glSurfaceView, this);

        return glSurfaceView;
    }

    @Override
    public void onNetChange(int netWorkState) {
        // Only NETWORK_NONE gives feedback, a short toast; mobile, wifi and unknown states are
        // ignored.
        switch (netWorkState){
            case NETWORK_NONE:
                Toast.makeText(AppActivity.this, "没有连接网络", Toast.LENGTH_SHORT).show();
                break;
            case NETWORK_MOBILE:
                break;
            case NETWORK_WIFI:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mActivityBridge is checked for null because it is set up by AdModel, which exists only
        // after init2 has run.
        if (AdModel.mActivityBridge != null){
            AdModel.mActivityBridge.onResume();
        }
        //友盟sdk
        MobclickAgent.onResume(this);
        // Pairs with onPageEnd("GameActivity") in onPause so each page span opens and closes with
        // the activity.
        MobclickAgent.onPageStart("GameActivity");
        IrM9en6zL.onResume(this);

        SDKWrapper.getInstance().onResume();

        // The flag is cleared before the message is sent, so a nested resume cannot send it twice.
        if (isDoKP){
            isDoKP= false;
            U3dPlugin.SendMessage("103");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (AdModel.mActivityBridge != null){
            AdModel.mActivityBridge.onPause();
        }

        //友盟sdk
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("GameActivity");
        IrM9en6zL.onPause(this);

        SDKWrapper.getInstance().onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        SDKWrapper.getInstance().onDestroy();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        SDKWrapper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        SDKWrapper.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        SDKWrapper.getInstance().onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        IrM9en6zL.onStop();
        SDKWrapper.getInstance().onStop();
        // Checked in onStop, so it is false when the whole app left the foreground but true when
        // another activity of this process took over.
        isCurrentRunningForeground = isRunningForeground();
        if (!isCurrentRunningForeground) {
            Log.e("xybUnityPlayerActivity", ">>>>>>>>>>>>>>>>>>>切到后台 activity process");
        }
    }

    @Override
    public void onBackPressed() {
        // When the bridge returns true it has handled the back press, and neither SDKWrapper nor
        // the default finish runs.
        if (AdModel.mActivityBridge != null){
            if (AdModel.mActivityBridge.onBackPressed()){
                return;
            }
        }

        SDKWrapper.getInstance().onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // SDKWrapper sees the new configuration before the superclass handles it; the two
        // state-bundle methods below follow the same order.
        SDKWrapper.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.getInstance().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SDKWrapper.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        // SDKWrapper is notified before super.onStart, the reverse of onStop's order.
        SDKWrapper.getInstance().onStart();

        super.onStart();


        IrM9en6zL.onStart();
        // Entered only after onStop found the app in the background; the flag is reset so later
        // starts within the foreground do nothing.
        if (!isCurrentRunningForeground){
            isCurrentRunningForeground = true;

            if (ChannelTool.kpSwitch){
                // The 500 ms delay lets the activity finish starting; isSuccessKP and
                // isAdSp("132") are read when the runnable runs, not when it is posted.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ChannelTool.isSuccessKP){
                            if (IrM9en6zL.isAdSp("132")){
                                Log.e("xybUnityPlayerActivity", "走到OPPO 开屏");
                                AdModel.doKaipingAD("132", AppActivity.getActivity());
                            }
                        }
                    }
                }, 500);
            }

            Log.e("xybUnityPlayerActivity","返回151");
            Log.e("xybUnityPlayerActivity", ">>>>>>>>>>>>>>>>>>>切回前台 activity process");
        }
    }

    /**
     * Matches the foreground process entry against this app's process name.
     */
    public boolean isRunningForeground () {
        ActivityManager am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = am.getRunningAppProcesses();
        String processName = this.getApplicationInfo().processName;
        // Returns true at the first process that is both IMPORTANCE_FOREGROUND and named like this
        // app's process; otherwise false after the loop.
        for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfos) {
            if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && appProcessInfo.processName.equals(processName)) {
                Log.e("xybUnityPlayerActivity", "EntryActivity isRunningForeGround");
                return true;
            }
        }
        Log.e("xybUnityPlayerActivity", "EntryActivity isRunningBackGround");
        return false;
    }

    /**
     * 6.0 以后需动态申请敏感权限(电话、存储、日历、定位)
     */
    public void getPerms() {

        // When ChannelTool.orInit is false, no permission is checked and initsdk runs at once.
        if (ChannelTool.orInit){
            Log.e("xybinitsdk","Version = "+ currentapiVersion);
            // API 23 (M) and newer need runtime grants; older versions got the permissions at
            // install, so initsdk runs directly.
            if (currentapiVersion >= Build.VERSION_CODES.M) {
                Log.e("xybinitsdk","手动获取权限");
                //>=6.0的话
                getPerm();
            } else {
                //<6.0的话，直接初始化
                Log.e("xybinitsdk","直接进");
                initsdk();
            }
        }else {
            //不调权限直接初始化
            initsdk();
        }

    }
    /**
     * Checks five permissions and queues each ungranted one in mPermList for a single request.
     */
    private void getPerm() {
        //1.电话状态
        int READ_PHONE_STATE = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE);

        if (READ_PHONE_STATE != PackageManager.PERMISSION_GRANTED) {
            mPermList.add(Manifest.permission.READ_PHONE_STATE);
        }

        //2、写入存储器
        int WRITE_EXTERNAL_STORAGE = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (WRITE_EXTERNAL_STORAGE != PackageManager.PERMISSION_GRANTED) {
            mPermList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        //3.日历
        int WRITE_CALENDAR = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_CALENDAR);
        if (WRITE_CALENDAR != PackageManager.PERMISSION_GRANTED) {
            mPermList.add(Manifest.permission.WRITE_CALENDAR);
        }

        //4.定位  精确
        int ACCESS_FINE_LOCATION = ActivityCompat.checkSelfPermission(this
                , Manifest.permission.ACCESS_FINE_LOCATION);
        if (ACCESS_FINE_LOCATION != PackageManager.PERMISSION_GRANTED) {
            mPermList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        //5.正常定位
        int ACCESS_COARSE_LOCATION = ActivityCompat.checkSelfPermission(this
                , Manifest.permission.ACCESS_COARSE_LOCATION);
        if (ACCESS_COARSE_LOCATION != PackageManager.PERMISSION_GRANTED) {
            mPermList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }



        // With nothing missing, initsdk runs now; otherwise the system dialog appears and the
        // result arrives in onRequestPermissionsResult.
        if (mPermList.size() == 0) {//未授予的权限为0  表示都授予了
            initsdk();
        } else {
            String[] permissions = new String[mPermList.size()];//将List转为数组
            mPermList.toArray(permissions);
            ActivityCompat.requestPermissions(this, permissions, permCode);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back-key event starts the exit flow through exit(false); held-key repeats fall
        // through to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            exit(false);
            // Returning true stops this key event from going on to the superclass handling.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * true shows a local confirm dialog, English when isOverseas and Chinese otherwise; false
     * hands the choice to the SDK exit flow in exitSdk.
     */
    public void exit(boolean hasExitConfirmDialg) {
        if(hasExitConfirmDialg){
            if (ChannelTool.isOverseas){
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Confirmed exit?");
                builder.setTitle("Attention");
                builder.setPositiveButton("                      YES                     ", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        doFinish();
                    }
                });
                // The empty handler works because AlertDialog buttons dismiss the dialog by
                // themselves, so NO only closes it.
                builder.setNegativeButton("                      NO                      ", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {

                    }
                });
                builder.create().show();
            }else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("退出游戏?");
                builder.setTitle("提示");
                builder.setPositiveButton("                      确定                     ", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        doFinish();
                    }
                });
                builder.setNegativeButton("                      取消                      ", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {

                    }
                });
                builder.create().show();
            }
        }
        else{
            exitSdk();
        }
    }

    public void exitSdk(){
        // Only onExitConfirm ends the game; cancelling leaves it running.
        VivoUnionSDK.exit(this, new VivoExitCallback() {
            @Override
            public void onExitCancel() {
                //取消退出
            }

            @Override
            public void onExitConfirm() {
                //确定退出
                doFinish();
            }
        });
    }

    /**
     * Stops and exits IrM9en6zL before finish(); System.exit(0) then ends the whole process
     * straight away.
     */
    public void doFinish(){
        IrM9en6zL.onStop();
        IrM9en6zL.SDKExit(this);
        finish();
        System.exit(0);
    }

    //权限获取回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Below API 23 nothing was requested at runtime, so the result is ignored.
        if (currentapiVersion < Build.VERSION_CODES.M) {
            return;
        }

        // Only phone state and storage decide; calendar and location denials do not block.
        // Example: storage granted but phone denied makes perm false, so the toast and the
        // settings page follow.
        boolean perm = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;//判断是否授权
        perm = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && perm;

        if (perm) {
            initsdk();
        } else {//用户点击拒绝后提示、去打开应用授权页面进行授权操作
            // The toast is posted to the UI thread while the settings page is opened right after.
            AppActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(AppActivity.this, "应用缺少SDK运行必须的电话、使用存储空间两个权限！请点击\"应用权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
                }
            });
            // Opens this package's app-details settings page so the user can grant the permissions
            // by hand; initsdk is not called on this path.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        }

    }

}
