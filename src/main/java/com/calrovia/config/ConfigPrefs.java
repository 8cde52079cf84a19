/*
 * Saves int, long and string values and reads boolean, int and string values in one private
 * SharedPreferences file named "config". Every method is static synchronized on the class, so
 * calls from different threads in one process run one at a time. Each save commits synchronously
 * before returning, so a read that follows sees the new value.
 */
package com.calrovia.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * 简单的读写shareperference配置数据
 */
public class ConfigPrefs {
	public static synchronized void saveInt(Context context, String key, int value) {
		Editor editor = context.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
		editor.putInt(key, value);
		// commit writes to disk before returning; its boolean success result is discarded, as in
		// the other save methods.
		editor.commit();
	}
	public static synchronized void saveLong(Context context, String key, long value) {
		Editor editor = context.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
		editor.putLong(key, value);
		editor.commit();
	}
	/**
	 * 保存值
	 * @param context
	 * @param key
	 * @param value
	 */
	public static synchronized void saveString(Context context, String key, String value) {
		Editor editor = context.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		editor.commit();
	}
	/**
	 * 获取值
	 * @param context
	 * @param key
	 * @param defValue 默认值
	 */
	public static synchronized boolean getBoolean2(Context context, String key, boolean defValue) {
		SharedPreferences pres = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		// Returns defValue when the key is absent; a key stored under another type makes
		// SharedPreferences throw ClassCastException.
		return pres.getBoolean(key, defValue);
	}
	
	/**
	 * 获取值
	 * @param context
	 * @param key
	 * @param defValue 默认值
	 */
	public static synchronized int getInt2(Context context, String key, int defValue) {
		SharedPreferences pres = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		return pres.getInt(key, defValue);
	}
	
	/**
	 * 获取值
	 * @param context
	 * @param key
	 * @param defValue 默认值
	 */
	public static synchronized String getString2(Context context, String key, String defValue) {
		SharedPreferences pres = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		// The same default and type rules as getBoolean2 apply.
		return pres.getString(key, defValue);
	}
	
}
