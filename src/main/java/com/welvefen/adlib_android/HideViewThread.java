package com.welvefen.adlib_android;

final class HideViewThread extends Thread {
	final AdBannerView loader;

	HideViewThread(final AdBannerView loader) {
		this.loader = loader;
	}

	public final void run() {
		try {
			AdBannerView.progressBar.setVisibility(4);
			AdBannerView.setBusy(loader, false);
		} catch (Exception e) {
		}
	}
}
