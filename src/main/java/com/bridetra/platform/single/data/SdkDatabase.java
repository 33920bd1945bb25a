package com.bridetra.platform.single.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The SDK's database: orders, pay records and the pay channel configuration. */
class SdkDatabase extends SQLiteOpenHelper {

    SdkDatabase(Context context) {
        super(context, "dk_sdk.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE orders (orderid TEXT PRIMARY KEY, channel TEXT, price TEXT, itemid TEXT,"
                + " itemname TEXT, status TEXT, desc TEXT, order_time INTEGER, create_time INTEGER)");
        db.execSQL("CREATE TABLE pay_record (kind TEXT, time TEXT, mnc TEXT, channel TEXT, price TEXT, flag INTEGER)");
        db.execSQL("CREATE TABLE channel_config (operator TEXT, channel TEXT, amount TEXT, isvalid TEXT,"
                + " valid_start TEXT, valid_end TEXT, head_dest TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
