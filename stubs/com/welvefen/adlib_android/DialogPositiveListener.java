// Stand-in for the ad service SDK's positive button of the downloaded-ad dialog, which is not in this tree: it does nothing.
package com.welvefen.adlib_android;

import android.content.DialogInterface;

final class DialogPositiveListener implements DialogInterface.OnClickListener {

	final AdCloseClickListener owner;

	DialogPositiveListener(AdCloseClickListener owner) {
		this.owner = owner;
	}

	public final void onClick(DialogInterface dialog, int which) {
	}
}
