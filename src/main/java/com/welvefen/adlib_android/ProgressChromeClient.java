package com.welvefen.adlib_android;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * This class reports the loading progress of the web view.
 */
/* package */final class ProgressChromeClient extends WebChromeClient {
	final AdToolbarLayout owner;

	/**
	 * Stores the parent locally
	 *
	 * @param parent
	 *            The AdToolbarLayout owner of the web view
	 */
	/* package */ProgressChromeClient(AdToolbarLayout parent) {
		super();
		this.owner = parent;
	}

	@Override
	public final void onProgressChanged(WebView view, int progress) {
		super.onProgressChanged(view, progress);
		owner.progressBar.setProgress(progress);

		if (progress == 100) // Hide the progress bar when the loading is done
		{
			owner.progressBar.setVisibility(View.GONE);

			if (!AdActivity.isLoaded(AdToolbarLayout.getActivity(owner))) {
				owner.handler.sendEmptyMessage(0);

				// Confirm the click back to the server once
				if (!AdActivity.isConfirmPending(AdToolbarLayout.getActivity(owner)))
					return;
				AdActivity.setConfirmPending(AdToolbarLayout.getActivity(owner), false);
				AdToolbarLayout.getActivity(owner).confirmToServer(
						AdActivity.getConfirmId(AdToolbarLayout.getActivity(owner)));
				if (!DatabaseHelper.debug)
					return;
			}

			if (AdActivity.getMode(AdToolbarLayout.getActivity(owner)) == 1) {
				owner.handler.sendEmptyMessage(0);

				if (AdActivity.isConfirmPending(AdToolbarLayout.getActivity(owner))) {
					AdActivity.setConfirmPending(AdToolbarLayout.getActivity(owner), false);
					AdToolbarLayout.getActivity(owner)
							.confirmToServer(
									AdActivity.getConfirmId(AdToolbarLayout
											.getActivity(owner)));
				}
			}
		}
	}
}
