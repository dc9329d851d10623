// Stand-in for the ad service SDK's negative button of the downloaded-ad dialog, which is not in this tree: it does nothing.
package com.welvefen.adlib_android;

import android.content.DialogInterface;

final class DialogNegativeListener implements DialogInterface.OnClickListener {

	final AdCloseClickListener owner;

	DialogNegativeListener(AdCloseClickListener owner) {
		this.owner = owner;
	}

	public final void onClick(DialogInterface dialog, int which) {
	}
}
