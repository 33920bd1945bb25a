package com.bridetra.platform.single.payment.channel;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;

import com.bridetra.platform.single.pay.PayOrder;

/** The "hfb" channel: its billing code and the order id go by SMS to its number; the sent result settles the order. */
public class SmsOrderTask {

    public void sendOrder(Context context, String dest, String code, final PayOrder order) {
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                ctx.unregisterReceiver(this);
                if (getResultCode() == Activity.RESULT_OK) {
                    order.succeeded = true;
                    order.completePayment(true);
                } else {
                    order.cancelled = true;
                    order.expireOrder();
                }
            }
        }, new IntentFilter("com.bridetra.sms.send"));
        PendingIntent sent = PendingIntent.getBroadcast(context, 0,
                new Intent("com.bridetra.sms.send").putExtra("orderid", order.orderId), PendingIntent.FLAG_CANCEL_CURRENT);
        SmsManager.getDefault().sendTextMessage(dest, null, code + order.orderId, sent, null);
        new Thread(order).start();
    }
}
