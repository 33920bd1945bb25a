package com.qualatec.android;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.qualatec.android.annotation.sqlite.Id;
import com.qualatec.android.annotation.sqlite.Table;
import com.qualatec.android.annotation.sqlite.Transient;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stores beans in SQLite: a class is a table (its @Table name), each field that is neither static
 * nor @Transient a column of the field's name, and the @Id field an auto-increment key in its
 * column. Tables are made on first use. One instance per database name.
 */
public class FinalDb {

	public interface DbUpdateListener {
		void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
	}

	private static final Map<String, FinalDb> daos = new HashMap<String, FinalDb>();

	private final SQLiteDatabase db;
	private final Set<String> tables = new HashSet<String>();

	private FinalDb(Context context, String dbName, int dbVersion, final DbUpdateListener listener) {
		db = new SQLiteOpenHelper(context, dbName, null, dbVersion) {
			@Override
			public void onCreate(SQLiteDatabase db) {
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				if (listener != null)
					listener.onUpgrade(db, oldVersion, newVersion);
			}
		}.getWritableDatabase();
	}

	public static FinalDb create(Context context, String dbName, int dbVersion) {
		return create(context, dbName, false, dbVersion, null);
	}

	public static synchronized FinalDb create(Context context, String dbName, boolean isDebug, int dbVersion,
			DbUpdateListener dbUpdateListener) {
		FinalDb dao = daos.get(dbName);
		if (dao == null) {
			dao = new FinalDb(context.getApplicationContext(), dbName, dbVersion, dbUpdateListener);
			daos.put(dbName, dao);
		}
		return dao;
	}

	public SQLiteDatabase getDb() {
		return db;
	}

	public void save(Object entity) {
		insert(entity);
	}

	/** Saves the entity and sets its @Id field to the new row's id. */
	public boolean saveBindId(Object entity) {
		long rowId = insert(entity);
		if (rowId == -1)
			return false;
		Field id = idField(entity.getClass());
		try {
			id.set(entity, id.getType() == long.class ? (Object) rowId : (Object) (int) rowId);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return true;
	}

	/** Updates the row of the entity's id with its other fields. */
	public void update(Object entity) {
		Class<?> cls = entity.getClass();
		checkTableExist(cls);
		Field id = idField(cls);
		try {
			db.update(table(cls), values(entity), column(id) + "=?", new String[] { String.valueOf(id.get(entity)) });
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	public void deleteAll(Class<?> clazz) {
		checkTableExist(clazz);
		db.delete(table(clazz), null, null);
	}

	public <T> List<T> findAll(Class<T> clazz) {
		return findAllByWhere(clazz, null, null);
	}

	public <T> List<T> findAll(Class<T> clazz, String orderBy) {
		return findAllByWhere(clazz, null, orderBy);
	}

	public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere, String orderBy) {
		checkTableExist(clazz);
		return rows(clazz, db.query(table(clazz), null, strWhere, null, null, null, orderBy));
	}

	public <T> List<T> findAllBySql(Class<T> clazz, String strSQL) {
		checkTableExist(clazz);
		return rows(clazz, db.rawQuery(strSQL, null));
	}

	/** Makes the class's table if it is missing. */
	public synchronized void checkTableExist(Class<?> clazz) {
		String table = table(clazz);
		if (tables.contains(table))
			return;
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (");
		for (Field field : fields(clazz)) {
			sql.append(column(field));
			if (field.isAnnotationPresent(Id.class))
				sql.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
			else if (field.getType() == int.class || field.getType() == long.class)
				sql.append(" INTEGER");
			else
				sql.append(" TEXT");
			sql.append(", ");
		}
		sql.setLength(sql.length() - 2);
		sql.append(")");
		db.execSQL(sql.toString());
		tables.add(table);
	}

	private long insert(Object entity) {
		checkTableExist(entity.getClass());
		return db.insert(table(entity.getClass()), null, values(entity));
	}

	/** The entity's columns, without the key. */
	private static ContentValues values(Object entity) {
		ContentValues values = new ContentValues();
		try {
			for (Field field : fields(entity.getClass())) {
				if (field.isAnnotationPresent(Id.class))
					continue;
				Object value = field.get(entity);
				if (value == null)
					values.putNull(column(field));
				else if (value instanceof Integer)
					values.put(column(field), (Integer) value);
				else if (value instanceof Long)
					values.put(column(field), (Long) value);
				else
					values.put(column(field), value.toString());
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return values;
	}

	private static <T> List<T> rows(Class<T> clazz, Cursor cursor) {
		List<T> list = new ArrayList<T>();
		try {
			List<Field> fields = fields(clazz);
			while (cursor.moveToNext()) {
				T entity = clazz.getDeclaredConstructor().newInstance();
				for (Field field : fields) {
					int index = cursor.getColumnIndex(column(field));
					if (index < 0 || cursor.isNull(index))
						continue;
					if (field.getType() == int.class)
						field.set(entity, cursor.getInt(index));
					else if (field.getType() == long.class)
						field.set(entity, cursor.getLong(index));
					else
						field.set(entity, cursor.getString(index));
				}
				list.add(entity);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		} finally {
			cursor.close();
		}
		return list;
	}

	private static String table(Class<?> clazz) {
		return clazz.getAnnotation(Table.class).name();
	}

	private static String column(Field field) {
		Id id = field.getAnnotation(Id.class);
		return id != null ? id.column() : field.getName();
	}

	private static Field idField(Class<?> clazz) {
		for (Field field : fields(clazz))
			if (field.isAnnotationPresent(Id.class))
				return field;
		throw new IllegalArgumentException(clazz + " has no @Id field");
	}

	private static List<Field> fields(Class<?> clazz) {
		List<Field> fields = new ArrayList<Field>();
		for (Field field : clazz.getDeclaredFields()) {
			if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic() || field.isAnnotationPresent(Transient.class))
				continue;
			field.setAccessible(true);
			fields.add(field);
		}
		return fields;
	}
}
