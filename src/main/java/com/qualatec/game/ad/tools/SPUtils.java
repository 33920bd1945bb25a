package com.qualatec.game.ad.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values in named SharedPreferences files: Booleans as booleans, the rest as strings.
 */
public class SPUtils {

	public static void put(Context context, String name, String key, Object object) {
		SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
		if (object instanceof Boolean)
			editor.putBoolean(key, (Boolean) object);
		else
			editor.putString(key, object == null ? null : object.toString());
		editor.apply();
	}

	/** The value of key, of the default's type, or the default. */
	public static Object get(Context context, String name, String key, Object defaultObject) {
		SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		if (defaultObject instanceof Boolean)
			return sp.getBoolean(key, (Boolean) defaultObject);
		return sp.getString(key, defaultObject.toString());
	}
}
