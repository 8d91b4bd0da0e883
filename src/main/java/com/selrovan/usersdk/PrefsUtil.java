/*
 * Wraps one private SharedPreferences file named "yyh_sdk" in static getters and setters, plus a
 * reversible text codec for passwords.
 */
package com.selrovan.usersdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.nio.charset.Charset;

/** The SDK's preferences, and the codec of the passwords it sends and keeps. */
public class PrefsUtil {
	private static final Charset UTF8 = Charset.forName("UTF-8");
	/**
	 * Stays null until init runs, so init must be called before any getter or setter, since each
	 * one dereferences it.
	 */
	private static SharedPreferences prefs;

	public static void init(Context context) {
		prefs = context.getSharedPreferences("yyh_sdk", Context.MODE_PRIVATE);
	}

	public static String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	public static void putString(String key, String value) {
		// commit writes synchronously, and its boolean result is dropped, so a failed write is not
		// reported.
		prefs.edit().putString(key, value).commit();
	}

	public static boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	public static void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}

	public static long getLong(String key, long defValue) {
		return prefs.getLong(key, defValue);
	}

	public static void putLong(String key, long value) {
		prefs.edit().putLong(key, value).commit();
	}

	public static String encrypt(String text) {
		// Encodes the UTF-8 bytes of the text in Base62 through Utility; decrypt below reverses
		// exactly this step.
		return Utility.encodeBase62(text.getBytes(UTF8));
	}

	public static String decrypt(String text) {
		byte[] bytes = Utility.decodeBase62(text);
		// A null from decodeBase62 is returned as null instead of being turned into a string.
		return bytes == null ? null : new String(bytes, UTF8);
	}
}
