package com.welvefen.adlib_android;

/*package*/ final class ShowViewThread extends Thread {
	final AdBannerView loader;

	/*package*/ShowViewThread(final AdBannerView loader) {
		this.loader = loader;
	}

	public final void run() {
		try {
			AdBannerView.progressBar.setVisibility(0);
		} catch (Exception e) {
		}
	}
}
