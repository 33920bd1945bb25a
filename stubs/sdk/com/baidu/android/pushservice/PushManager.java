/*
 * Stand-in for the push SDK that the DK SDK starts (PushManager.startWork / enableLbs). The push
 * service itself is not part of this project: the calls are logged and nothing is pushed.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.util.Log;

public class PushManager {

    public static void startWork(Context context, int loginType, String apiKey) {
        Log.i("PushManager", "startWork " + context.getPackageName() + " type " + loginType + " key " + apiKey);
    }

    public static void enableLbs(Context context) {
        Log.i("PushManager", "enableLbs " + context.getPackageName());
    }
}
