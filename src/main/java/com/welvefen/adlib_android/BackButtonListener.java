/*
 * Back button for the ad activity's web view. It navigates back, then sets both toolbar button
 * icons to match the new history state.
 */
package com.welvefen.adlib_android;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

final class BackButtonListener implements View.OnClickListener {
	final AdToolbarLayout browser;

	BackButtonListener(final AdToolbarLayout browser) {
		this.browser = browser;
	}

	public final void onClick(final View v) {
		boolean debug = DatabaseHelper.debug;
		AdActivity.getWebView(AdToolbarLayout.getActivity(browser)).goBack();
		// Chooses the enabled or disabled back icon from canGoBack, checked after goBack. Unless
		// debug is set, the enabled branch skips the disabled icon.
		backState: {
			if (AdActivity.getWebView(AdToolbarLayout.getActivity(browser)).canGoBack()) {
				AdToolbarLayout.getActivity(browser).backButton.setBackgroundDrawable(
						new BitmapDrawable(AdToolbarLayout.getActivity(browser).backIcon));
				if (!debug)
					break backState;
			}
			AdToolbarLayout.getActivity(browser).backButton.setBackgroundDrawable(
					new BitmapDrawable(AdToolbarLayout.getActivity(browser).backDisabledIcon));
		}
		// The forward icon is refreshed too, since going back changes what canGoForward reports.
		if (AdActivity.getWebView(AdToolbarLayout.getActivity(browser)).canGoForward()) {
			AdToolbarLayout.getActivity(browser).forwardButton.setBackgroundDrawable(
					new BitmapDrawable(AdToolbarLayout.getActivity(browser).forwardIcon));
			// Same pattern as above: unless debug is set, an enabled forward icon ends the method.
			if (!debug)
				return;
		}
		AdToolbarLayout.getActivity(browser).forwardButton.setBackgroundDrawable(
				new BitmapDrawable(AdToolbarLayout.getActivity(browser).forwardDisabledIcon));
	}
}
