package com.bridetra.platform.single.config;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Shows the scheduled game of the InitScheduler on the main thread when its timer fires. */
class InitSchedulerHandler extends Handler {

    private final InitScheduler owner;

    InitSchedulerHandler(InitScheduler owner) {
        super(Looper.getMainLooper());
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == InitScheduler.MSG_CHECK) {
            owner.showFromItem(owner.activity, owner.item, owner.initType);
        }
    }
}
