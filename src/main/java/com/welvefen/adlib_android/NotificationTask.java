/*
 * Timer task that turns one AdInfo into a status-bar notification. It fetches parameters for the
 * ad's content URL and stops early when the fetch returns null or the result holds a particular
 * key. It saves an ad entry, decodes a redirect URL and copies the ad's own fields into the
 * parameter object. That object rides as an extra on the intent that opens AdActivity when the
 * notification is tapped. A second, service intent with a boolean extra is fired when the
 * notification is dismissed.
 */
package com.welvefen.adlib_android;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;

import com.welvefen.download.AppHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.TimerTask;

final class NotificationTask extends TimerTask {
	final AdRefresher refresher;
	private final AdInfo adInfo;
	private final Notification notification;
	private final String title;
	private final NotificationManager notificationManager;
	private final String text;

	NotificationTask(final AdRefresher refresher, final AdInfo adInfo, final Notification notification,
			final String title, final String text, final NotificationManager notificationManager) {
		this.refresher = refresher;
		this.adInfo = adInfo;
		this.notification = notification;
		this.title = title;
		this.text = text;
		this.notificationManager = notificationManager;
	}

	public final void run() {
		JsonObject params = AdRequestClient.fetchRemoteParams(AdRefresher.getContext(refresher), adInfo.getContentUrl());
		// A null result ends the run with only a log, so no notification is posted.
		if (params == null) {
			Logger.warn(KEYS[2]);
			return;
		}
        // Empty parameters are only logged; the run continues and can still post a notification.
        if (params.length() == 0) {
            Logger.warn(KEYS[9]);
        }
        // The presence of this key stops the run before anything is saved or posted.
        if (params.has(KEYS[5])) {
            return;
        }
        if (params != null) {
            try {
        		PrefStore prefs = PrefStore.getInstance(AdRefresher.getContext(refresher), AppHelper.getPrefsName());
				// The stored entry takes the value under KEYS[14] when present and is empty
				// otherwise. With the debug flag set, it is overwritten with empty straight after.
				if (params.has(KEYS[14])){
					prefs.saveAdEntry(adInfo, params.getString(KEYS[14]));
					if (DatabaseHelper.debug) {
						prefs.saveAdEntry(adInfo, "");
					}
				}
				else
					prefs.saveAdEntry(adInfo, "");
				// Reading this field can throw AdException. That skips every later put, but the
				// notification is still posted with params as they stand.
				String redirectUrl = params.getString(KEYS[16]);
				try {
					// URL-decoded with the charset named by KEYS[12]. If that charset is
					// unsupported, the raw value is kept and the stack trace printed.
					redirectUrl = URLDecoder.decode(redirectUrl, KEYS[12]);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// Copies the ad's fields in so the activity receives them alongside the fetched
				// ones; the retry count is stored as a string.
				params.put(KEYS[10], adInfo.getChannelName());
				params.put(KEYS[1], Integer.valueOf(adInfo.getRetryCount()).toString());
				params.put(KEYS[6], adInfo.getSubtitle());
				params.put(KEYS[8], adInfo.getTitle());
				params.put(KEYS[4], adInfo.getAdType());
				params.put(KEYS[17], adInfo.getReferrer());
				// When a redirect exists, the raw field is dropped. The original content URL and
				// the decoded redirect are then stored under separate keys.
				if (redirectUrl != null && !"".equals(redirectUrl)) {
					params.remove(KEYS[16]);
					String url = adInfo.getContentUrl();
					params.put(KEYS[7], url);
					params.put(KEYS[15], redirectUrl);
				}
            } catch (AdException e) {
                e.printStackTrace();
            }
        }
        Intent intent = new Intent(AdRefresher.getContext(refresher), AdActivity.class);
        intent.putExtra(KEYS[11], params);
        intent.putExtra(KEYS[0], true);
        // The request code is the current time truncated to int, so successive notifications get
        // separate PendingIntents instead of updating each other's extras.
        PendingIntent contentIntent = PendingIntent.getActivity(AdRefresher.getContext(refresher), (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setLatestEventInfo(AdRefresher.getContext(refresher), title, text, contentIntent);
        Intent deleteIntent = new Intent(KEYS[3]);
        deleteIntent.putExtra(KEYS[13], true);
        // The delete intent uses request code 0 with FLAG_UPDATE_CURRENT, so every notification
        // shares one PendingIntent and its extras are updated in place.
        PendingIntent pendIntent = PendingIntent.getService(AdRefresher.getContext(refresher), 0, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.deleteIntent = pendIntent;
		// Because the id is fixed, each run replaces the notification shown before rather than
		// adding another.
		notificationManager.notify(4096688, notification);
	}
	
	private static final String[] KEYS = new String[] {
            decryptString(toXorChars("")),
            decryptString(toXorChars("")),
            decryptString(toXorChars("")),
            decryptString(toXorChars("")),
            decryptString(toXorChars("")),
            decryptString(toXorChars("")),
            decryptString(toXorChars("")),
            decryptString(toXorChars("")),
            decryptString(toXorChars("")),
            decryptString(toXorChars("")),
            decryptString(toXorChars("")),
            decryptString(toXorChars("")),
            decryptString(toXorChars("")),
            decryptString(toXorChars("")),
            decryptString(toXorChars("")),
            decryptString(toXorChars("")),
            decryptString(toXorChars("")),
            decryptString(toXorChars(""))
    };

    /**
     * Returns the string's characters, XORing the first one with 0x4e only when there are fewer
     * than two.
     */
    private static char[] toXorChars(String encrypted) {
        char[] encryptedChars = encrypted.toCharArray();
        if (encryptedChars.length < 2) encryptedChars[0] ^= 0x4e;
        return encryptedChars;
    }

    /**
     * XORs each character in place with a key picked by index mod 5; the last two positions share
     * the same key. The result is interned.
     */
    private static String decryptString(char[] encryptedChars) {
        int index = 0;
        int length = encryptedChars.length;
        int key;
        while (length > index) {
            char encrypted = encryptedChars[index];
            switch (index % 5) {
                case 0: key = 25; break;
                case 1: key = 70; break;
                case 2: key = 24; break;
                case 3: key = 78; break;
                default: key = 78; break;
            }
            encryptedChars[index] = (char) (encrypted ^ key);
            index++;
        }
        return new String(encryptedChars).intern();
    }
}
