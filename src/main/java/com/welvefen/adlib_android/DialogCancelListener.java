/*
 * Dialog button listener whose only action is cancelling the dialog it belongs to, whichever
 * button was pressed.
 */
package com.welvefen.adlib_android;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
	final AdActivity activity;

	DialogCancelListener(final AdActivity activity) {
		this.activity = activity;
	}

	public final void onClick(final DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
