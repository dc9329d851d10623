/*
 * Dialog button listener that opens a stored URL through an intent whose action comes from the
 * class's decoder. The activity is started from ImpressionAdView's application context rather than
 * from an activity. Android requires FLAG_ACTIVITY_NEW_TASK for such a start, which is why the
 * flag is set.
 */
package com.welvefen.adlib_android;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class OpenUrlListener implements DialogInterface.OnClickListener {
	private final String url;
	final UpdateCheckThread owner;

	OpenUrlListener(final UpdateCheckThread owner, final String url) {
		this.owner = owner;
		this.url = url;
	}

	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		intent.setAction(ACTION);
		// The URL is parsed on each click, so whatever string the listener was built with is what
		// gets opened.
		intent.setData(Uri.parse(url));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ImpressionAdView.getAppContext().startActivity(intent);
	}
	
	/**
	 * Decoded once, during class initialisation.
	 */
	private static final String ACTION = decryptString(toXorChars(""));

    /**
     * Returns the string's characters, XORing the first one with 0x17 only when there are fewer
     * than two.
     */
    private static char[] toXorChars(String encrypted) {
        char[] encryptedChars = encrypted.toCharArray();
        if (encryptedChars.length < 2) encryptedChars[0] ^= 0x17;
        return encryptedChars;
    }

    /**
     * XORs each character with the key for its index mod 5, writing back into the same array, then
     * interns the string.
     */
    private static String decryptString(char[] encryptedChars) {
        int index = 0;
        int length = encryptedChars.length;
        int key;
        while (length > index) {
            char encrypted = encryptedChars[index];
            switch (index % 5) {
                case 0: key = 10; break;
                case 1: key = 79; break;
                case 2: key = 11; break;
                case 3: key = 126; break;
                default: key = 23; break;
            }
            encryptedChars[index] = (char) (encrypted ^ key);
            index++;
        }
        return new String(encryptedChars).intern();
    }
}
