/*
 * Fades out and hides the activity's ad view, then clears the static FullAdView.current reference.
 * It does nothing when the activity has no ad view.
 */
package com.welvefen.adlib_android;

import android.view.View;

final class HideFullAdThread extends Thread {
	final FullActivity activity;

	HideFullAdThread(final FullActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		if (FullActivity.getAdView(activity) != null) {
			FullAdView.applyFadeOut(FullActivity.getAdView(activity));
			FullActivity.getAdView(activity).setVisibility(View.GONE);
			FullAdView.current = null;
		}
	}
}
