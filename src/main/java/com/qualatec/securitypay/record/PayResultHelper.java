/*
 * Stores payment result JSON in SQLite tables and later hands back the rows that are not yet
 * synchronised. addRecord writes one row per JSON object into a named table, either on the calling
 * thread or on a new thread. getAllRecords reads a list of tables, returns the rows whose sync
 * column is 0 keyed as table.id, and trims each table to PAY_TABLE_MAXCOUNTS rows.
 * updateSyncRecords takes that same map and sets sync=1 on the matching ids. The map keys are the
 * only link between the read and the update, so the same table names must be passed to both. Each
 * static wrapper builds a fresh helper on the application context.
 */
package com.qualatec.securitypay.record;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class PayResultHelper {

	/**
	 * Row cap per table, enforced only when getAllRecords reads the table; inserts alone never
	 * prune.
	 */
	public static final int PAY_TABLE_MAXCOUNTS = 200;

	public static void addRecord(final Context ctx, JSONObject jsonObj, final String tableName, boolean isSynchro) {
		if (ctx == null || jsonObj == null) {
			return;
		}

		PayResultHelper helper = new PayResultHelper(ctx);
		helper.addRecord(jsonObj, tableName, isSynchro);
	}

	public static HashMap<String, JSONObject> getAllRecords(final Context ctx, String tableName[]) {
		if (ctx == null) {
			return null;
		}

		PayResultHelper helper = new PayResultHelper(ctx);
		return helper.getAllRecords(tableName);
	}

	public static void updateSyncRecords(final Context ctx, HashMap<String, JSONObject> map, String tableName[]) {
		if (ctx == null) {
			return;
		}

		PayResultHelper helper = new PayResultHelper(ctx);
		helper.updateSyncRecords(map, tableName);
	}

	private Context ctx;

	private String tableName;
	private JSONObject record;

	public PayResultHelper(final Context ctx) {
		// Keeps the application context so a helper built from an Activity does not hold on to
		// that Activity; a null ctx throws here, which is why the static wrappers check it first.
		this.ctx = ctx.getApplicationContext();
	}

	public void addRecord(JSONObject jsonObj, final String tableName, boolean isSynchro) {
		if (jsonObj == null) {
			return;
		}
		this.tableName = tableName;
		this.record = jsonObj;

		// With isSynchro true the row is written before this returns; otherwise a new thread does
		// the insert and this returns at once. Insert failures in either path are only printed.
		if (isSynchro) {
			PayDbHelper dbHelper = new PayDbHelper(ctx);
			SQLiteDatabase sld = null;
			try {
				sld = dbHelper.getWritableDatabase();

				ContentValues cv = new ContentValues();
				cv.put("record", record.toString());
				sld.insert(tableName, null, cv);
			} catch (Exception ex) {
				System.out.println(ex.getMessage());
			} finally {
				if (sld != null) {
					sld.close();
				}
			}
		} else {
			Thread thread = new Thread() {
				public void run() {
					PayDbHelper dbHelper = new PayDbHelper(ctx);
					SQLiteDatabase sld = null;
					try {
						sld = dbHelper.getWritableDatabase();

						ContentValues cv = new ContentValues();
						cv.put("record", record.toString());
						sld.insert(PayResultHelper.this.tableName, null, cv);
					} catch (Exception ex) {
						System.out.println(ex.getMessage());
					} finally {
						if (sld != null) {
							sld.close();
						}
					}
				}
			};
			thread.start();
		}
	}

	public synchronized HashMap<String, JSONObject> getAllRecords(String tableName[]) {
		if (tableName == null) {
			return null;
		}

		HashMap<String, JSONObject> map = new HashMap<String, JSONObject>();
		Cursor cursor = null;
		SQLiteDatabase sld = null;
		PayDbHelper dbHelper = new PayDbHelper(ctx);
		try {
			sld = dbHelper.getWritableDatabase();

			for (String temp : tableName) {
				// The cursor from the previous table is closed before reuse; the last one is
				// closed in finally.
				if (cursor != null) {
					cursor.close();
				}
				cursor = sld.rawQuery("SELECT * FROM " + temp, null);

				// delIds stays null unless the table holds more rows than the cap. For example,
				// 230 rows give size 30, so the _id of the first 30 rows in cursor order is
				// collected. With 200 or fewer rows, size is zero or negative, and the i < size
				// test never touches the null array.
				int[] delIds = null;
				if (cursor != null && cursor.moveToFirst()) {
					int size = cursor.getCount() - PAY_TABLE_MAXCOUNTS;
					if (size > 0) {
						delIds = new int[size];
					}

					int i = 0;
					do {
						// Columns are read by position: 0 as the row id, 1 as the JSON text and 2
						// as the sync flag, so the table layout must keep that order.
						JSONObject jsonObj = new JSONObject(cursor.getString(1));
						// Only rows with sync 0 are returned, keyed by table and _id ("PayRecord.1").
						if (0 == cursor.getInt(2)) {
							map.put(temp + "." + cursor.getString(0), jsonObj);
						}

						// Rows chosen for deletion are still added to the map above when they are
						// unsynced.
						if (i < size) {
							delIds[i] = cursor.getInt(0);
						}
						i++;
					} while (cursor.moveToNext());
				}

				// 删除最早的记录，每张表只保留最新的200条
				if (delIds != null && delIds.length > 0) {
					String delSql = "DELETE FROM " + temp + " WHERE _id IN (" + delIds[0];
					for (int i = 1; i < delIds.length; i++) {
						delSql += "," + delIds[i];
					}
					delSql += ")";
					sld.execSQL(delSql);
				}
			}
		} catch (Exception ex) {
			// the records read so far are still returned
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (sld != null) {
				sld.close();
			}
		}

		return map;
	}

	public void updateSyncRecords(HashMap<String, JSONObject> map, String tableName[]) {
		if (map == null || map.isEmpty()) {
			return;
		}

		PayDbHelper dbHelper = new PayDbHelper(ctx);
		SQLiteDatabase sld = null;
		try {
			sld = dbHelper.getWritableDatabase();

			for (String tempName : tableName) {
				// Only the _id values read from this table are marked.
				ArrayList<String> tableIds = new ArrayList<String>();
				// Matching on the name plus a dot keeps table PayRecord from claiming the key
				// PayRecord2.5.
				for (String key : map.keySet()) {
					if (key.startsWith(tempName + ".")) {
						tableIds.add(key.substring(tempName.length() + 1));
					}
				}
				String ids[] = tableIds.toArray(new String[] {});
				// A table with no keys in the map issues no UPDATE.
				if (ids.length == 0) {
					continue;
				}

				// Ids go into the statement exactly as written in the keys; for example,
				// PayRecord.3 and PayRecord.7 give UPDATE PayRecord SET sync=1 WHERE _id IN (3,7).
				String sql = "UPDATE " + tempName + " SET sync=1 WHERE _id IN (" + ids[0];
				for (int i = 1; i < ids.length; i++) {
					sql += "," + ids[i];
				}
				sql += ")";

				sld.execSQL(sql);
			}
		} catch (Exception ex) {
			// errors are ignored
		} finally {
			if (sld != null) {
				sld.close();
			}
		}
	}
}
