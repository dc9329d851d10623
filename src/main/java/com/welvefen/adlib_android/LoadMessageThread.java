/*
 * Posts a what 4 message to the loader's handler, carrying one URL in its data bundle, so the
 * handler rather than this thread acts on the URL. The bundle key is produced by the class's own
 * string decoder.
 */
package com.welvefen.adlib_android;

import android.os.Bundle;
import android.os.Message;

final class LoadMessageThread extends Thread {
	final AdBannerView loader;
	private final String url;

	LoadMessageThread(final AdBannerView loader, final String url) {
		this.loader = loader;
		this.url = url;
	}

	public final void run() {
		// Message.obtain takes a message from the shared pool rather than allocating one.
		Message message = Message.obtain();
		Bundle bundle = new Bundle();
		bundle.putString(DATA_KEY, url);
		message.setData(bundle);
		message.what = 4;
		loader.handler.sendMessage(message);
	}
	
	/**
	 * Decoded once, when the class is initialised and before any run can read it.
	 */
	private static final String DATA_KEY = decryptString(toXorChars(""));

    /**
     * Returns the string's characters, XORing the first one with 0x5d only when there are fewer
     * than two.
     */
    private static char[] toXorChars(String encrypted) {
        char[] encryptedChars = encrypted.toCharArray();
        if (encryptedChars.length < 2) encryptedChars[0] ^= 0x5d;
        return encryptedChars;
    }

    /**
     * Each character is XORed with the key for its index mod 5, so index 5 reuses the key for
     * index 0. The decoded string is interned.
     */
    private static String decryptString(char[] encryptedChars) {
        int index = 0;
        int length = encryptedChars.length;
        int key;
        while (length > index) {
            char encrypted = encryptedChars[index];
            switch (index % 5) {
                case 0: key = 17; break;
                case 1: key = 13; break;
                case 2: key = 115; break;
                case 3: key = 124; break;
                default: key = 93; break;
            }
            encryptedChars[index] = (char) (encrypted ^ key);
            index++;
        }
        return new String(encryptedChars).intern();
    }
}
