// Stand-in for the ad service SDK's download part, which is not in this tree: no downloads are made.
package com.welvefen.download;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class AppHelper {

	/** No store of its own: the ad library's default database is used. */
	public static String getPrefsName() {
		return null;
	}

	public static String getDownloadPath(Context context) {
		return null;
	}

	public static List getDownloadList(Context context) {
		return new ArrayList();
	}

	public static boolean isReady(Context context) {
		return false;
	}

	public static boolean isInstalled(Context context) {
		return false;
	}
}
