/*
 * Dialog button listener that closes the given FullAdView through FullAdView.close, whichever
 * button was pressed.
 */
package com.welvefen.adlib_android;

import android.content.DialogInterface;

final class FullAdCloseListener implements DialogInterface.OnClickListener {
	final FullAdView fullAdView;

	FullAdCloseListener(final FullAdView fullAdView) {
		this.fullAdView = fullAdView;
	}

	public final void onClick(final DialogInterface dialog, int which) {
		FullAdView.close(fullAdView);
	}
}
