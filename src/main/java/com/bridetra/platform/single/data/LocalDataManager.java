package com.bridetra.platform.single.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bridetra.platform.single.pay.PayOrder;

import java.util.ArrayList;

/** The orders of this device and the record of what was paid through each channel. */
public class LocalDataManager {

    private static LocalDataManager instance;
    private final Context context;
    private final SdkDatabase database;

    private LocalDataManager(Context context) {
        this.context = context;
        database = new SdkDatabase(context);
    }

    public static synchronized LocalDataManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new LocalDataManager(app);
        }
        return instance;
    }

    public ArrayList<PayOrder> getLocalRecords() {
        ArrayList<PayOrder> orders = new ArrayList<PayOrder>();
        Cursor c = database.getReadableDatabase().rawQuery("SELECT orderid, channel, price, itemid, itemname, status,"
                + " desc, order_time FROM orders ORDER BY create_time", null);
        while (c.moveToNext()) {
            orders.add(new PayOrder(c));
        }
        c.close();
        return orders;
    }

    /** The row id, -1 when the order could not be stored. */
    public long insertOrder(PayOrder order) {
        return database.getWritableDatabase().insert("orders", null, order.toContentValues());
    }

    /** Stores the order, replacing the one with its id. */
    public void saveOrder(PayOrder order) {
        database.getWritableDatabase().insertWithOnConflict("orders", null, order.toContentValues(), SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** What this month's payments through the channel with a SIM of the operator came to (the records keep no device). */
    public double getUsedAmount(String month, String operator, String channel, String deviceId) {
        Cursor c = database.getReadableDatabase().rawQuery("SELECT TOTAL(price) FROM pay_record WHERE kind = 'pay'"
                + " AND time LIKE ? AND mnc = ? AND channel = ?", new String[]{month + "%", operator, channel});
        c.moveToFirst();
        double used = c.getDouble(0);
        c.close();
        return used;
    }

    public void deleteOrder(PayOrder order) {
        database.getWritableDatabase().delete("orders", "orderid = ?", new String[]{order.getOrderId()});
    }

    public void updateOrderStatus(String orderId, String status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        database.getWritableDatabase().update("orders", values, "orderid = ?", new String[]{orderId});
    }

    private void saveRecord(String kind, String time, String mnc, String channel, String price, boolean flag) {
        ContentValues values = new ContentValues();
        values.put("kind", kind);
        values.put("time", time);
        values.put("mnc", mnc);
        values.put("channel", channel);
        values.put("price", price);
        values.put("flag", flag ? 1 : 0);
        database.getWritableDatabase().insert("pay_record", null, values);
    }

    public void saveCarrierPayRecord(String time, String channel, String price, boolean flag) {
        saveRecord("carrier", time, null, channel, price, flag);
    }

    public void savePhonePayRecord(String time, String mnc, String channel, String price) {
        saveRecord("phone", time, mnc, channel, price, false);
    }

    public void savePayRecord(String time, String mnc, String channel, String price, boolean flag) {
        saveRecord("pay", time, mnc, channel, price, flag);
    }

    SQLiteDatabase getDatabase() {
        return database.getWritableDatabase();
    }
}
