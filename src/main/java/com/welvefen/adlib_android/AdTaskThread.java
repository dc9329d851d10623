/*
 * Runs AdInfo.launchAd for one ad on its own thread instead of the caller's.
 */
package com.welvefen.adlib_android;

/*package*/final class AdTaskThread extends Thread {
	final AdInfo adTask;

	AdTaskThread(final AdInfo adTask) {
		this.adTask = adTask;
	}

	public final void run() {
		AdInfo.launchAd(adTask);
	}
}
