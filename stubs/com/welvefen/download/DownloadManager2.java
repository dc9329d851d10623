// Stand-in for the ad service SDK's download part, which is not in this tree: no downloads are made.
package com.welvefen.download;

import android.content.Context;

public final class DownloadManager2 {

	public static DownloadManager2 getInstance(Context context) {
		return new DownloadManager2();
	}

	public void start() {
	}

	public void resumeAll() {
	}
}
