/*
 * Confirm button for deleting one download item from the ad activity's list. It removes the item
 * through DownloadManager, reloads the task list from the activity's download database and
 * refreshes the adapter, so the list no longer shows the item. It then checks AppHelper.isReady.
 * When ready it only logs; otherwise it asks DownloadManager2 to resume all downloads and logs
 * that. With the debug flag set, both paths run.
 */
package com.welvefen.adlib_android;

import android.content.DialogInterface;

import com.welvefen.download.DownloadItem;
import com.welvefen.download.AppHelper;
import com.welvefen.download.DownloadManager;
import com.welvefen.download.DownloadManager2;

/*package*/ final class DownloadConfirmListener implements DialogInterface.OnClickListener {
	private final DownloadItem download;
	final AdActivity activity;

	DownloadConfirmListener(final AdActivity activity, final DownloadItem download) {
		this.activity = activity;
		this.download = download;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// Deletes by the item's id, using a manager built from the activity's context, database
		// and download path.
		DownloadManager.getInstance(AdActivity.getAppContext(activity), null, AdActivity.getDownloadDatabase(activity),
				AppHelper.getDownloadPath(AdActivity.getAppContext(activity))).delete(download.id);
		// The list must be reloaded after the delete, so the adapter is notified with data that no
		// longer holds the item.
		AdActivity.setItems(activity, AdActivity.getDownloadDatabase(activity).loadTasksById());
		AdActivity.getAdapter(activity).notifyDataSetChanged();
		if (AppHelper.isReady(AdActivity.getAppContext(activity))) {
			AppHelper.isReady(AdActivity.getAppContext(activity));
			Logger.warn(LOG_STRINGS[0]);
			if (!DatabaseHelper.debug)
				return;
		}
		// Reached when the ready check fails, or always when debug is set, and restarts every
		// download DownloadManager2 tracks.
		DownloadManager2.getInstance(AdActivity.getAppContext(activity)).resumeAll();
		Logger.warn(LOG_STRINGS[1]);
	}

    private static final String[] LOG_STRINGS = new String[] {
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
     * XORs each character in place with one of five keys picked by index mod 5, then interns the
     * resulting string.
     */
    private static String decryptString(char[] encryptedChars) {
        int index = 0;
        int length = encryptedChars.length;
        int key;
        while (length > index) {
            char encrypted = encryptedChars[index];
            switch (index % 5) {
                case 0: key = 84; break;
                case 1: key = 1; break;
                case 2: key = 41; break;
                case 3: key = 55; break;
                default: key = 51; break;
            }
            encryptedChars[index] = (char) (encrypted ^ key);
            index++;
        }
        return new String(encryptedChars).intern();
    }
}
