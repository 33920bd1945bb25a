package com.qualatec.securitypay.record;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The pay records: tables PayRecord and InitRecord, each row a JSON record and its sync flag.
 */
public class PayDbHelper extends SQLiteOpenHelper {

	public PayDbHelper(Context context) {
		super(context, "twpay.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE PayRecord (_id INTEGER PRIMARY KEY AUTOINCREMENT, record TEXT, sync INTEGER DEFAULT 0)");
		db.execSQL("CREATE TABLE InitRecord (_id INTEGER PRIMARY KEY AUTOINCREMENT, record TEXT, sync INTEGER DEFAULT 0)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
