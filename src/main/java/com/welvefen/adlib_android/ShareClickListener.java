/*
 * Share button for the ad browser toolbar. It builds a send intent from decoded strings for the
 * action, type and two extras. One extra is left empty and the other is a decoded prefix followed
 * by the page URL. The intent is started through a chooser, titled by another decoded string, so
 * the user picks the target app.
 */
package com.welvefen.adlib_android;

import android.content.Intent;
import android.view.View;

final class ShareClickListener implements View.OnClickListener {
	private final String url;
	final AdToolbarLayout browser;

	ShareClickListener(final AdToolbarLayout browser, final String url) {
		this.browser = browser;
		this.url = url;
	}

	public final void onClick(final View v) {
		Intent shareIntent = new Intent(LOG_STRINGS[2]);
		shareIntent.setType(LOG_STRINGS[3]);
		shareIntent.putExtra(LOG_STRINGS[4], "");
		// StringBuilder prepends the decoded prefix, so the shared text is the prefix followed by
		// the URL.
		shareIntent.putExtra(LOG_STRINGS[0], new StringBuilder(LOG_STRINGS[5]).append(url).toString());
		AdToolbarLayout.getActivity(browser).startActivity(Intent.createChooser(shareIntent,
				LOG_STRINGS[1]));
	}

    private static final String[] LOG_STRINGS = new String[] {
            decryptString(toXorChars("")),
            decryptString(toXorChars("")),
            decryptString(toXorChars("")),
            decryptString(toXorChars("")),
            decryptString(toXorChars("")),
            decryptString(toXorChars(""))
    };

    /**
     * Returns the string's characters, XORing the first one with 0x33 only when there are fewer
     * than two.
     */
    private static char[] toXorChars(String encrypted) {
        char[] encryptedChars = encrypted.toCharArray();
        if (encryptedChars.length < 2) encryptedChars[0] ^= 0x33;
        return encryptedChars;
    }

    /**
     * Each character is XORed in place with one of five keys chosen by index mod 5. The decoded
     * string is interned so equal values share one instance.
     */
    private static String decryptString(char[] encryptedChars) {
        int index = 0;
        int length = encryptedChars.length;
        int key;
        while (length > index) {
            char encrypted = encryptedChars[index];
            switch (index % 5) {
                case 0: key = 84; break;
                case 1: key = 5; break;
                case 2: key = 75; break;
                case 3: key = 13; break;
                default: key = 51; break;
            }
            encryptedChars[index] = (char) (encrypted ^ key);
            index++;
        }
        return new String(encryptedChars).intern();
    }
}
