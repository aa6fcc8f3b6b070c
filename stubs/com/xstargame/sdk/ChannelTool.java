// Stand-in for the channel SDK's settings (outside code that can't be had): this channel's values.
package com.xstargame.sdk;

public class ChannelTool {
    public static String appName = "Cocos Game";
    public static String companyName = "Cocos Game Studio";
    public static String AppId = "10001";
    /** Show the privacy prompt. */
    public static boolean showYS = true;
    /** Ask for permissions before the ad SDK starts. */
    public static boolean orInit = true;
    /** Splash ad on coming back from the background. */
    public static boolean kpSwitch = true;
    public static boolean isSuccessKP = true;
    public static boolean isOverseas = false;
}
