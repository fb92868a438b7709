/*
 * Thin static wrappers around the application's private SharedPreferences file "DHotel" (mode 0).
 * Each call fetches the preferences from the application instance, so no state is kept here.
 * Writes use commit and finish before returning.
 */
package com.weldelio.util;

import android.content.SharedPreferences;

import com.weldelio.DHotelApplication;

/**
 * 用户数据缓存工具包
 */
public final class PrefsUtil {

	/**
	 * 获取存储的String变量数据
	 * @param key
	 * @return 返回相应的vaule
	 */
	public static String getString(String key, String defValue) {
		return DHotelApplication.getInstance().getSharedPreferences("DHotel", 0).getString(key, defValue);
	}
	/**
	 * 清空对应的缓存
	 * @param key 相应的key值
	 */
	public static void remove(String key) {
		
		SharedPreferences preferences = DHotelApplication.getInstance().getSharedPreferences("DHotel", 0);
		// Skips the edit and commit when the key is absent.
		if(!preferences.contains(key))
			return;
		preferences.edit().remove(key).commit();
		
	}
	/**
	 * 存储一个键值对
	 * @param key key键值
	 * @param value 数据
	 */
	public static void putValue(String key, Object value) {
		
		SharedPreferences.Editor ed = DHotelApplication.getInstance().getSharedPreferences("DHotel", 0).edit();
		// Values are stored by runtime type. Types not listed, such as Double, fall to the last
		// branch, so 3.5d is stored as the string "3.5".
		if (value instanceof String) {
			ed.putString(key, value.toString());
		} else if (value instanceof Boolean) {
			ed.putBoolean(key, Boolean.parseBoolean(value.toString()));
		} else if (value instanceof Float) {
			ed.putFloat(key, Float.parseFloat(value.toString()));
		} else if (value instanceof Integer) {
			ed.putInt(key, Integer.parseInt(value.toString()));
		} else if (value instanceof Long) {
			ed.putLong(key, Long.parseLong(value.toString()));
		} else {
			ed.putString(key, value.toString());
		}
		// commit writes synchronously. A later getInt on a key stored as a string would throw
		// ClassCastException.
		ed.commit();
		
	}
	/**
	 * 获取存储的int变量
	 * @param key
	 * @return 返回相应的vaule
	 */
	public static int getInt(String key) {
		
		// A missing key gives 0, so an absent key and a stored 0 look the same.
		return DHotelApplication.getInstance().getSharedPreferences("DHotel", 0).getInt(key, 0);
		
	}

}
