package com.bridetra.platform.single.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/** What the requests tell the server about the app and the phone. */
public class PhoneInfoUtil {

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    /** "width*height" in pixels. */
    public static String getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getImei(Context context) {
        try {
            String imei = telephony(context).getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getImsi(Context context) {
        try {
            String imsi = telephony(context).getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getPhoneNumber(Context context) {
        try {
            return telephony(context).getLine1Number();
        } catch (SecurityException e) {
            return "";
        }
    }

    /** The SIM's operator: "cm" (China Mobile), "cu" (China Unicom), "ct" (China Telecom), or "". */
    public static String getOperator(Context context) {
        String mccMnc = telephony(context).getSimOperator();
        if (mccMnc == null) {
            return "";
        }
        if (mccMnc.equals("46000") || mccMnc.equals("46002") || mccMnc.equals("46007")) {
            return "cm";
        }
        if (mccMnc.equals("46001") || mccMnc.equals("46006")) {
            return "cu";
        }
        if (mccMnc.equals("46003") || mccMnc.equals("46005") || mccMnc.equals("46011")) {
            return "ct";
        }
        return "";
    }

    /** The SIM's operator, for the pay screens. */
    public enum Operator {
        ChinaMobile, ChinaUnicom, ChinaTelcom, Unknown
    }

    public static Operator getOperatorType(Context context) {
        String operator = getOperator(context);
        return operator.equals("cm") ? Operator.ChinaMobile : operator.equals("cu") ? Operator.ChinaUnicom
                : operator.equals("ct") ? Operator.ChinaTelcom : Operator.Unknown;
    }

    public static boolean isSimReady(Context context) {
        return telephony(context).getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /** "latitude,longitude" of the last known network location, or null. */
    public static String getLocation(Context context) {
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            return location == null ? null : location.getLatitude() + "," + location.getLongitude();
        } catch (Exception e) {
            return null;
        }
    }
}
