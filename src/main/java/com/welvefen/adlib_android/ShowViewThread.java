/*
 * Makes the shared static progress bar visible and ignores any exception the call raises.
 */
package com.welvefen.adlib_android;

import android.view.View;

/*package*/ final class ShowViewThread extends Thread {
	final AdBannerView loader;

	/*package*/ShowViewThread(final AdBannerView loader) {
		this.loader = loader;
	}

	public final void run() {
		try {
			AdBannerView.progressBar.setVisibility(View.VISIBLE);
		} catch (Exception e) {
		}
	}
}
