/*
 * Only error writes to the Android log, under a tag built when the class loads; debug, info, warn
 * and verbose drop their text.
 */
package com.welvefen.adlib_android;

import android.util.Log;

public class Logger {

	public static int level;
	
	public static void debug(String string) {
	}

	public static void info(String string) {
	}
	
	public static void warn(String string) {
	}

	
	public static void verbose(String string) {
	}

	
	public static void error(String string) {
		Log.e(TAG, string);
	}

	
	private static final String TAG = decrypt(prepare(""));

	
	/**
	 * XORs each char in place with a key chosen by its position modulo 5 and returns the interned
	 * string.
	 */
	private static String decrypt(char[] encrypted) {
		for (int i = 0, len = encrypted.length; i < len; i++) {
			int key = 0;
			switch (i % 5) {
			case 0:
				key = 0x6c;
				break;
			case 1:
				key = 0x9;
				break;
			case 2:
				key = 0x34;
				break;
			case 3:
				key = 0x7b;
				break;
			default:
				key = 0x7e;
				break;
			}
			encrypted[i] ^= key;
		}
		return new String(encrypted).intern();
	}

	
	/**
	 * When the string has fewer than two chars, its first char is XORed with 0x7e before decrypt
	 * runs.
	 */
	private static char[] prepare(String str) {
		char[] toReturn = str.toCharArray();
		if (toReturn.length < 2)
			toReturn[0] ^= 0x7e;
		return toReturn;
	}
	
}
