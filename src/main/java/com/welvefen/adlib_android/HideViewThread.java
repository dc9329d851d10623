/*
 * Hides the shared static progress bar and clears the loader's busy flag, swallowing any
 * exception. If the first call throws, the busy flag stays set.
 */
package com.welvefen.adlib_android;

import android.view.View;

final class HideViewThread extends Thread {
	final AdBannerView loader;

	HideViewThread(final AdBannerView loader) {
		this.loader = loader;
	}

	public final void run() {
		try {
			AdBannerView.progressBar.setVisibility(View.INVISIBLE);
			AdBannerView.setBusy(loader, false);
		} catch (Exception e) {
		}
	}
}
