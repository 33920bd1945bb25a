package com.bridetra.platform.single.payment.channel;

import android.app.Activity;
import android.util.Log;

import com.bridetra.platform.single.setting.DKSingleSDKSettings;

/**
 * Initialises the carrier game-billing SDK (cn.cmgame.billing.api.GameInterface, looked up by name
 * as it may not be packaged) and records that it is ready.
 */
public class GbSdkInitializer {

    private final Activity activity;

    private GbSdkInitializer(Activity activity) {
        this.activity = activity;
    }

    public static GbSdkInitializer getInstance(Activity activity) {
        return new GbSdkInitializer(activity);
    }

    /** game holds {game name, cp name, cp service number}. */
    public void init(String[] game) {
        try {
            Class<?> api = Class.forName("cn.cmgame.billing.api.GameInterface");
            Class<?> listener = Class.forName("cn.cmgame.billing.api.GameInterface$ILoginCallback");
            api.getMethod("initializeApp", Activity.class, String.class, String.class, String.class, String.class, listener)
                    .invoke(null, activity, game[0], game[1], game[2], null, null);
            DKSingleSDKSettings.GAMEBASE_SDK_INIT_IS_OK = true;
        } catch (Exception e) {
            Log.e("GbSdkInitializer", "game billing SDK not initialised: " + e);
        }
    }
}
