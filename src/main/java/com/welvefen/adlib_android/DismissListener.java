/*
 * Dialog button listener that takes no action on click, leaving closing to the dialog's default
 * button behaviour.
 */
package com.welvefen.adlib_android;

import android.content.DialogInterface;

/*package*/ final class DismissListener implements DialogInterface.OnClickListener {
	final ImpressionAdView adView;
	
	/*package*/DismissListener(final ImpressionAdView adView) {
		this.adView = adView;
	}

	public final void onClick(DialogInterface dialog, int which) {
		return;
	}
}
