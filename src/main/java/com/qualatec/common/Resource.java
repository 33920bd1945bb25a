/*
 * Looks up resource ids by name at runtime through Resources.getIdentifier instead of compile-time
 * constants. The typed helpers pass the "id", "string", "drawable" or "layout" type together with
 * the context's own package name.
 */
package com.qualatec.common;

import android.content.Context;

public class Resource {
	/**
	 * 取资源id入口<br>
	 * 
	 * @param name
	 *            资源名称
	 * @param type
	 *            资源类型
	 * @return int id，找不到时为0
	 * */
	public static int getIdentifier(Context ctx, String name, String type,
			String packageName) {
		int ret = 0;
		// A null context or a null or empty name returns 0 without a lookup, and getIdentifier
		// also returns 0 when nothing matches.
		if (null != ctx && null != name && 0 != name.length()) {
			ret = ctx.getResources().getIdentifier(name, type, packageName);
		}
		return ret;
	}

	public static int getId(Context ctx, String name) {
		return getIdentifier(ctx, name, "id", ctx.getPackageName());
	}

	public static String getString(Context ctx, String name) {
		int id = getIdentifier(ctx, name, "string", ctx.getPackageName());
		String result = null;
		// An unknown name returns null instead of throwing.
		if (id != 0)
			result = ctx.getResources().getString(id);
		return result;
	}

	public static int getDrawable(Context ctx, String name) {
		return getIdentifier(ctx, name, "drawable", ctx.getPackageName());
	}

	public static int getLayout(Context ctx, String name) {
		return getIdentifier(ctx, name, "layout", ctx.getPackageName());
	}
}
