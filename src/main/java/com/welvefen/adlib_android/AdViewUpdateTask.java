/*
 * Timer task that delegates each run to WelvefenAdView.update for the given view.
 */
package com.welvefen.adlib_android;

import java.util.TimerTask;

final class AdViewUpdateTask extends TimerTask {
	final WelvefenAdView adView;

	AdViewUpdateTask(final WelvefenAdView adView) {
		this.adView = adView;
	}

	public final void run() {
		WelvefenAdView.update(adView);
	}
}
