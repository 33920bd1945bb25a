package com.qualatec.game.ad.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qualatec.game.ad.AdConfig;
import com.qualatec.game.ad.tools.LogUtils;

public class AlarmReceiver extends BroadcastReceiver{
	 private final static String TAG="AlarmReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
    	LogUtils.i(TAG,"AlarmReceiver");
    	boolean isAlarmReceived=AdConfig.ACTION_ALARM_BROADCAST.equals(intent.getAction());
    }
    
}
