/*
 * Thread whose run only calls finish on the given FullActivity.
 */
package com.welvefen.adlib_android;

final class FinishActivityThread extends Thread {
	final FullActivity activity;

	FinishActivityThread(final FullActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		activity.finish();
	}
}
