/*
 * Reload button that loads the web view's current URL again, passing getUrl to loadUrl rather than
 * calling reload.
 */
package com.welvefen.adlib_android;

import android.view.View;

final class ReloadListener implements View.OnClickListener {
	final AdToolbarLayout browser;

	ReloadListener(final AdToolbarLayout browser) {
		this.browser = browser;
	}

	public final void onClick(final View v) {
		AdActivity.getWebView(AdToolbarLayout.getActivity(browser)).loadUrl(AdActivity.getWebView(AdToolbarLayout.getActivity(browser)).getUrl());
	}
}
