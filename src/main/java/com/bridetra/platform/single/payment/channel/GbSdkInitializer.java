package com.bridetra.platform.single.payment.channel;

import android.app.Activity;

import com.bridetra.platform.single.setting.DKSingleSDKSettings;

import cn.cmgame.billing.api.GameInterface;

/** Initialises the carrier game-billing SDK and records that it is ready. */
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
        GameInterface.initializeApp(activity, game[0], game[1], game[2], null, null);
        DKSingleSDKSettings.GAMEBASE_SDK_INIT_IS_OK = true;
    }
}
