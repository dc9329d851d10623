package com.welvefen.adlib_android;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/**
 * Forward button for the ad activity's web view. It navigates forward, then sets both toolbar
 * button icons to match the new history state, mirroring the back button.
 */
final class ForwardButtonListener implements View.OnClickListener {
	final AdToolbarLayout browser;

	ForwardButtonListener(final AdToolbarLayout browser) {
		this.browser = browser;
	}

	public final void onClick(final View v) {
		boolean debug = DatabaseHelper.debug;
		AdActivity.getWebView(AdToolbarLayout.getActivity(browser)).goForward();
		// Chooses the enabled or disabled forward icon from canGoForward, checked after goForward.
		// Unless debug is set, the enabled branch skips the disabled icon.
		forwardState: {
			if (AdActivity.getWebView(AdToolbarLayout.getActivity(browser)).canGoForward()) {
				AdToolbarLayout.getActivity(browser).forwardButton.setBackgroundDrawable(
						new BitmapDrawable(AdToolbarLayout.getActivity(browser).forwardIcon));
				if (!debug)
					break forwardState;
			}
			AdToolbarLayout.getActivity(browser).forwardButton.setBackgroundDrawable(
					new BitmapDrawable(AdToolbarLayout.getActivity(browser).forwardDisabledIcon));
		}
		// The back icon is refreshed too, since going forward changes what canGoBack reports.
		if (AdActivity.getWebView(AdToolbarLayout.getActivity(browser)).canGoBack()) {
			AdToolbarLayout.getActivity(browser).backButton.setBackgroundDrawable(
					new BitmapDrawable(AdToolbarLayout.getActivity(browser).backIcon));
			// Unless debug is set, an enabled back icon ends the method before the disabled icon
			// is applied.
			if (!debug)
				return;
		}
		AdToolbarLayout.getActivity(browser).backButton.setBackgroundDrawable(
				new BitmapDrawable(AdToolbarLayout.getActivity(browser).backDisabledIcon));
	}
}
