package com.bridetra.platform.single.config;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Runs the game init of the PauseDialogManager on the main thread, each time InitManager asks. */
class PauseDialogHandler extends Handler {

    private final PauseDialogManager owner;

    PauseDialogHandler(PauseDialogManager owner) {
        super(Looper.getMainLooper());
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == InitManager.MSG_GAME_INIT) {
            owner.gameInit();
        }
    }
}
