/*
 * Holds shared numeric limits, timeouts and state codes, plus text constants that are decoded
 * once, when the class is initialized, through decode and toChars. Every string field is built the
 * same way, so all of them depend on decode finishing during class loading. The numeric fields are
 * plain compile-time constants.
 */
package com.welvefen.adlib_android;

/**
 * Constants used by other classes.
 * 
 */
public class AdConstants {

	public static final String TEXT_G = decode(toChars(""));

	protected static final byte[] EMPTY_BYTES_O = {};

	protected static final byte[] EMPTY_BYTES_P = {};

	protected static final String TEXT_Z = decode(toChars(""));

	protected static final int RESULT_ERROR = -1;

	protected static final int RESULT_NONE = 0;

	protected static final int STATE_LOADING = 1;

	protected static final int STATE_FAILED = 3;

	protected static final int STATE_LOADED = 2;

	protected static final int MAX_RETRIES = 10;

	protected static final int CONNECT_TIMEOUT_MS = 8000;

	protected static final int RETRY_DELAY_MS = 2000;

	public static final int READ_TIMEOUT_MS = 10000;

	/**
	 * 3600 * 1000 is evaluated in int arithmetic as 3,600,000, well inside int range, and only
	 * then widened to long. HALF_HOUR_MS is exactly half of it at 1,800,000.
	 */
	public static final long ONE_HOUR_MS = 3600 * 1000;

	public static final int SOCKET_TIMEOUT_MS = 10000;

	public static final int HALF_HOUR_MS = 1800000;

	public static final int TYPE_0 = 0;

	public static final int TYPE_1 = 1;

	public static final int TYPE_2 = 2;

	public static final int TYPE_3 = 3;

	public static final int TYPE_4 = 4;

	public static final int TYPE_5 = 5;

	public static final int TYPE_6 = 6;

	public static final int TYPE_7 = 7;

	public static final int TYPE_8 = 8;

	public static final String TEXT_C = decode(toChars(""));

	public static final String TEXT_L = decode(toChars(""));

	protected static final int MAX_ITEMS = 40;

	/**
	 * Derived from MAX_ITEMS, so changing MAX_ITEMS from 40 also changes this from 120 (40 * 3).
	 */
	protected static final int PAGE_SIZE = MAX_ITEMS * 3;

	public static final int WRITE_TIMEOUT_MS = 10000;

	protected static final String TEXT_N = decode(toChars(""));

	public static final String TEXT_K = decode(toChars(""));

	public static final String TEXT_W = decode(toChars(""));

	public static final String TEXT_M = decode(toChars(""));

	public static final String TEXT_H = decode(toChars(""));

	public static final String TEXT_D = decode(toChars(""));

	public static final String TEXT_A = decode(toChars(""));

	public static final String TEXT_FB = decode(toChars(""));

	public static final String TEXT_X_H = decode(toChars(""));

	public static final String TEXT_A2 = decode(toChars(""));

	public static final String TEXT_L2 = decode(toChars(""));

	public static final String TEXT_K2 = decode(toChars(""));

	public static final String TEXT_B = decode(toChars(""));

	public static final String TEXT_X = decode(toChars(""));

	public static final String TEXT_J = decode(toChars(""));

	public static final String TEXT_G2 = decode(toChars(""));

	public static final String TEXT_I = decode(toChars(""));

	protected static final String TEXT_T = decode(toChars(""));

	public static final String TEXT_Z2 = decode(toChars(""));

	public static final String TEXT_E = decode(toChars(""));

	public static final String TEXT_M2 = decode(toChars(""));

	public static final String TEXT_Y = decode(toChars(""));

	public static final String TEXT_F = decode(toChars(""));

	public static final String TEXT_DB = decode(toChars(""));

	public static final String TEXT_EB = decode(toChars(""));

	public static final String TEXT_J2 = decode(toChars(""));

	public static final String TEXT_GB = decode(toChars(""));

	public static final String TEXT_B2 = decode(toChars(""));

	public static final String TEXT_I2 = decode(toChars(""));

	/**
	 * Undoes the XOR encoding in place. The char at index j is XORed with one of five fixed values
	 * chosen by j % 5, so indices 0, 5 and 10 share the first value and index 7 uses the third.
	 * The array is then wrapped in a new String and interned, so equal texts share one instance.
	 */
	private static String decode(char ac[]) {
		char ac1[];
		int i;
		int j;
		ac1 = ac;
		i = ac1.length;
		j = 0;
		while (i > j) {
			switch (j % 5) {
			case 0:
				ac1[j] = (char) (ac1[j] ^ 'V');
				break;
			case 1:
				ac1[j] = (char) (ac1[j] ^ 'H');
				break;
			case 2:
				ac1[j] = (char) (ac1[j] ^ 'A');
				break;
			case 3:
				ac1[j] = (char) (ac1[j] ^ 'F');
				break;
			default:
				ac1[j] = (char) (ac1[j] ^ '3');
				break;
			}
			j++;
		}
		return (new String(ac1)).intern();
	}

	/**
	 * Leaves arrays of two or more chars as they are. A one-char array has that char XORed here
	 * with the value decode applies at indices 4, 9, 14, and decode then XORs it again with its
	 * first value.
	 */
	private static char[] toChars(String s) {
		char ac[] = s.toCharArray();
		if (ac.length >= 2)
			return ac;
		ac[0] = (char) (ac[0] ^ '3');
		return ac;
	}

}
