/*
 * Holds one cached row as five strings read by position from a database cursor, with a getter and
 * setter for each, and is Serializable so a record can be written out whole.
 */
package com.bridetra.platform.single.config;

import android.database.Cursor;

import java.io.Serializable;

public class CachedRecord implements Serializable {
	private String key;
	private String name;
	private String value;
	private String extra;
	private String updateTime;

	/**
	 * Reads columns 0 to 4 as key, name, value, extra and update time, so the query must select
	 * them in that order and the cursor must already sit on a row.
	 */
	public CachedRecord(Cursor c) {
		key = c.getString(0);
		name = c.getString(1);
		value = c.getString(2);
		extra = c.getString(3);
		updateTime = c.getString(4);
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

}
