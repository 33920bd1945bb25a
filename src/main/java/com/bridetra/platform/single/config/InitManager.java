package com.bridetra.platform.single.config;

import android.app.Activity;
import android.os.Handler;

import com.bridetra.platform.single.callback.IDKSDKCallBack;

/**
 * Drives the game init: asks the PauseDialogManager to try it a second later, again each time it
 * still has no recommend data, until stop().
 */
public class InitManager {

    static final int MSG_GAME_INIT = 1;
    private static final long RETRY_MILLIS = 1000;
    private static InitManager instance;
    private Handler handler;

    public static synchronized InitManager getInstance() {
        if (instance == null) {
            instance = new InitManager();
        }
        return instance;
    }

    public void init(Activity activity, IDKSDKCallBack callback, boolean showWindows) {
        handler = PauseDialogManager.getInstance(activity, callback, showWindows).getHandler();
        handler.removeMessages(MSG_GAME_INIT);
        handler.sendEmptyMessageDelayed(MSG_GAME_INIT, RETRY_MILLIS);
    }

    public void stop() {
        if (handler != null) {
            handler.removeMessages(MSG_GAME_INIT);
        }
    }
}
