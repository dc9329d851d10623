// Stand-in for the ad service SDK's download part, which is not in this tree: no downloads are made.
package com.welvefen.download;

import android.content.Context;

import com.welvefen.adlib_android.PrefStore;

public final class DownloadManager {

	public static DownloadManager getInstance(Context context, Object listener, PrefStore store, String path) {
		return new DownloadManager();
	}

	public void delete(int id) {
	}

	public void download(String url, boolean resume) {
	}
}
