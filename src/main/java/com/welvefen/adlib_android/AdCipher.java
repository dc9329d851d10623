package com.welvefen.adlib_android;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * This class has static utility methods that support encryption operations.
 */
/* package */ final class AdCipher {

	private static final String oddLengthMessage = decode(toChars(""));
	private static final String algorithm = decode(toChars(""));
 	private static String decode(char[] a){
		char[] b = a;
		for (int i = 0, len = b.length; len > i; i++) {
			char c = b[i];
			switch(i%5){
			case 0: c ^= 60;
			break;
			case 1: c ^= 117;
			break;
			case 2: c ^= 66;
			break;
			case 3: c ^= 74;
			break;
			default: c ^= 12;
			}
			b[i] = c; 
		}
		return new String(b).intern();
	}
 		private static char[] toChars(String s){
		char[] cc = s.toCharArray();
		if (cc.length < 2) {
			cc[0] ^= 12;
		}
		return cc;
	}


	/** Used for encrypting and decrypting */
	/* package */static SecretKey key = null;

	/**
	 * Encrypts the text using a given key and returns the ciphertext as a
	 * hexadecimal string.
	 * 
	 * @param cleartext
	 *            The data to encrypt
	 * @param cipherkey
	 *            The key used to encrypt
	 * @return The encrypted text (converted to a hexadecimal string), or null
	 *         on failure
	 * @see AdCipher#toHex
	 */
	public static final String encryptToHex(String cleartext, String cipherkey) {
		String retVal = null;
		setKey(cipherkey);

		try {
			retVal = toHex(encrypt(cleartext.getBytes()));
		} catch (Exception e) {

			Logger.warn(e.toString());
		}
		return retVal;
	}

	/**
	 * Creates and initializes the key.
	 * 
	 * @param keyStr
	 *            The string representation against which the key is initialized
	 */
	private static void setKey(String keyStr) {
		SecretKeyFactory factory = null;
		DESKeySpec spec = null;

		byte[] bytes = keyStr.getBytes();
		try {
			spec = new DESKeySpec(bytes);
			factory = SecretKeyFactory.getInstance(algorithm);
			key = factory.generateSecret(spec);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Encrypts the text using the key. Callers <b>must</b> convert the input
	 * text to bytes first, e.g., using {@link String#getBytes}, as well as
	 * convert the returned ciphertext to a string. {@link #toHex} can be used
	 * to convert to a hexadecimal representation.
	 * 
	 * @param cleartext
	 *            The data to encrypt
	 * @return The encrypted bytes, or null if no key is set
	 */
	public static byte[] encrypt(byte[] cleartext) {
		byte[] bytes = null;
		Cipher cipher = null;
		try {
			if (AdCipher.key == null) {
				return null;
			}
			cipher = Cipher.getInstance(algorithm);
			cipher.init(Cipher.ENCRYPT_MODE, AdCipher.key);
			bytes = cipher.doFinal(cleartext);
		} catch (Exception e) {
			throw rethrow(e);
		}

		return bytes;
	}

	/**
	 * Decrypts the hexadecimal text using a given key and returns the
	 * cleartext. {@link #fromHex} is used to convert the hexadecimal text to
	 * bytes.
	 * 
	 * @param ciphertext
	 *            The data to decrypt
	 * @param cipherkey
	 *            The key used to decrypt
	 * @return The decrypted cleartext, or null on failure
	 */
	public final static String decryptHex(String ciphertext,
			String cipherkey) {

		String retVal = null;
		setKey(cipherkey);
		try {
			retVal = new String(decrypt(
					fromHex(ciphertext.getBytes())));
		} catch (Exception e) {
			Logger.warn(e.toString());
		}
		return retVal;

	}

	/**
	 * Decrypts the text using the key. Callers <b>must</b> convert the returned
	 * bytes to a string, e.g., byte[].toString().
	 * 
	 * @param ciphertext
	 *            The data to decrypt
	 * @return The decrypted cleartext in bytes, or null if no key is set
	 */
	public static byte[] decrypt( byte[] ciphertext)
	{
		byte[] bytes = null;
		Cipher cipher = null;
		try
		{
			if ( AdCipher.key == null )
			{
				return null;
			}
			cipher = Cipher.getInstance( algorithm );
			cipher.init( Cipher.DECRYPT_MODE, AdCipher.key );
			bytes = cipher.doFinal( ciphertext );
		}
		catch ( Exception e )
		{
			throw rethrow( e );
		}

		return bytes;
	}

	/**
	 * Convert the input bytes into a (roughly) "human-readable" hexadecimal
	 * representation.
	 * 
	 * @param bytes
	 *            The data to convert
	 * @return The bytes converted to hexadecimal format
	 */
	public static String toHex(byte[] bytes) {

		String results = "";
		String temp = "";

		for (int i = 0; i < bytes.length; i++) {
			temp = Integer.toHexString(bytes[i] & 0xFF);

			if (temp.length() == 1) {
				results += "0" + temp;
			}

			else {
				results += temp;
			}
		}

		return results.toUpperCase();
	}

	/**
	 * Convert the input hexadecimal text into bytes.
	 * 
	 * @param hex
	 *            The hexadecimal text to convert to bytes
	 * @return byte array representation of the hex input
	 */
	public static byte[] fromHex(byte[] hex) {

		if ((hex.length % 2) != 0) {
			throw new IllegalArgumentException(oddLengthMessage);
		}

		byte[] results = new byte[hex.length / 2];
		for (int i = 0; i < hex.length; i += 2) {
			String pair = new String(hex, i, 2);
			results[i / 2] = (byte) Integer.parseInt(pair, 16);
		}

		return results;
	}

	/**
	 * Rethrows a checked exception without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
