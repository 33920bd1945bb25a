package com.bridetra.platform.single.setting;

/** Process-wide settings of the SDK, filled in during init. */
public class DKSingleSDKSettings {

    public static String SDK_APPID;
    public static String SDK_APPKEY;
    public static String SDK_APPSECRET;
    public static String SDK_CHANNELID;
    public static String PHONE_UA;
    /** The SIM's operator: "cm", "cu", "ct" or "" (PhoneInfoUtil.getOperator). */
    public static String PHONE_MNC = "";
    /** 0 landscape, 1 portrait. */
    public static int SCREEN_ORIENT = 1;
    public static boolean CROSSRECOMMEND_INIT_FINSIH = false;
    public static boolean MOBILE_MM_INIT_IS_OK = false;
    public static boolean GAMEBASE_SDK_INIT_IS_OK = false;
}
